/*
 * Callbacks for a single location lookup: either a fix or an error.
 */
package ch.ti.csi.vostrapolizia.utils.geolocation;

import android.location.Location;

public interface GeolocationInterface {

    void locationReceived(Location location);

    void locationError();
}
