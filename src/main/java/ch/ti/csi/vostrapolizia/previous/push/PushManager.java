/*
 * Turns an incoming Firebase message into a system notification. handleNotification reads the
 * "message" and "topic" extras from the message's intent. sendNotification builds a notification
 * whose title and light colour depend on the topic and whose tap opens ActivityMenu with the topic
 * as an extra. The notification id and the PendingIntent request code both come from
 * EnumAzureTag.getCodeNumber, so a new message on a topic replaces the one already shown for it,
 * and every unrecognised topic shares id 99.
 */
package ch.ti.csi.vostrapolizia.previous.push;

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

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushManager extends FirebaseMessagingService
{
	private static final String CHANNEL_ID = "Notifications";
	public static final String KEY_NOTIFICATION_TOPIC = "topic";
	private static final String KEY_NOTIFICATION_MESSAGE = "message";

	@Override
	public void onMessageReceived(@NonNull RemoteMessage message)
	{
		handleNotification(getApplicationContext(), message);
	}

	static void handleNotification(Context context, RemoteMessage message)
	{
		final Intent intent = message.toIntent();
		final Bundle bundle = intent.getExtras();
		// A message without extras produces no notification.
		if (bundle == null)
		{
			return;
		}
		// Stays empty when the key is missing, which selects the default title and id 99.
		String topic = "";

		// Null when the message carries no such key, and the notification then has no text.
		final String msg = bundle.getString(KEY_NOTIFICATION_MESSAGE);

		if (bundle.containsKey(KEY_NOTIFICATION_TOPIC))
		{
			topic = bundle.getString(KEY_NOTIFICATION_TOPIC);
		}

		sendNotification(context, msg, topic);
	}

	private static void sendNotification(final Context context, final String msg, final String topic)
	{
		Log.i("PushManager", "Received push notification. Alert: " + msg + " [topic=" + topic + "]");

		final Intent intent = new Intent(context, ActivityMenu.class);
		// NEW_TASK is needed to start an activity from a service context; CLEAR_TASK drops any
		// existing task so ActivityMenu starts fresh and reads the topic extra.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		intent.putExtra(KEY_NOTIFICATION_TOPIC, topic);

		// The request code follows the notification id, so each topic keeps its own PendingIntent.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, EnumAzureTag.getCodeNumber(topic), intent, PendingIntent.FLAG_MUTABLE);

		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
		final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(msg);

		// Auto-cancel removes the notification once it is tapped.
		notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
				.setStyle(bigTextStyle)
				.setContentText(msg)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		// Different Color and Message according to the Azure Tag
		if (topic.equals(EnumAzureTag.PRESS_RELEASE.getCodeName()))
		{
			// Lights blink 500 ms on and 5000 ms off; the alarm branch uses red with a 2500 ms
			// gap.
			notificationBuilder.setLights(Color.BLUE, 500, 5000)
					.setContentTitle(context.getResources().getString(R.string.push_pressRelease));
		}
		else if (topic.equals(EnumAzureTag.MISSING.getCodeName()))
		{
			notificationBuilder.setLights(Color.BLUE, 500, 5000)
					.setContentTitle(context.getResources().getString(R.string.push_missing));
		}
		else if (topic.equals(EnumAzureTag.WANTED.getCodeName()))
		{
			notificationBuilder.setLights(Color.BLUE, 500, 5000)
					.setContentTitle(context.getResources().getString(R.string.push_wanted));
		}
		else if (topic.equals(EnumAzureTag.ALARM.getCodeName()))
		{
			notificationBuilder.setLights(Color.RED, 500, 2500)
					.setContentTitle(context.getResources().getString(R.string.push_alarm));
		}
		else // DEFAULT or UNKNOWN
		{
			notificationBuilder.setLights(Color.BLUE, 500, 5000)
					.setContentTitle(context.getResources().getString(R.string.push_void));
		}

		notificationBuilder.setSmallIcon(R.drawable.notify_default_small)
				.setLargeIcon(getBitmap(context, R.mipmap.ic_launcher));

		// NOTIFICATION_SERVICE is the Context constant inherited through the service class.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

		if (notificationManager != null)
		{
			createNotificationChannel(notificationManager);
			// Example: topic "missing" posts with id 3, replacing any earlier missing
			// notification.
			notificationManager.notify(EnumAzureTag.getCodeNumber(topic), notificationBuilder.build());
		}
	}

	private static void createNotificationChannel(NotificationManager notificationManager)
	{
		// Channels exist only from API 26; creating a channel that already exists with the same
		// values does nothing, so repeating it for each notification changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}
	}

	private static Bitmap getBitmap(Context context, int resourceId)
	{
		return BitmapFactory.decodeResource(context.getResources(), resourceId);
	}
}
