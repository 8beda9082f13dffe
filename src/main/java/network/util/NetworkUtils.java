/*
 * Classifies the active network as wifi, 2g, 3g, 4g or unknown, and works out whether a mobile
 * WAP-style proxy applies. getCurrentNetworkType computes both results once and caches them in
 * static fields. Later calls, including isProxyEnabled and getProxy, reuse those results without
 * re-reading the system, so network changes after that point are not seen.
 */
package network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetworkUtils
{
  /**
   * -1 means not yet computed, or no active network at the last attempt, in which case the next
   * call tries again.
   */
  private static int networkType = -1;
  private static Proxy proxy;
  /**
   * -1 means not checked yet. 0 means no active network or a network classified as 1. -2 means
   * checked with no proxy, and -3 means a proxy is in use.
   */
  private static int proxyStatus = -1;
  
  /**
   * 获取当前网络情况
   * 
   * @param context 上下文
   * @return 1: wifi 2: 2g 3: 3g 4: 4g 0: unknown -1: 没有活动网络
   */
  public static int getCurrentNetworkType(Context context)
  {
    if ((-1 == networkType) && (context != null))
    {
      boolean enableProxy = false;
      proxyStatus = 0;
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      // When info is null the assignment is skipped and networkType stays -1. A result of 1 skips
      // the proxy check, leaving proxyStatus at 0.
      if ((info != null) && (1 != (networkType = classifyNetwork(info))))
      {
        int type = info.getType();
        boolean isWapApn;
        try
        {
          ApnHelper.ApnInfo apnInfo = ApnHelper.getApnInfo(context);
          if (apnInfo != null) {
            isWapApn = (apnInfo.getApnName() != null) && (apnInfo.getApnName().contains("wap"));
          } else {
            // 无法获取 APN 信息时视为 wap 接入点
            isWapApn = true;
          }
        }
        catch (SecurityException ex)
        {
          // Without permission to read the APN, a direct connection is assumed.
          isWapApn = false;
        }
        if ((type == ConnectivityManager.TYPE_MOBILE) && (isWapApn))
        {
          String host = android.net.Proxy.getHost(context);
          int port = android.net.Proxy.getPort(context);
          // The proxy object is kept only with a non-empty host and a set port. enableProxy is set
          // either way, so getProxy can return null while isProxyEnabled is true.
          if ((host != null) && (host.length() > 0) && (port != -1)) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
          } else {
            proxy = null;
          }
          enableProxy = true;
        }
        proxyStatus = enableProxy ? -3 : -2;
      }
    }
    return networkType;
  }
  
  public static Proxy getProxy(Context paramContext)
  {
    Proxy localProxy = null;
    if (isProxyEnabled(paramContext)) {
      localProxy = proxy;
    }
    return localProxy;
  }
  
  /**
   * 返回当前联网情况
   * 
   * @param info 联网对象
   * @return 返回当前联网情况
   * 1: wifi
   * 2: 2g
   * 3: 3g
   * 4: 4g
   * 0: unknown 
   */
  public static int classifyNetwork(NetworkInfo info)
  {
    int nType = 1;
    if ((info != null) && (info.isConnected()))
    {
        int type = info.getType();
    	// Type 1 (TYPE_WIFI) and type 13 both fall to the else branch and are reported as 1.
    	if ((nType != type) && (13 != type))
    	{
    		if (type == ConnectivityManager.TYPE_MOBILE)
            {
                switch (info.getSubtype())
                {
                  case TelephonyManager.NETWORK_TYPE_1xRTT:
                  case TelephonyManager.NETWORK_TYPE_CDMA:
                  case TelephonyManager.NETWORK_TYPE_EDGE:
                  case TelephonyManager.NETWORK_TYPE_IDEN:
                  case TelephonyManager.NETWORK_TYPE_GPRS:
                    return 2;
                    
                  case TelephonyManager.NETWORK_TYPE_EVDO_0:
                  case TelephonyManager.NETWORK_TYPE_EVDO_A:
                  case TelephonyManager.NETWORK_TYPE_HSDPA:
                  case TelephonyManager.NETWORK_TYPE_EVDO_B:
                  case TelephonyManager.NETWORK_TYPE_HSPA:
                  case TelephonyManager.NETWORK_TYPE_HSUPA:
                  case TelephonyManager.NETWORK_TYPE_UMTS: 
                  case TelephonyManager.NETWORK_TYPE_EHRPD:
                  case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 3;
                    
                  case TelephonyManager.NETWORK_TYPE_LTE:
					return 4;
					
                  // Unlisted mobile subtypes, other non-wifi types, and disconnected or null info
                  // all end at 0.
                  default:
                    break;
                }
            }
    	}
    	else
    	{
    		return nType;
    	}
    }
    return 0;
  }
  
  public static boolean isNetworkConnected(Context ctx)
  {
    if (ctx == null) {
      return false;
    }
    ConnectivityManager mgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (mgr == null) {
      return false;
    }
    NetworkInfo info = mgr.getActiveNetworkInfo();
    return (info != null) && (info.isConnected());
  }
  
  public static boolean isProxyEnabled(Context context)
  {
    // Triggers a full computation on first use; after that only the cached status is read.
    if (-1 == proxyStatus) {
      getCurrentNetworkType(context);
    }
    return proxyStatus == -3;
  }
}
