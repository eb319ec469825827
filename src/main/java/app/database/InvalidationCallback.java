/*
 * Defines a one-way Binder interface that delivers arrays of invalidated table names across
 * processes. Proxy writes a call into a Parcel and sends it to a remote IBinder. Stub reads
 * incoming transaction 1 and calls onTablesInvalidated on the local implementation. Both sides use
 * the same descriptor string, which Stub registers in its constructor and checks on user calls.
 */
package app.database;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    void onTablesInvalidated(String[] strArr) throws RemoteException;

    abstract class Stub extends Binder implements InvalidationCallback {
        /**
         * Registering the descriptor lets queryLocalInterface return this object to callers in the
         * same process, so they skip Parcel marshalling.
         */
        public Stub() {attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");}

        @Override public final IBinder asBinder() {return this;}
        @Override public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user transaction range. enforceInterface throws if the
            // caller wrote a different interface token.
            if (code >= 1 && code <= 16777215) {parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");}
            // Answers a descriptor query by writing the descriptor string into the reply.
            if (code == 1598968902) {parcel2.writeString("androidx.room.IMultiInstanceInvalidationCallback");return true;}
            switch (code) {
                case 1:
                    String[] createStringArray = parcel.createStringArray();
                    onTablesInvalidated(createStringArray);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it does not recognise.
                    return super.onTransact(code, parcel, parcel2, flags);
            }
        }

        public static final class Proxy implements InvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override public final IBinder asBinder() {
                return this.remote;
            }
            @Override public final void onTablesInvalidated(String[] strArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    obtain.writeStringArray(strArr);
                    // With a null reply parcel and flag 1 (IBinder.FLAG_ONEWAY), the call returns
                    // without waiting for the remote side to finish.
                    this.remote.transact(1, obtain, null, 1);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws RemoteException.
                    obtain.recycle();
                }
            }
        }
    }
}
