/*
 * getApnInfo asks the content resolver for the apn column of the preferred-APN row and wraps the
 * first row's value in an ApnInfo. Once a cursor exists, it is closed on every path.
 */
package network.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the preferred APN from the telephony provider. Apps without the system's APN permission
 * get a SecurityException from the query, which is passed on to the caller.
 */
public class ApnHelper
{
  private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

  public static class ApnInfo
  {
    private final String apnName;

    ApnInfo(String apnName)
    {
      this.apnName = apnName;
    }

    /**
     * The APN name in lower case, e.g. "cmwap"; null when the provider has none.
     */
    public String getApnName()
    {
      return this.apnName;
    }
  }

  /**
   * Null when the provider answers nothing (no such provider, or no preferred APN).
   */
  public static ApnInfo getApnInfo(Context context)
  {
    // The projection holds only apn, so column index 0 below is that column.
    Cursor cursor = context.getContentResolver().query(PREFERRED_APN_URI, new String[] { "apn" }, null, null, null);
    if (cursor == null) {
      return null;
    }
    try
    {
      // An empty cursor, meaning there is no preferred APN row, gives null just like a missing
      // provider.
      if (!cursor.moveToFirst()) {
        return null;
      }
      String name = cursor.getString(0);
      // A null column value stays null instead of failing in toLowerCase.
      return new ApnInfo(name == null ? null : name.toLowerCase());
    }
    finally
    {
      cursor.close();
    }
  }
}
