/*
 * Keeps the device's notification hub registration in step with the user's topic choices. A
 * singleton holds one NotificationHub, created on first use. Each public operation runs in an
 * AsyncTask that reads the enabled tags from the "AzureFN" preferences, edits that list and
 * registers the saved Firebase token with the full tag array. The add and remove variants write
 * the tag flag only after register returns, then report through DosCompleteListener on the main
 * thread.
 */
package ch.ti.csi.vostrapolizia.previous.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import ch.ti.csi.vostrapolizia.previous.networking.DosCompleteListener;

import com.microsoft.windowsazure.messaging.NotificationHub;

import java.util.ArrayList;
import java.util.List;

public class AzurePushManager
{
	/**
	 * Request codes passed back to DosCompleteListener so one listener can tell an add result from
	 * a remove result.
	 */
	public static final int TASK_CODE_addTagOnNotificationHubs = 2587;
	public static final int TASK_CODE_removeTagOnNotificationHubs = 8760;
	private static final String TAG = "AzurePushManager";
	private static final String HUB_NAME = "apppolizia";
	private static final String CONNECTION_STRING = "Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>";
	public static final String SENDER_ID = "<SENDER_ID>";
	private static final String FILE_NAME_AZURE = "AzureFN";

	private static AzurePushManager instance;
	private NotificationHub hub;

	private AzurePushManager()
	{
	}

	public static synchronized AzurePushManager getInstance()
	{
		if (instance == null)
		{
			instance = new AzurePushManager();
		}
		return instance;
	}

	/**
	 * The hub is built with whichever context arrives first; contexts passed on later calls are
	 * not used here.
	 */
	private NotificationHub getHub(Context context)
	{
		if (hub == null)
		{
			hub = new NotificationHub(HUB_NAME, CONNECTION_STRING, context);
		}

		return hub;
	}

	/**
	 * Registers with the stored tag set unchanged; no listener is called, and an exception only
	 * becomes the task's result.
	 */
	public void registerKeepingTagsWithNotificationHubs(final Context context)
	{
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>()
		{
			@Override
			protected Object doInBackground(Object... params)
			{
				List<String> tagList = getTagList(context);

				String[] tags = new String[tagList.size()];

				for (int i = 0; i < tagList.size(); i++)
				{
					tags[i] = tagList.get(i);
				}

				try
				{
					// getSavedPushToken returns null until FirebaseService has stored a token, and
					// that value is passed to register as is.
					getHub(context).register(FirebaseService.getSavedPushToken(context), tags);
				}
				catch (Exception e)
				{
					return e;
				}
				return null;
			}

		};

		task.execute(null, null, null);
	}

	public void addTagOnNotificationHubs(final Context context, final String tag, final DosCompleteListener listener)
	{
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>()
		{
			// Written on the background thread and read in onPostExecute, which AsyncTask runs on
			// the main thread after doInBackground returns.
			boolean success = false;

			@Override
			protected Object doInBackground(Object... params)
			{
				List<String> tagList = getTagList(context);
				// Example: with wanted stored false and the other flags never stored, the list is
				// [press, missing], and adding wanted registers [press, missing, wanted].
				tagList.add(tag);

				String[] tags = new String[tagList.size()];

				for (int i = 0; i < tagList.size(); i++)
				{
					tags[i] = tagList.get(i);
				}

				try
				{
					getHub(context).register(FirebaseService.getSavedPushToken(context), tags);
					// Saving only after register returns keeps preferences from marking a tag
					// enabled that the hub never received.
					saveAzureTagOnDevice(context, tag);
					success = true;
				}
				catch (Exception e)
				{
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result)
			{
				listener.resultCallback(success, TASK_CODE_addTagOnNotificationHubs, "");
			}
		};

		task.execute(null, null, null);
	}

	public void removeTagOnNotificationHubs(final Context context, final String tag, final DosCompleteListener listener)
	{
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>()
		{
			boolean success = false;

			@Override
			protected Object doInBackground(Object... params)
			{
				List<String> tagList = getTagList(context);
				// Removes the first equal entry and stops; if the tag is absent, the unchanged
				// list is registered and the flag is still set to false.
				for (int i = 0; i < tagList.size(); i++)
				{
					if (tagList.get(i).equals(tag))
					{
						tagList.remove(i);
						break;
					}
				}

				String[] tags = new String[tagList.size()];

				for (int i = 0; i < tagList.size(); i++)
				{
					tags[i] = tagList.get(i);
				}

				try
				{
					getHub(context).register(FirebaseService.getSavedPushToken(context), tags);
					removeAzureTagOnDevice(context, tag);
					success = true;
				}
				catch (Exception e)
				{
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result)
			{
				listener.resultCallback(success, TASK_CODE_removeTagOnNotificationHubs, "");
			}
		};

		task.execute(null, null, null);
	}

	private List<String> getTagList(Context context)
	{
		List<String> tagList = new ArrayList<>();

		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);
		// A tag that was never stored counts as enabled, so a fresh install registers all three
		// tags in tagsNameList.
		for (String tagName : EnumAzureTag.tagsNameList)
		{
			if (sp.getBoolean(tagName, true))
			{
				tagList.add(tagName);
			}
		}

		return tagList;
	}

	private static void saveAzureTagOnDevice(Context context, String tagName)
	{
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(tagName, true);
		editor.apply();
	}

	private static void removeAzureTagOnDevice(Context context, String tagName)
	{
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(tagName, false);
		editor.apply();
	}

	/**
	 * Uses the same true default as getTagList, so the two agree for tags that were never stored.
	 */
	public static boolean isAzureTagSet(Context context, String tagName)
	{
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME_AZURE, Context.MODE_PRIVATE);
		return sp.getBoolean(tagName, true);
	}
}
