/*
 * Binder interface for sending a result code and an optional Bundle across processes, under the
 * descriptor android.support.v4.os.IResultReceiver. Stub is the receiving side: onTransact unpacks
 * transaction 1 and calls send. asInterface returns the local object when the binder lives in this
 * process and otherwise wraps it in Proxy, whose send throws.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface Background extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    public static abstract class ImageBackground {
        /**
         * Reads an int flag first; any nonzero value means a parcelable follows and is built with
         * the creator, while zero gives null.
         */
        private static Object readNullable(Parcel in, Parcelable.Creator<?> creator) {
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }
    }

    public static abstract class Stub extends Binder implements Background {

        private static class Proxy implements Background {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            // This proxy has no remote implementation of send.
            @Override
            public void send(int resultCode, Bundle resultData) {
                throw new AbstractMethodError();
            }
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object directly for in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static Background asInterface(IBinder in) {
            if (in == null) {
                return null;
            }
            IInterface iin = in.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof Background)) {
                return (Background) iin;
            }
            return new Proxy(in);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes 1 through 16777215 are user transactions, so only they check that the caller
            // wrote the matching interface token; the interface query code lies above that range.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // IBinder.INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code == 1) {
                // Reads the int result code first, then the Bundle with its null flag.
                send(data.readInt(), (Bundle) ImageBackground.readNullable(data, Bundle.CREATOR));
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void send(int resultCode, Bundle resultData);
}
