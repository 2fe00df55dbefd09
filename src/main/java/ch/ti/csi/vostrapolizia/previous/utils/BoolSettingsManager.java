/*
 * Reads and writes boolean options in one private SharedPreferences file, keyed by the option
 * constants below. A key that was never written reads as false.
 */
package ch.ti.csi.vostrapolizia.previous.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BoolSettingsManager {

    private static final String OPTION_FILE = "com.callador.apppolizia.options";
    public static final String OPTION_GEO = "3";
    public static final String OPTION_TTS = "5";

    public static boolean getSettingValue(Context ctx, String settingOption) {
        SharedPreferences preferences = ctx.getSharedPreferences(OPTION_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(settingOption, false);
    }

    public static void setSettingValue(Context ctx, String settingOption, boolean status) {
        SharedPreferences preferences = ctx.getSharedPreferences(OPTION_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(settingOption, status);
        // apply() updates the in-memory preferences at once, so getSettingValue sees the new value
        // straight away, but it writes to disk in the background.
        editor.apply();

    }

}
