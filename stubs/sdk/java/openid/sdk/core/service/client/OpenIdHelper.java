package openid.sdk.core.service.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for a device OpenID SDK's helper (renamed package; not served by any registry). The
 * app binds the vendor's OpenID service with OpenIdConnection.serviceConnection and waits on
 * lock; on connect, service is set and lock notified, on disconnect service is cleared. No
 * OpenID service exists here and its protocol is not known to this stand-in, so getId always
 * fails with a RemoteException, which the app turns into an empty id.
 */
public class OpenIdHelper {

    public static class OpenIdConnection {

        public volatile IBinder service;

        public final Object lock = new Object();

        public final ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };

        OpenIdConnection() {
        }

        public String getId(Context context, String type) throws RemoteException {
            throw new RemoteException("No OpenID service answers for " + type);
        }

        public static class Holder {
            public static final OpenIdConnection INSTANCE = new OpenIdConnection();
        }
    }
}
