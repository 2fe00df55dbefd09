/*
 * Persists one-time flags and the map zoom level in the private SharedPreferences file named by
 * SHARED_NAME. Boolean flags go through setValue and getValue, and a key never written reads as
 * false. Each flag therefore starts unset, and the public setters shown only ever switch it to
 * true. Alarm flags use the caller's alarmId directly as the key, in the same file as the fixed
 * keys.
 */
package callador.ch.poliziaeterritorio.model.generic;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import callador.ch.poliziaeterritorio.R;

public class GenericDataManager {

    private static final String SHARED_NAME = "generic_preferences";


    private static void setValue(@NonNull Context context, @NonNull String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // apply saves in the background and returns nothing, so a failed write is not reported to
        // the caller.
        editor.apply();
    }

    private static boolean getValue(@NonNull Context context, @NonNull String key) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    public static void setDisclaimerAccepted(@NonNull Context context) {
        setValue(context, "disclaimer_accepted", true);
    }
    public static boolean isDisclaimerAccepted(@NonNull Context context) {
        return getValue(context, "disclaimer_accepted");
    }

    public static void setPopupRadarRead(@NonNull Context context) {
        setValue(context, "popup_radar", true);
    }
    public static boolean isPopupRadarRead(@NonNull Context context) {
        return getValue(context, "popup_radar");
    }

    public static void setGpsPermissionsRequested(@NonNull Context context) {
        setValue(context, "gps_permissions", true);
    }
    public static boolean isGpsPermissionsRequested(@NonNull Context context) {
        return getValue(context, "gps_permissions");
    }

    public static void setAlarmShown(@NonNull Context context, @NonNull String alarmId) {
        // Each distinct alarmId gets its own flag, and two calls with the same id share one flag.
        setValue(context, alarmId, true);
    }
    public static boolean isAlarmShown(@NonNull Context context, @NonNull String alarmId) {
        return getValue(context, alarmId);
    }

    /**
     * getMapZoomLevel reads this stored value back as an offset above the minimum zoom, not as an
     * absolute level.
     */
    public static void setMapZoomLevel(@NonNull Context context, int zoom) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("map_zoom_level", zoom);
        editor.apply();
    }

    public static int getMapZoomLevel(@NonNull Context context, boolean absoluteZoomLevel) {
        int minZoomLevel = context.getResources().getInteger(R.integer.min_map_zoom_level);
        int maxZoomLevel = context.getResources().getInteger(R.integer.max_map_zoom_level);
        SharedPreferences settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // When nothing is stored, the integer division runs before rounding. With min 5 and max 18
        // the midpoint is 23 / 2 = 11, and the offset-form default is 11 - 5 = 6.
        int mapZoomLevel = settings.getInt("map_zoom_level", Math.round((maxZoomLevel + minZoomLevel) / 2) - minZoomLevel);
        if (absoluteZoomLevel) {
            // Turns the offset into an absolute level; with the example above, 6 + 5 = 11.
            mapZoomLevel += minZoomLevel;
        }
        return mapZoomLevel;
    }
}
