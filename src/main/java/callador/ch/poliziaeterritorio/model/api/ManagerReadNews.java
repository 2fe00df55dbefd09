/*
 * Records read news items as boolean flags in a private SharedPreferences file, keyed by news id;
 * a key that is present marks its item as read.
 */
package callador.ch.poliziaeterritorio.model.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class ManagerReadNews {

    private static final String SHARED_NAME = "read_preferences";

    public static void setRead(Context context, String newsId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(newsId, true);
        editor.apply();
    }

    public static ArrayList<Integer> getReadIdsList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        ArrayList<Integer> ids = new ArrayList<>();
        // Only keys are used, not values, and each key is parsed as an int, so every id passed to
        // setRead must be a decimal integer string or this throws NumberFormatException; for
        // example, key "17" yields 17.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) ids.add(Integer.parseInt(entry.getKey()));
        return ids;
    }

    public static boolean isRead(Context context, String newsId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(newsId, false);
    }
}
