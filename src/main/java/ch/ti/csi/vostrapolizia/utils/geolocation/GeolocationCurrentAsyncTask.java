/*
 * Finds one location without waiting for new fixes and reports the outcome to a listener.
 */
package ch.ti.csi.vostrapolizia.utils.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

/**
 * Reads the most recent last known location among the enabled providers and reports it, or the
 * error when there is none, on the main thread.
 */
public class GeolocationCurrentAsyncTask extends AsyncTask<Void, Void, Location> {

    private final Context context;
    private final GeolocationInterface listener;

    public GeolocationCurrentAsyncTask(Context context, GeolocationInterface listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected Location doInBackground(Void... voids) {
        // Runs on a background thread. A missing manager is reported to the listener as an error.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
            return null;
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and the newest fix wins. For
            // example, a gps fix at time 1000 and a network fix at 2000 give the network one.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        } catch (SecurityException e) {
            // location permission not granted
            return null;
        }
        return best;
    }

    @Override
    protected void onPostExecute(Location location) {
        // onPostExecute runs on the main thread, so the listener may update views directly.
        if (location != null)
            listener.locationReceived(location);
        else
            listener.locationError();
    }
}
