/*
 * Firebase messaging service that stores each new push token in "firebase_shared_preferences" and
 * hands every received message to PushManager.handleNotification. AzurePushManager registers with
 * the token from getSavedPushToken, which stays null until onNewToken has run.
 */
package callador.ch.poliziaeterritorio.previous.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

@SuppressWarnings("unused")
public class FirebaseService extends FirebaseMessagingService {
    public static final String TAG = FirebaseService.class.getSimpleName();
    public static final String SHARED_PREFERENCES_NAME = "firebase_shared_preferences";
    public static final String SHARED_PREFERENCES_TOKEN_KEY = "token";

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Overwrites the previous token. apply saves asynchronously, but getSavedPushToken sees
        // the new value at once in the same process.
        savePushToken(FirebaseService.this, token);
    }

    private static void savePushToken(Context context, @Nullable String token) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SHARED_PREFERENCES_TOKEN_KEY, token);
        editor.apply();
    }

    @Nullable
    public static String getSavedPushToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns null when no token has been saved yet.
        return sharedPreferences.getString(SHARED_PREFERENCES_TOKEN_KEY, null);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Log.i(TAG, "Received: " + message.toString());

        // Notification building is shared with PushManager through its static handler.
        PushManager.handleNotification(FirebaseService.this, message);
    }
}
