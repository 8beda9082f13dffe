/*
 * Receives a numeric status with a b_2 result; UpdateNotifier sends 0, 1 or 2.
 */
package e.d.d.d.callback;

import com.huawei.updatesdk.sdk.service.b.b_2;

public interface StatusListener
{
  public void onStatus(int status, b_2 result);

}
