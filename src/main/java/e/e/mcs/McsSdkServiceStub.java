/*
 * A binder base for McsSdkService. asInterface returns the local object when the binder lives in
 * this process and wraps it in McsSdkServiceProxy otherwise.
 */
package e.e.mcs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class McsSdkServiceStub extends Binder implements
		McsSdkService {

	public static McsSdkService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// queryLocalInterface gives a result only for a binder attached locally under this
		// descriptor.
		IInterface iin = obj
				.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
		if (iin != null && (iin instanceof McsSdkService)) {
			return (McsSdkService) iin;
		}
		return new McsSdkServiceProxy(obj);
	}
}
