/*
 * Stores the app's one-time flags and the map zoom setting in one private SharedPreferences file.
 * The flags are the disclaimer, the radar popup, the GPS permission request and one flag per alarm
 * key. All boolean flags go through setValue and getValue. The public setters can only write true,
 * and a key that was never written reads as false, so each flag starts unset and stays set once
 * written. The zoom is stored as an int offset above the minimum zoom resource and turned back
 * into an absolute level on read when asked.
 */
package ch.ti.csi.vostrapolizia.model.generic;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import ch.ti.csi.vostrapolizia.R;

public class GenericDataManager
{

    private static final String SHARED_NAME = "generic_preferences";

    private static void setValue(Context context, @NonNull String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getValue right after this already sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static boolean getValue(Context context, @NonNull String key) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // The false default means a key that was never written reads as "not yet done".
        return settings.getBoolean(key, false);
    }



    private final static String KEY_DISCLAIMER_ACCEPTED = "disclaimer_accepted";

    public static void setDisclaimerAccepted(Context context) {
        setValue(context, KEY_DISCLAIMER_ACCEPTED, true);
    }

    public static boolean isDisclaimerAccepted(Context context) {
        return getValue(context, KEY_DISCLAIMER_ACCEPTED);
    }


    private final static String KEY_POPUP_RADAR= "popup_radar";

    public static void setPopupRadarRead(Context context) {
        setValue(context, KEY_POPUP_RADAR, true);
    }

    public static boolean isPopupRadarRead(Context context) {
        return getValue(context, KEY_POPUP_RADAR);
    }


    private static final String KEY_GPS_PERMISSIONS = "gps_permissions";

    public static void setGpsPermissionsRequested(Context context) {
        setValue(context, KEY_GPS_PERMISSIONS, true);
    }

    public static boolean isGpsPermissionsRequested(Context context) {
        return getValue(context, KEY_GPS_PERMISSIONS);
    }


    /**
     * alarmKey is used as the preference key directly, in the same file as the fixed keys above,
     * so it must differ from them or it will share their flag.
     */
    public static void setAlarmShown(Context context, String alarmKey) {
        setValue(context, alarmKey, true);
    }

    public static boolean isAlarmShown(Context context, String alarmKey) {
        return getValue(context, alarmKey);
    }


    private final static String KEY_MAP_ZOOM_LEVEL = "map_zoom_level";

    /**
     * The value is stored as given. getMapZoomLevel(context, true) adds the minimum to it, so
     * callers must pass an offset and not an absolute level.
     */
    public static void setMapZoomLevel(Context context, int newZoomLevel) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_MAP_ZOOM_LEVEL, newZoomLevel);
        editor.apply();
    }

    /**
     * With absoluteZoomLevel false the stored offset is returned; with absoluteZoomLevel true it
     * is turned into an absolute zoom level by adding the minimum.
     */
    public static int getMapZoomLevel(Context context, boolean absoluteZoomLevel) {
        int minZoomLevel = context.getResources().getInteger(R.integer.min_map_zoom_level);
        int maxZoomLevel = context.getResources().getInteger(R.integer.max_map_zoom_level);
        // The default is the midpoint minus the minimum; with min 7 and max 18, 25/2 is 12 in
        // integer division, so the default offset is 5 and the absolute level is 12.
        int value = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getInt(KEY_MAP_ZOOM_LEVEL, (maxZoomLevel + minZoomLevel) / 2 - minZoomLevel);
        // For example, a stored offset of 3 with a minimum of 7 returns 10 here, and 3 when
        // absoluteZoomLevel is false.
        if (absoluteZoomLevel)
        {
            value = value + minZoomLevel;
        }
        return value;
    }
}
