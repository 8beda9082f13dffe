/*
 * Resolves resource strings and posts, replaces or removes a single notification, all through one
 * static Context that init fills. Any other method called before init dereferences a null context.
 * setup, showNotification and cancelNotification all reach the system through
 * getNotificationManager. They share CHANNEL_ID and NOTIFICATION_ID, so notifications go to the
 * channel setup created, and a later post or cancel acts on the earlier notification.
 */
package app.common.core.util.res;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;

/**
 * Strings from the app's resources, read through the application context, and the one
 * notification the app posts itself (unread customer-service messages). init must run before any
 * other method; MyApplication.onCreate calls init and setup, after AppGlobals.init.
 */
public class ResUtil {

    /**
     * Must match the channel setup creates: on API 26 and later a notification has to name an
     * existing channel to be shown.
     */
    private static final String CHANNEL_ID = "messages";
    /**
     * One id for every showNotification call, so a newer message replaces the one shown and
     * cancelNotification removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Null until init runs; every method below reads it, so none of them may be called before
     * init.
     */
    private static Context context;

    /**
     * Keeps the application context that every other method reads. AppGlobals.init must have run
     * first.
     */
    public static void init() {
        context = AppGlobals.getContext();
    }

    /**
     * Creates the notification channel showNotification posts to. Channels exist from API 26 on;
     * on older versions there is nothing to set up.
     */
    public static void setup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so a second setup
            // call leaves one channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * With no args the string is returned as stored; with args it is formatted, e.g.
     * getString(R.string.x, 3) for "%1$s items" gives "3 items".
     */
    public static String getString(@StringRes int id, Object... args) {
        // A null or empty varargs array takes the plain lookup, so a stored string containing a
        // literal % is never passed through String.format, where it could throw.
        if (args == null || args.length == 0) {
            return context.getString(id);
        }
        return context.getString(id, args);
    }

    /**
     * Same as getString with one argument.
     */
    public static String formatString(@StringRes int id, String arg) {
        return getString(id, arg);
    }

    /**
     * Posts title and msg as a notification that opens activityClass when tapped and then goes
     * away. A notification already shown is replaced.
     */
    public static void showNotification(String title, String msg, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Started from the notification, outside any task of the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target activity and
        // overwrites its intent with this one instead of adding a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);
    }

    /**
     * Removes the notification posted by showNotification, if it is still shown.
     */
    public static void cancelNotification() {
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    private static NotificationManager getNotificationManager() {
        // Looked up on each call rather than cached; the cast holds because NOTIFICATION_SERVICE
        // yields a NotificationManager.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
