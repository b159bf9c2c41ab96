package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    /**
     * importance is one of the NotificationManager IMPORTANCE constants.
     */
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
