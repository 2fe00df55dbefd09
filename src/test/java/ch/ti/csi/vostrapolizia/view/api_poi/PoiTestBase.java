package ch.ti.csi.vostrapolizia.view.api_poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the map and POI job tests share: a user's start (disclaimer accepted, no favourites, the local
 * API replacement serving), opening a drawer section, the screen's map.
 */
public abstract class PoiTestBase {

    @Rule public final TestApp.Server server = new TestApp.Server();
    @Rule public final TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        GenericDataManager.setDisclaimerAccepted(RuntimeEnvironment.getApplication());
        TestApp.clearData();
    }

    /** Starts ActivityMenu and picks drawer item {@code item} inside submenu {@code submenu}. */
    public static ActivityMenu open(int submenu, int item) {
        ActivityMenu activity = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // the drawer's menu is kept by MenuManager across starts: back to its first level
        navView.getHeaderView(0).findViewById(R.id.btnDashboard).performClick();
        Menu menu = navView.getMenu();
        menu.performIdentifierAction(submenu, 0);
        menu.performIdentifierAction(item, 0);
        TestApp.waitUntil(() -> true);
        return activity;
    }

    /** Opens a map section while its layer ({@code file}) has no features: the map shows, with no pins. */
    public Fragment openWithNoFeatures(String file, int submenu, int item) throws IOException {
        File data = tmp.newFolder();
        Files.write(new File(data, file).toPath(), "{\"type\":\"FeatureCollection\",\"features\":[]}".getBytes());
        server.serve(data);
        Fragment screen = content(open(submenu, item));
        TestApp.waitUntil(() -> screen.getView().findViewById(R.id.mapLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.getView().findViewById(R.id.noContent).getVisibility());
        assertEquals(0, map(screen).getMarkers().size());
        return screen;
    }

    /** Runs the main looper for {@code ms} of its clock, for posts with a delay. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view under root that matches, depth first, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the cell at adapter position {@code position} of a list, scrolling to it first. */
    public static void tapCell(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestApp.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestApp.waitUntil(() -> true);
    }

    public static Fragment content(ActivityMenu activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The map of the screen's nested map fragment, once it holds {@code pins} markers. */
    public static GoogleMap pins(Fragment screen, int pins) {
        GoogleMap map = map(screen);
        TestApp.waitUntil(() -> map.getMarkers().size() == pins);
        return map;
    }

    /** Taps a pin of the screen's map and returns the info panel, once it shows. */
    public static View tapPin(Fragment screen, GoogleMap map, Marker pin) {
        map.performMarkerClick(pin);
        View info = screen.getView().findViewById(R.id.layoutInfo);
        TestApp.waitUntil(() -> info.getVisibility() == View.VISIBLE);
        return info;
    }

    public static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** The map of the screen's nested map fragment. */
    public static GoogleMap map(Fragment screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        TestApp.waitUntil(() -> map[0] != null);
        return map[0];
    }
}
