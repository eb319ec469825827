/*
 * Runnable whose kind picks the action: 0 does nothing, and any other value makes one static call.
 */
package app.callbacks;

public final class DeferredAction implements Runnable {
    public final int kind;

    public DeferredAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // empty
                break;
            default:
                com.applovin.impl.sdk.utils.t_2.Mz();
                break;
        }
    }
}
