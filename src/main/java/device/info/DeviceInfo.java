/*
 * Reads device facts for other code: total memory, screen density and size, a locale tag, online
 * state and a value from UserHandle. Display values go through getDisplayMetrics, using the
 * context from AppContextHolder, so AppContextHolder.init must have run before getScreenDensity or
 * getScreenSize is called. isOnline instead returns false when no holder exists. Total memory is
 * cached in a static map after the first positive read.
 */
package device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.context.AppContextHolder;
import lib.base.common.util.StringUtils;
import network.util.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo
{
  public static final int FLAG_NONE = 0;
  private static final String KEY_PREFIX_MEM = "TotalMem";
  /**
   * Holds only the total-memory value, under KEY_PREFIX_MEM.
   */
  private static Map<String, Object> cache = new HashMap();
  
  /**
   * 获取设备总内存大小
   * 
   * @return the total memory
   */
  public static long getTotalMemory(Context paramContext)
  {
    // A cached positive value is returned directly. A failed read stores nothing, so later calls
    // query the system again.
    Long localLong = (Long)cache.get(KEY_PREFIX_MEM);
    if (localLong != null) {
      return localLong.longValue();
    }
    long l;
    try
    {
      ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
      ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
      localActivityManager.getMemoryInfo(localMemoryInfo);
      l = localMemoryInfo.totalMem;
    }
    catch (Exception localException)
    {
      // Any failure, such as a missing service, yields 0 as the result.
      localException.getMessage();
      l = 0L;
    }
    if (l > 0L) {
      cache.put(KEY_PREFIX_MEM, Long.valueOf(l));
    }
    return l;
  }
  
  /**
   * Returns null when the window service or its default display is unavailable, and both callers
   * turn that into an empty string.
   */
  private static DisplayMetrics getDisplayMetrics(Context paramContext)
  {
    DisplayMetrics displayMetrics2 = null;
    WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
    if (localWindowManager != null)
    {
      Display localDisplay = localWindowManager.getDefaultDisplay();
      if (localDisplay != null)
      {
        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        localDisplay.getMetrics(displayMetrics1);
        displayMetrics2 = displayMetrics1;
      }
    }
    return displayMetrics2;
  }
  
  public static String getScreenDensity()
  {
    String res = "";
    // getInstance() returns null before init, so this line depends on init having been called.
    DisplayMetrics localDisplayMetrics = getDisplayMetrics(AppContextHolder.getInstance().getContext());
    if (localDisplayMetrics != null) {
      res = String.valueOf(localDisplayMetrics.densityDpi);
    }
    return res;
  }
  
  public static String getLocaleString()
  {
    String language;
    String script = "";
    String country;
    Locale localLocale = Locale.getDefault();
    if (localLocale == null)
    {
      language = "en";
      country = "US";
    }
    else
    {
      language = localLocale.getLanguage();
      if (Build.VERSION.SDK_INT >= 21) {
        script = localLocale.getScript();
      }
      country = localLocale.getCountry();
    }
    // Builds language_script_country, for example zh_Hans_CN, or language_country such as en_US
    // when there is no script. The script is only read on API 21 and above, and a null default
    // locale falls back to en_US.
    if (TextUtils.isEmpty(script))
    {
      return StringUtils.concatThree(language, "_", country);
    }
    return language + "_" + script + "_" + country;
  }
  
  public static String getScreenSize()
  {
    String res = "";
    DisplayMetrics localDisplayMetrics = getDisplayMetrics(AppContextHolder.getInstance().getContext());
    if (localDisplayMetrics != null) {
      // Gives width_height in pixels, for example 1080_1920.
      res = StringUtils.concatThree(String.valueOf(localDisplayMetrics.widthPixels), "_", String.valueOf(localDisplayMetrics.heightPixels));
    }
    return res;
  }
  
  public static boolean isOnline()
  {
    if (AppContextHolder.getInstance() == null) {
      return false;
    }
    return NetworkUtils.isNetworkConnected(AppContextHolder.getInstance().getContext());
  }
  
  public static int getUserId()
  {
    // Stays 0 when the class lookup, the method lookup or the call fails for any reason.
    int userHandle = 0;
    try
    {
      Class<?> localClass = Class.forName("android.os.UserHandle");
      Method localMethod = localClass.getMethod("myUserId");
      // invoke ignores its receiver for a static method, so passing the class object works. The
      // result is unboxed from Integer.
      userHandle = ((Integer)localMethod.invoke(localClass)).intValue();
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.toString();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.toString();
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.toString();
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
        localInvocationTargetException.toString();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
        localIllegalAccessException.toString();
    }
    catch (Exception localException)
    {
      localException.toString();
    }
    return userHandle;
  }
}
