/*
 * Starts a Notification.Action.Builder from an Icon, label text and the PendingIntent fired when
 * the action is chosen.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public abstract class NotificationActionBuilderFactory {

    public static Notification.Action.Builder newActionBuilder(Icon icon, CharSequence text, PendingIntent pendingIntent) {
        return new Notification.Action.Builder(icon, text, pendingIntent);
    }
}
