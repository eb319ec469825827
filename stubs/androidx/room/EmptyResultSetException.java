// Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2), which no registry here
// serves: the error that generated DAO code throws when a Single query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
