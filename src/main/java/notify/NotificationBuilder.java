/*
 * Collects a notification's fields, then builds a platform Notification with a channel on Android
 * O and later, or without one before O. The small icon and the flags are kept in a scratch
 * Notification, and build copies them onto the platform builder's result.
 */
package notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Builds notifications of one channel from its fields. */
public class NotificationBuilder {
    public int priority;
    public CharSequence title;
    public CharSequence text;
    /** Holds the small icon and the flags. */
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public int color;
    public final Context context;
    public final String channelId;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setFlag(int mask, boolean on) {
        // Sets or clears the mask bits: flags 0b0010 with mask 0b0001 on gives 0b0011, and off
        // gives 0b0010 back.
        notification.flags = on ? notification.flags | mask : notification.flags & ~mask;
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        Notification built = builder.setSmallIcon(notification.icon).setContentTitle(title).setContentText(text)
                .setContentIntent(contentIntent).setPriority(priority).setColor(color).build();
        // OR keeps any flags the platform builder set itself, so the flags kept here can add bits
        // but never clear the builder's.
        built.flags |= notification.flags;
        return built;
    }

    /** Cuts text to Android's limit of 5120 characters. */
    public static CharSequence limitLength(CharSequence text) {
        // Null, and text of 5120 chars or fewer, come back unchanged; a 6000-char text keeps its
        // first 5120 chars.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
