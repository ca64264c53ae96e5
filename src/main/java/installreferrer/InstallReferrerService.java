/*
 * Binder interface with a single call, getInstallReferrer, which sends a Bundle to a remote
 * service and returns a Bundle. Callers turn an IBinder into this interface with asInterface. That
 * method returns a same-process implementation when the binder has one and otherwise wraps the
 * binder in InstallReferrerProxy, which writes the argument into a parcel, transacts and reads the
 * reply.
 */
package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.BaseProxy;
import aidl.BaseStub;
import aidl.Codecs;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public abstract static class InstallReferrerStub extends BaseStub implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder != null) {
                // queryLocalInterface finds an implementation only when the binder lives in this
                // process under this same descriptor string, which has to match the one passed to
                // the proxy.
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return (InstallReferrerService) ((queryLocalInterface == null || !(queryLocalInterface instanceof InstallReferrerService)) ? new InstallReferrerProxy(binder) : queryLocalInterface);
            }
            // A null binder gives a null service, so callers must check before use.
            return null;
        }

        public static class InstallReferrerProxy extends BaseProxy implements InstallReferrerService {
            InstallReferrerProxy(IBinder binder) {
                super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = newRequestParcel();
                Codecs.writeParcelable(data, bundle);
                // The reply is read into a Bundle before it is recycled, because a recycled parcel
                // may be reused and its contents lost.
                Parcel reply = transactForReply(data);
                Bundle bundle2 = (Bundle) Codecs.createParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return bundle2;
            }
        }
    }
}
