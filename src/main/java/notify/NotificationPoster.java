/*
 * Posts notifications through the system notification manager, first creating the notification's
 * channel on Android O and later.
 */
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationPoster {
    public final Context context;

    public NotificationPoster(Context context) {
        this.context = context;
    }

    /** Creates the notification's channel (O+), then posts it. */
    public void post(String tag, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id also serves as the channel's display name, at default importance, and
            // the channel is created again on every post.
            String channel = notification.getChannelId();
            manager.createNotificationChannel(
                    new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tag and id together identify the notification, so posting the same pair again replaces
        // the earlier one.
        manager.notify(tag, id, notification);
    }
}
