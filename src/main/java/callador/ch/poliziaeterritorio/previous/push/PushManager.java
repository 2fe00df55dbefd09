/*
 * Turns an incoming Firebase message into a system notification that opens ActivityMenu.
 * handleNotification is reached from onMessageReceived here or from FirebaseService, and it reads
 * the "message" and "topic" extras. sendNotification picks the title and light colour by topic,
 * builds the notification on the Notifications channel, and posts it. The notification id comes
 * from EnumAzureTag.getCodeNumber, so a new message replaces the one shown for the same topic.
 */
package callador.ch.poliziaeterritorio.previous.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.view.ActivityMenu;

@SuppressWarnings("unused")
public class PushManager extends FirebaseMessagingService {

    private final static int NOT_USED = 0;
    private final static String KEY_NOTIFICATION_MESSAGE = "message";
    public final static String KEY_NOTIFICATION_TOPIC = "topic";
    private final static String CHANNEL_ID = "Notifications";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        handleNotification(getApplicationContext(), message);
    }

    static void handleNotification(Context context, RemoteMessage message) {
        Intent intent = message.toIntent();

        Bundle extras = intent.getExtras();
        // A message with no extras produces no notification.
        if (extras == null) {
            return;
        }

        String messageText = extras.getString(KEY_NOTIFICATION_MESSAGE);
        // Without a topic key the topic stays empty. That selects the push_void title and
        // notification id 99 later on.
        String topic = "";

        if (extras.containsKey(KEY_NOTIFICATION_TOPIC)) {
            topic = extras.getString(KEY_NOTIFICATION_TOPIC);
        }

        sendNotification(context, messageText, topic);
    }

    private static void sendNotification(Context context, String message, String topic) {
        Log.i("PushManager", "Received push notification. Alert: " + message + " [topic=" + topic + "]");

        Intent activityIntent = new Intent(context, ActivityMenu.class);
        // NEW_TASK allows starting the activity from a non-activity context, and with CLEAR_TASK
        // the existing task is cleared so ActivityMenu starts fresh.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Passes the topic to ActivityMenu under the same key the push payload uses.
        activityIntent.putExtra(KEY_NOTIFICATION_TOPIC, topic);

        // The request code follows the notification id, so each topic keeps its own pending
        // intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, EnumAzureTag.getCodeNumber(topic), activityIntent, PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // Each known topic gets its own title. Only alarm uses a red light, 500 ms on and 2500 ms
        // off; the others blink blue, 500 ms on and 5000 ms off.
        if (topic.equals(EnumAzureTag.PRESS_RELEASE.getCodeName())) {
            mBuilder.setLights(Color.BLUE, 500, 5000)
                    .setContentTitle(context.getResources().getString(R.string.push_pressRelease));
        } else if (topic.equals(EnumAzureTag.MISSING.getCodeName())) {
            mBuilder.setLights(Color.BLUE, 500, 5000)
                    .setContentTitle(context.getResources().getString(R.string.push_missing));
        } else if (topic.equals(EnumAzureTag.WANTED.getCodeName())) {
            mBuilder.setLights(Color.BLUE, 500, 5000)
                    .setContentTitle(context.getResources().getString(R.string.push_wanted));
        } else if (topic.equals(EnumAzureTag.ALARM.getCodeName())) {
            mBuilder.setLights(Color.RED, 500, 2500)
                    .setContentTitle(context.getResources().getString(R.string.push_alarm));
        } else {
            mBuilder.setLights(Color.BLUE, 500, 5000)
                    .setContentTitle(context.getResources().getString(R.string.push_void));
        }

        // From Lollipop on, a dedicated small icon is used with the launcher icon as the large
        // icon. Older versions use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.notify_default_small)
                    .setLargeIcon(getBitmap(context, R.mipmap.ic_launcher));
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // On Android O and later the channel must exist before notify. Recreating it with the
            // same id keeps the existing channel and does not change its importance.
            createNotificationChannel(mNotificationManager);

            // For example, two "wanted" pushes both use id 2, so the second replaces the first.
            mNotificationManager.notify(EnumAzureTag.getCodeNumber(topic), mBuilder.build());
        }
    }

    private static void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id also serves as its visible name.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Decodes the resource into a Bitmap for setLargeIcon.
     */
    private static Bitmap getBitmap(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
}
