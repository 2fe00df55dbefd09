/*
 * Robolectric tests for the police places list and the detail screen of one place. setUp accepts
 * the disclaimer, grants fine location, enables GPS with a last known fix and builds the activity.
 * It then walks the drawer to the places screen and waits until the list shows distances. Both
 * tests read the screen left in field a through cells() and text(). One test checks that the list
 * is sorted by distance. The other opens one place and checks its rows, the intents they start and
 * its image.
 */
package ch.ti.csi.vostrapolizia.view.police.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // all five cells on screen
public class PlacesTest {

    @Rule public final TestApp.Server server = new TestApp.Server();
    private ActivityMenu a;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the activity starts with the disclaimer already
        // accepted.
        GenericDataManager.setDisclaimerAccepted(app);
        // The permission, provider and last known fix are all set before buildActivity, so the
        // places screen can read this location when it computes distances.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Airolo, in the north: the file order (Bellinzona, Lugano, Locarno, Mendrisio, Airolo) is far from the nearest first
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(46.53);
        here.setLongitude(8.61);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        a.findViewById(R.id.btnDashboard).performClick(); // the drawer shows its top menu again
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The police item comes first so that the places item is in the menu when it is triggered.
        nav.getMenu().performIdentifierAction(R.id.nav_police, 0);
        nav.getMenu().performIdentifierAction(R.id.nav_places, 0);
        // Five cells alone are not enough. The tests parse the distance text, so the wait also
        // needs the first cell's distance to be filled.
        TestApp.waitUntil(() -> cells().size() == 5 && cells().get(0).<TextView>findViewById(R.id.distance).length() > 0);
    }

    private List<View> cells() {
        List<View> cells = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.list);
        // Only laid-out children are counted, which is why the taller screen config is needed.
        // Children without a distance view are left out.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.distance) != null)
                cells.add(list.getChildAt(i));
        return cells;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void placesAreListedNearestFirst() {
        List<String> names = new ArrayList<>();
        // Starting at 0, each distance must be at least the one before it, and equal distances
        // pass.
        float previous = 0;
        for (View cell : cells()) {
            names.add(text(cell, R.id.title));
            // Strips the unit, so "12.3 km" becomes 12.3. Text in any other form throws
            // NumberFormatException.
            float km = Float.parseFloat(text(cell, R.id.distance).replace(" km", ""));
            assertTrue(km >= previous);
            previous = km;
        }
        assertEquals(Arrays.asList("Airolo", "Locarno", "Bellinzona", "Lugano", "Mendrisio"), names);
    }

    @Test
    public void detailShowsItsRowsAndStartsCallEmailAndNavigation() throws Exception {
        // Index 2 is Bellinzona in the order asserted by placesAreListedNearestFirst.
        View bellinzona = cells().get(2);
        bellinzona.performClick();
        // The click replaces the content fragment after a delay, so the test waits for it before
        // reading the view.
        TestApp.waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentPlaceDetail);
        View detail = a.getSupportFragmentManager().findFragmentById(R.id.content).getView();

        assertEquals("Polizia cantonale - Posto di Bellinzona", text(detail, R.id.name));
        assertEquals("Viale Stefano Franscini 3\n6500 Bellinzona", text(detail, R.id.address));
        assertEquals("117", text(detail, R.id.phoneEmergency1));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutNotes).getVisibility());

        detail.findViewById(R.id.layoutPhoneProblematic).performClick();
        // getNextStartedActivity takes each started intent in turn, so each click is read right
        // after it.
        assertEquals("tel:0848 255 555", shadowOf(a).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.layoutEmail).performClick();
        // The mail intent arrives wrapped in a chooser, so the test reads the inner intent from
        // EXTRA_INTENT.
        Intent email = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getScheme());
        assertEquals("bellinzona@polca.ti.ch", email.getData().getSchemeSpecificPart());
        detail.findViewById(R.id.layoutAddress).performClick();
        assertEquals("google.navigation:q=46.1946,9.0244", shadowOf(a).getNextStartedActivity().getDataString());

        Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.image)).getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(a.getAssets().open("police_places/bellinzona.jpg"));
        // sameAs compares size, config and every pixel, so the shown image must be the decoded
        // asset itself.
        assertTrue(shown.sameAs(asset));
    }
}
