/*
 * Decides whether location can be used by combining three checks: the fine-location runtime
 * permission, an in-app boolean setting, and whether the GPS or network provider is on.
 * isLocationOnMapActive needs all three, while isLocationActive ignores the in-app setting.
 */
package callador.ch.poliziaeterritorio.model.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import callador.ch.poliziaeterritorio.previous.utils.BoolSettingsManager;

public class GeoLocationManager {

    /**
     * Check if the setting of geolocation is enabled.
     */
    private static boolean isGeoLocationSettingEnabled(@NonNull Context context) {
        return BoolSettingsManager.getSettingValue(context, "3");
    }

    /**
     * Check if the context has permission to use geolocation.
     */
    private static boolean isGeoLocationPermissionAllowed(@NonNull Context context) {
        // Only fine location is checked, so a grant of coarse location alone gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param context current context
     * @return if the GPS or the network location provider is active
     */
    private static boolean isGpsActive(@NonNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service yields false; either provider being enabled is enough.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationOnMapActive(@NonNull Context context) {
        // The checks short-circuit in this order, so the setting and the providers are not queried
        // when permission is missing.
        return isGeoLocationPermissionAllowed(context) &&
                isGeoLocationSettingEnabled(context) &&
                isGpsActive(context);
    }

    public static boolean isLocationActive(@NonNull Context context) {
        return isGeoLocationPermissionAllowed(context) &&
                isGpsActive(context);
    }

}
