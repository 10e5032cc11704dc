package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import styles.TextStyle;

/**
 * Collects a notification's values, then builds it on the given channel. The caller sets icon,
 * defaults, flags and vibrate on the notification field.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public String category;
    public int visibility;
    public PendingIntent contentIntent;
    public TextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    // The text to show. Null stays null.
    public static CharSequence toText(CharSequence text) {
        return text;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setCategory(category)
                .setVisibility(visibility)
                .setContentIntent(contentIntent)
                .setDefaults(notification.defaults)
                .setVibrate(notification.vibrate);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
        }
        Notification built = builder.build();
        // Flags set by the caller, such as auto-cancel, are kept.
        built.flags |= notification.flags;
        return built;
    }
}
