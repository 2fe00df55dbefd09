package ch.ti.csi.vostrapolizia.model.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import ch.ti.csi.vostrapolizia.previous.utils.BoolSettingsManager;

public class GeoLocationManager {

    /**
     * Checks if the geolocation is enabled (app setting)
     * 
     * @param context the context
     * @return true if the geolocation is enabled
     */
    private static boolean isGeoLocationSettingEnabled(Context context)
    {
        // Reads the app-level geolocation setting from BoolSettingsManager.
        return BoolSettingsManager.getSettingValue(context, BoolSettingsManager.OPTION_GEO);
    }

    /**
     * Checks if the fine location permission is granted
     *
     * @param context the context
     * @return true if the permission is granted
     */
    private static boolean isGeoLocationPermissionAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if the location is enabled
     * 
     * @param context the context
     * @return true if the location is enabled
     */
    private static boolean isGpsActive(Context context)
    {
        // getSystemService may return null, which the check below treats as location being off.
        final LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );

        // Either the GPS or the network provider counts as active, so a coarse network fix alone
        // is enough.
        return manager != null && (manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || manager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ));
    }


    /**
     * Checks if the permission, the location AND the settings are enabled.
     * If the settings are not enabled the GPS shouldn't be queried.
     * 
     * @param context the context
     * @return true if the permission, the geolocation setting and the location are enabled
     */
    public static boolean isLocationOnMapActive(Context context)
    {
        // The permission and the app setting are checked first, so the providers are queried only
        // when both allow it.
        return isGeoLocationPermissionAllowed(context) && isGeoLocationSettingEnabled(context) && isGpsActive(context);
    }



    /**
     * Checks if both the permission AND the location are enabled.
     *
     * @param context the context
     * @return true if both the permission and the location are enabled
     */
    public static boolean isLocationActive(Context context)
    {
        return isGeoLocationPermissionAllowed(context) && isGpsActive(context);
    }


}
