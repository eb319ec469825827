/*
 * An immutable value holding a level, an active flag and a limit, all set once by the constructor.
 */
package app.ads;

public final class CacheState {
    public CacheState(int level, boolean active, int limit) {
        this.level = level;
        this.active = active;
        this.limit = limit;
    }

    public final int level;
    public final boolean active;
    public final int limit;
}
