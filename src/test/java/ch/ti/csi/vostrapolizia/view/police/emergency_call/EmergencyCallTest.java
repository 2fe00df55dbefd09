/*
 * Tests the emergency call screens. A number in the emergency list starts a dial intent for it.
 * The call detail screen shows the last known GPS position in WGS84 degrees and in LV03 metres,
 * and a dash in both fields when no location can be read. Location access and the fix itself are
 * faked through Robolectric's shadows before the activity is built.
 */
package ch.ti.csi.vostrapolizia.view.police.emergency_call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest {

    @Rule public final TestApp.Server server = new TestApp.Server();

    @Before
    public void setUp() throws Exception {
        // The disclaimer is accepted before each test builds an activity.
        GenericDataManager.setDisclaimerAccepted(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tappingANumberDialsIt() {
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        a.findViewById(R.id.btnDashboard).performClick(); // the drawer shows its top menu again
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_police, 0);
        nav.getMenu().performIdentifierAction(R.id.nav_emergency_calls, 0);
        // The test waits until the content fragment is the emergency list before reading its rows.
        TestApp.waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentEmergencyCall);

        RecyclerView list = a.findViewById(R.id.list);
        // Only laid-out rows are scanned, and rows without a number view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.number);
            // contentEquals compares against the TextView's CharSequence without converting it
            // first.
            if (number != null && "118".contentEquals(number.getText()))
                list.getChildAt(i).performClick();
        }
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:118", dial.getDataString());
    }

    @Test
    public void callScreenShowsThePositionInWgs84AndLv03() {
        // The fine location permission is granted, and the GPS provider enabled, before the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // swisstopo's worked example: 46°2'38.87" N, 8°43'49.79" E, 650.60 m is y 699999.76, x 99999.97
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Degrees, minutes and seconds become decimal degrees: 46 + 2/60 + 38.87/3600 ≈ 46.044131,
        // and 8 + 43/60 + 49.79/3600 ≈ 8.730497.
        location.setLatitude(46 + 2 / 60.0 + 38.87 / 3600);
        location.setLongitude(8 + 43 / 60.0 + 49.79 / 3600);
        location.setAltitude(650.60);
        // The fake fix is served as the provider's last known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        ActivityDetailCall a = Robolectric.buildActivity(ActivityDetailCall.class).setup().get();
        TextView wgs = a.findViewById(R.id.positionWgs);
        // The test waits until the position text is filled.
        TestApp.waitUntil(() -> wgs.length() > 0);
        // WGS84 is shown as latitude and longitude with six decimals.
        assertEquals("46.044131, 8.730497", wgs.getText().toString());
        // LV03 is shown in whole metres with a space between thousands: 699999.76 becomes 700 000
        // and 99999.97 becomes 100 000.
        assertEquals("700 000 / 100 000", ((TextView) a.findViewById(R.id.positionCh)).getText().toString());

        a.findViewById(R.id.buttonCall).performClick();
        // The call button on this screen dials 117.
        assertEquals("tel:117", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void callScreenShowsADashWithoutALocation() {
        // No permission is granted and no fix is set, so both fields fall back to a dash.
        ActivityDetailCall a = Robolectric.buildActivity(ActivityDetailCall.class).setup().get();
        TextView wgs = a.findViewById(R.id.positionWgs);
        TestApp.waitUntil(() -> wgs.length() > 0);
        assertEquals("-", wgs.getText().toString());
        assertEquals("-", ((TextView) a.findViewById(R.id.positionCh)).getText().toString());
    }
}
