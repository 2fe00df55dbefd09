/*
 * Runs GeolocationCurrentAsyncTask on top of Robolectric's LocationManager. Before each test,
 * fine-location permission is granted and the GPS and network providers are enabled. The first
 * test sets a last known fix for each provider and expects the newer one to be reported. The
 * second sets no fix and expects only the error callback. The listener writes the outcome into
 * fields that the assertions read after run().
 */
package ch.ti.csi.vostrapolizia.utils.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeolocationCurrentAsyncTaskTest {

    private Application app;
    private LocationManager manager;
    private Location received;
    private boolean error;

    /**
     * Records whichever callback the task makes, so the tests can check that exactly one of them
     * happened.
     */
    private final GeolocationInterface listener = new GeolocationInterface() {
        @Override
        public void locationReceived(Location location) {
            received = location;
        }

        @Override
        public void locationError() {
            error = true;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The permission and the enabled providers are shared by both tests; the tests differ only
        // in the fixes they set.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private void run() throws Exception {
        // as the callers do: on the thread pool, the answer comes on the main thread
        GeolocationCurrentAsyncTask task = new GeolocationCurrentAsyncTask(app, listener);
        // get() waits for the background part, and idling the main looper then delivers the
        // callback.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsTheNewestLastKnownLocation() throws Exception {
        // The network fix has time 1000 and the GPS fix has time 2000, so the GPS fix is the newer
        // one and should win even though it is further south.
        Location old = new Location(LocationManager.NETWORK_PROVIDER);
        old.setLatitude(46.2);
        old.setLongitude(9.0);
        old.setTime(1000);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(46.0);
        gps.setLongitude(8.95);
        gps.setTime(2000);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, old);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);

        run();

        // 46.0 and 8.95 are the GPS fix's values, not the network fix's 46.2 and 9.0.
        assertEquals(46.0, received.getLatitude(), 1e-9);
        assertEquals(8.95, received.getLongitude(), 1e-9);
        assertTrue(!error);
    }

    @Test
    public void reportsTheErrorWithoutAnyLocation() throws Exception {
        // No last known fix is set for either provider, so the task reports an error.
        run();

        assertTrue(error);
        assertNull(received);
    }
}
