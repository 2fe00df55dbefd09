/*
 * Builds a notification channel from an id, a name and an importance level. Callers must guard for
 * API 26 or later, where this class first exists.
 */
package ch.ti.csi.vostrapolizia.utils;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class NotificationChannelFactory {

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

}
