/*
 * Keeps the device's Azure Notification Hub registration in step with the topic tags stored on the
 * device. A lazily created singleton holds one NotificationHub. Each public operation runs on an
 * AsyncTask, rebuilds the tag set from the "AzureFN" SharedPreferences, and re-registers the saved
 * Firebase token with that whole set. Tag choices are booleans keyed by tag name and default to
 * true, so a tag that was never written counts as set. Add and remove report through
 * DosCompleteListener with their task code, while the plain re-register reports nothing.
 */
package callador.ch.poliziaeterritorio.previous.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.microsoft.windowsazure.messaging.NotificationHub;

import callador.ch.poliziaeterritorio.previous.networking.DosCompleteListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class AzurePushManager {
    private static AzurePushManager instance = null;
    // Request codes passed to DosCompleteListener so a caller can tell which operation finished.
    public static final int TASK_CODE_addTagOnNotificationHubs = 2587;
    public static final int TASK_CODE_removeTagOnNotificationHubs = 8760;
    private static final String TAG = "AzurePushManager";
    private static final String CONNECTION_STRING = "Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    private static final String HUB_NAME = "apppolizia";
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    private static final String FILE_NAME_AZURE = "AzureFN";

    private NotificationHub hub = null;

    private AzurePushManager() {
    }

    // Synchronized so that concurrent first calls create a single instance.
    public static synchronized AzurePushManager getInstance() {
        if (instance == null) {
            instance = new AzurePushManager();
        }
        return instance;
    }

    // Created on the first call with that call's context, then reused by every later call whatever
    // context it passes.
    private NotificationHub getHub(final Context context) {
        if (hub == null) {
            hub = new NotificationHub(HUB_NAME, CONNECTION_STRING, context);
        }
        return hub;
    }

    @SuppressLint("StaticFieldLeak")
    public void registerKeepingTagsWithNotificationHubs(final Context context) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                final List<String> tags = getTagList(context);
                final String[] tagsArray = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    tagsArray[i] = tags.get(i);
                }

                try {
                    getHub(context).register(FirebaseService.getSavedPushToken(context), tagsArray);
                } catch (Exception e) {
                    return e;
                }
                return null;
            }
        }.execute(null, null, null);
    }

    @SuppressLint("StaticFieldLeak")
    public void addTagOnNotificationHubs(final Context context, final String tag, final DosCompleteListener listener) {
        new AsyncTask<Object, Object, Object>() {
            // Set on the background thread and read in onPostExecute, which AsyncTask runs on the
            // main thread after doInBackground returns.
            boolean success = false;

            @Override
            protected Object doInBackground(Object... params) {
                final List<String> tags = getTagList(context);
                tags.add(tag);
                final String[] tagsArray = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    tagsArray[i] = tags.get(i);
                }

                try {
                    getHub(context).register(FirebaseService.getSavedPushToken(context), tagsArray);
                    saveAzureTagOnDevice(context, tag);
                    success = true;
                } catch (Exception e) {
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // The message is always empty, and any caught exception is not passed to the
                // listener.
                listener.resultCallback(success, TASK_CODE_addTagOnNotificationHubs, "");
            }
        }.execute(null, null, null);
    }

    @SuppressLint("StaticFieldLeak")
    public void removeTagOnNotificationHubs(final Context context, final String tag, final DosCompleteListener listener) {
        new AsyncTask<Object, Object, Object>() {
            boolean success = false;

            @Override
            protected Object doInBackground(Object... params) {
                final List<String> tags = getTagList(context);
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).equals(tag)) {
                        tags.remove(i);
                        break;
                    }
                }
                final String[] tagsArray = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    tagsArray[i] = tags.get(i);
                }

                try {
                    getHub(context).register(FirebaseService.getSavedPushToken(context), tagsArray);
                    removeAzureTagOnDevice(context, tag);
                    success = true;
                } catch (Exception e) {
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                listener.resultCallback(success, TASK_CODE_removeTagOnNotificationHubs, "");
            }
        }.execute(null, null, null);
    }

    // Only the names in EnumAzureTag.tagsNameList are checked, so ALARM's name never appears here.
    // Each name is kept unless it is stored as false. With nothing stored the result is press,
    // wanted, missing.
    private List<String> getTagList(Context context) {
        final List<String> tagList = new ArrayList<>();

        final SharedPreferences mPrefs = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);
        for (String tag : EnumAzureTag.tagsNameList) {
            if (mPrefs.getBoolean(tag, true)) {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    private static void saveAzureTagOnDevice(Context context, String tag) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // apply writes to disk asynchronously, but the in-memory value is visible to getTagList at
        // once.
        editor.putBoolean(tag, true);
        editor.apply();
    }

    private static void removeAzureTagOnDevice(Context context, String tag) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(tag, false);
        editor.apply();
    }

    // Defaults to true like getTagList, so within this class a tag reads as false only after
    // removeAzureTagOnDevice has stored it.
    public static boolean isAzureTagSet(Context context, String tag) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);
        return settings.getBoolean(tag, true);
    }
}
