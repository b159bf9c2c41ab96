/*
 * Creates a Notification.Builder bound to a context and the ID of the notification channel it
 * posts to.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
