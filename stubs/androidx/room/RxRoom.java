// Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2), which no registry here
// serves: the members that Room's generated DAO code calls for Single queries.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** Runs the query when the Single is subscribed to; a null result is an error, as in Room. */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
