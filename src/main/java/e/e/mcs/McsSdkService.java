/*
 * A binder interface with one call that delivers a Bundle to the service.
 */
package e.e.mcs;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
	public void handleBundle(Bundle bundle) throws RemoteException;
}
