package e.e.mcs;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the OPPO push (MCS) SDK's client-side proxy of the "com.mcs.aidl.IMcsSdkService"
 * binder (not served by any registry), written the way Android's AIDL tool writes a proxy:
 * handleBundle sends the bundle to the remote binder as its first call.
 */
public class McsSdkServiceProxy implements McsSdkService {

    private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

    private final IBinder remote;

    public McsSdkServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void handleBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
