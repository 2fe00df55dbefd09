/*
 * Robolectric tests of the construction sites section, run with Italian resources and the
 * Europe/Zurich time zone. The first test switches from the map to the list and opens a site's
 * detail. It checks the dates, the maintenance type, the route polyline and the favourite toggle.
 * A second test opens the detail from a pin's info panel and checks that the detail is read aloud
 * when text-to-speech is on. A third checks an empty map. The zone is set before each test and
 * restored after it, so the formatted dates don't depend on the machine running the tests.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.construction_sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.previous.utils.BoolSettingsManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.api_poi.PoiTestBase;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "it")
public class FragmentConstructionSitesTest extends PoiTestBase {

    /**
     * Captures the machine's zone when the test instance is created, before start changes it, so
     * stop can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void start() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"));
    }

    @After
    public void stop() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theListOpensADetailWithDatesTypeRouteAndFavourite() {
        ActivityMenu activity = open(R.id.nav_territory, R.id.nav_construction);
        Fragment sites = content(activity);
        // The default served layer has three sites, and the wait holds until all three pins are on
        // the map.
        pins(sites, 3);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Switches the screen to its list. The toolbar then offers action_map in place of
        // action_list.
        menu.performIdentifierAction(R.id.action_list, 0);
        TestApp.waitUntil(() -> true);
        assertEquals(View.VISIBLE, sites.getView().findViewById(R.id.layoutList).getVisibility());
        assertNull(menu.findItem(R.id.action_list));
        assertNotNull(menu.findItem(R.id.action_map));
        tapCell(sites.getView().findViewById(R.id.list), 0);

        Fragment detail = content(activity);
        assertTrue(detail instanceof FragmentConstructionDetail);
        assertEquals("Lugano", text(detail, R.id.txtLocation));
        // The detail joins the site's street and its work description with a newline.
        assertEquals("Via Cantonale\nRifacimento pavimentazione", text(detail, R.id.txtDescription));
        // Italian month names come from the "it" qualifier; the day depends on the zone set in
        // start.
        assertEquals("1 gennaio 2025", text(detail, R.id.txtStartDate));
        assertEquals("1 aprile 2025", text(detail, R.id.txtEndDate));
        assertEquals("Senso unico alternato", text(detail, R.id.txtTypeMaintenance));
        assertEquals("8 gennaio 2025", text(detail, R.id.txtStartMaintenance));

        // the route of CANT_101 from the detail query
        GoogleMap map = map(detail);
        // The route comes from a separate detail query, so the polyline appears only after a wait.
        TestApp.waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(46.0085, 8.954), new LatLng(46.0094, 8.9552), new LatLng(46.01, 8.956), new LatLng(46.0112, 8.9575)),
                map.getPolylines().get(0).getPoints());
        // Text-to-speech is off by default, so the detail creates no speech engine.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        ImageView favourite = detail.getView().findViewById(R.id.btnFavourite);
        favourite.performClick();
        // The first tap stores the site, id 101, as a favourite and switches the icon to its
        // checked drawable. The second tap removes it and restores the unchecked drawable.
        assertEquals(101, FavouriteManager.getFavourites().get(0).getId());
        assertEquals(R.drawable.ic_favourite_checked_fab, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertTrue(FavouriteManager.getFavourites().isEmpty());
        assertEquals(R.drawable.ic_favourite_unchecked_fab, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPinsInfoOpensTheDetailReadAloudWhenTextToSpeechIsOn() {
        // Turns text-to-speech on before the activity starts, so the detail sees the setting when
        // it opens.
        BoolSettingsManager.setSettingValue(RuntimeEnvironment.getApplication(), BoolSettingsManager.OPTION_TTS, true);
        ActivityMenu activity = open(R.id.nav_territory, R.id.nav_construction);
        Fragment sites = content(activity);
        GoogleMap map = pins(sites, 3);

        // Marker 1 is the Locarno site; its info panel shows the title before it is tapped.
        View info = tapPin(sites, map, map.getMarkers().get(1));
        assertEquals("Locarno", text(sites, R.id.title));
        info.performClick();
        TestApp.waitUntil(() -> true);

        Fragment detail = content(activity);
        assertEquals("Locarno", text(detail, R.id.txtLocation));
        // Three texts are spoken in order: the location, then two further texts for the site.
        assertEquals(Arrays.asList("Locarno", "Cantiere a Via della Posta", "Posa condotte"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        GoogleMap route = map(detail);
        TestApp.waitUntil(() -> route.getPolylines().size() == 1);
        // This site's route has three points.
        assertEquals(3, route.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void noSitesShowAnEmptyMap() throws Exception {
        // The shared helper serves an empty construction.json and checks that the map still shows,
        // with no pins and no empty-content view.
        openWithNoFeatures("construction.json", R.id.nav_territory, R.id.nav_construction);
    }
}
