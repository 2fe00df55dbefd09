/*
 * Receives Firebase tokens and messages: each new token is stored in the
 * "firebase_shared_preferences" file under "token", where AzurePushManager reads it through
 * getSavedPushToken, and each incoming message goes to PushManager.handleNotification.
 */
package ch.ti.csi.vostrapolizia.previous.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseService extends FirebaseMessagingService
{
	public static final String TAG = "FirebaseService";
	public static final String SHARED_PREFERENCES_NAME = "firebase_shared_preferences";
	public static final String SHARED_PREFERENCES_TOKEN_KEY = "token";

	@Override
	public void onNewToken(@NonNull String token)
	{
		super.onNewToken(token);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a later getSavedPushToken already sees the new token.
		savePushToken(this, token);
	}

	private static void savePushToken(Context context, String token)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(SHARED_PREFERENCES_TOKEN_KEY, token);
		editor.apply();
	}

	/**
	 * Returns null until onNewToken has stored a token.
	 */
	public static String getSavedPushToken(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(SHARED_PREFERENCES_TOKEN_KEY, null);
	}

	@Override
	public void onMessageReceived(@NonNull RemoteMessage message)
	{
		Log.i(TAG, "Received: " + message.toString());
		PushManager.handleNotification(this, message);
	}
}
