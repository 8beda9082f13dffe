/*
 * Keeps one process-wide holder of the application context. The first init call creates it under a
 * shared lock, and later init calls are ignored. getInstance returns null until init has run.
 */
package app.context;

import android.content.Context;
import android.net.ConnectivityManager;

public class AppContextHolder
{
  private static AppContextHolder instance = null;
  private static final Object lock = new Object();
  private ConnectivityManager connectivityManager = null;
  private Context context;
  
  public AppContextHolder(Context context)
  {
    // Keeps the application-wide context rather than the caller's, so the holder does not pin a
    // shorter-lived context.
    this.context = context.getApplicationContext();
  }
  
  public static AppContextHolder getInstance()
  {
    synchronized (lock)
    {
      return instance;
    }
  }
  
  public static void init(Context context)
  {
    synchronized (lock)
    {
      if (instance == null) {
        instance = new AppContextHolder(context);
      }
    }
  }
  
  public Context getContext()
  {
    return this.context;
  }
}
