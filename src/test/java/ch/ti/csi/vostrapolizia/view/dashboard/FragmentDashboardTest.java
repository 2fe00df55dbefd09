/*
 * Tests the dashboard shown by ActivityMenu. Sections activated in the settings appear in their
 * stored positions and are filled from their downloads. Pull to refresh downloads them again, and
 * a webcam section also refreshes on a one-minute timer. With nothing activated, a settings button
 * replaces the lists; there, ticking rows activates sections and dragging reorders them. Each test
 * starts from cleared data with the disclaimer accepted, and the sections helper reduces the
 * screen to a comparable list of "title count" strings.
 */
package ch.ti.csi.vostrapolizia.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardItemDto;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardSettingsManager;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardType;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.dashboard.settings.AdapterDashboardSettings;

import com.google.android.material.navigation.NavigationView;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentDashboardTest {

    /**
     * JUnit runs this TestApp.Server rule around each test.
     */
    @Rule public final TestApp.Server server = new TestApp.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Data is cleared first, so earlier tests leave no settings or favourites behind, and then
        // the disclaimer is accepted before any activity is built.
        TestApp.clearData();
        GenericDataManager.setDisclaimerAccepted(context);
    }

    private void activate(String type, int position) {
        // The stored item is read, changed and saved back; its position decides where its section
        // appears on the dashboard.
        DashboardItemDto item = DashboardSettingsManager.getDashboardSettingsItem(context, type);
        item.setActivated(true);
        item.setPosition(position);
        DashboardSettingsManager.saveDashboardSettingItem(context, item);
    }

    /** The dashboard builds its sections 200 ms after it starts its downloads. */
    private static void afterRebuild() {
        // This runs the main looper for 250 ms, 50 ms past the rebuild delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Each section's title and the number of cells its list holds, in screen order. */
    private static List<String> sections(ActivityMenu a) {
        ViewGroup container = a.findViewById(R.id.containerDashboard);
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Children of the container without a list are skipped, so only real sections are
            // counted.
            RecyclerView list = container.getChildAt(i).findViewById(R.id.list);
            // Each entry joins the title and the cell count, for example "Radar 5".
            if (list != null)
                sections.add(((TextView) container.getChildAt(i).findViewById(R.id.title)).getText() + " " + list.getAdapter().getItemCount());
        }
        return sections;
    }

    @Test
    public void showsActivatedSectionsInOrderFilledFromTheirDownloadsAndRefreshes() throws Exception {
        // init runs before any item is read or saved.
        DashboardSettingsManager.init(context);
        activate(DashboardType.WEBCAM, 0);
        activate(DashboardType.MISSING_PEOPLE, 1);
        activate(DashboardType.RADAR, 2);
        activate(DashboardType.PRESS_RELEASE, 3);
        activate(DashboardType.CONSTRUCTION_SITES, 4);
        activate(DashboardType.WANTED_PEOPLE, 5);
        activate(DashboardType.FAVOURITES, 6);
        activate(DashboardType.POLICE_PLACES, 7);
        activate(DashboardType.EMERGENCY_CALL, 8);
        // setup takes the activity through create, start and resume.
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        afterRebuild();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
        // favourites hold only the "no data" cell
        List<String> filled = List.of("Webcam 4", "Persone scomparse 2", "Radar 5", "Comunicati stampa 3", "Cantieri 3",
                "Persone ricercate 2", "Preferiti 1", "Posti di polizia 5", "Numeri d'emergenza 5");
        // The test waits until refreshing has stopped and every section shows its expected count.
        TestApp.waitUntil(() -> !swipe.isRefreshing() && sections(a).equals(filled));
        // The settings button is hidden while at least one section is shown.
        assertEquals(View.GONE, a.findViewById(R.id.btnSettings).getVisibility());

        // pull to refresh downloads again and gives the lists fresh adapters
        ViewGroup container = a.findViewById(R.id.containerDashboard);
        // Index 4 counts every child of the container, including those without a list that
        // sections() skips.
        RecyclerView.Adapter radar = ((RecyclerView) container.getChildAt(4).findViewById(R.id.list)).getAdapter();
        // SwipeRefreshLayout has no public call that fires its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The dashboard shows the spinner as soon as the refresh starts.
        assertTrue(swipe.isRefreshing());
        TestApp.waitUntil(() -> !swipe.isRefreshing());
        // A refresh builds a new adapter instance, yet the counts stay the same.
        assertNotSame(radar, ((RecyclerView) container.getChildAt(4).findViewById(R.id.list)).getAdapter());
        assertEquals(filled, sections(a));
    }

    @Test
    public void withNothingActivatedTheSettingsButtonOpensSettingsAndLeavingRefreshes() {
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        afterRebuild();
        View button = a.findViewById(R.id.btnSettings);
        assertEquals(View.VISIBLE, button.getVisibility());
        // With no sections activated, the refresh layout is hidden and only the settings button
        // shows.
        assertEquals(View.GONE, a.findViewById(R.id.swipeRefresh).getVisibility());

        button.performClick();
        // Idling runs the pending fragment change, so the settings list exists before rows are
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = a.findViewById(R.id.list);
        // Row 0 of the settings list is press releases, the only section shown once back on the
        // dashboard.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.activated).performClick();
        a.onBackPressed();
        // Going back to the dashboard rebuilds it after the usual delay.
        afterRebuild();
        TestApp.waitUntil(() -> sections(a).equals(List.of("Comunicati stampa 3")));
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.swipeRefresh).getVisibility());
    }

    @Test
    public void settingsCheckActivatesAndDragReorders() {
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The header's section button, then the two menu items, reach the settings screen, titled
        // "Dashboard".
        nav.getHeaderView(0).findViewById(R.id.btnSection).performClick();
        nav.getMenu().performIdentifierAction(R.id.nav_other, 0);
        nav.getMenu().performIdentifierAction(R.id.nav_dashboard_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dashboard", ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());

        // rows in their stored order: press, wanted, missing, radar, ...
        RecyclerView rows = a.findViewById(R.id.list);
        // Ticking rows 0, 2 and 3 activates press releases, missing people and radar.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.activated).performClick();
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.activated).performClick();
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.activated).performClick();
        // the touch helper reports a drag of missing people to the top one neighbour at a time
        AdapterDashboardSettings adapter = (AdapterDashboardSettings) rows.getAdapter();
        // The two moves carry missing people from position 2 to 0, so the order becomes missing,
        // press, radar.
        adapter.onItemMove(2, 1);
        adapter.onItemMove(1, 0);

        // The header's dashboard button returns to the dashboard, which is rebuilt in the new
        // order.
        nav.getHeaderView(0).findViewById(R.id.btnDashboard).performClick();
        afterRebuild();
        TestApp.waitUntil(() -> sections(a).equals(List.of("Persone scomparse 2", "Comunicati stampa 3", "Radar 5")));
    }

    @Test
    public void aWebcamSectionEnabledAfterAMinuteIsRefreshedEveryMinute() {
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        afterRebuild();
        // A full minute passes before the webcam section exists, so later refreshes must follow
        // the section's own timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        a.findViewById(R.id.btnSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = a.findViewById(R.id.list);
        // Rows are matched by name because the webcam row's position is not fixed; only the
        // laid-out children are checked.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString().equals("Webcam"))
                rows.getChildAt(i).findViewById(R.id.activated).performClick();
        a.onBackPressed();
        afterRebuild();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
        TestApp.waitUntil(() -> !swipe.isRefreshing() && sections(a).equals(List.of("Webcam 4")));

        // A one-element array is used because the anonymous observer can only capture effectively
        // final locals.
        int[] refreshes = new int[1];
        ((RecyclerView) a.findViewById(R.id.containerDashboard).findViewById(R.id.list)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        refreshes[0]++;
                    }
                });
        // One more minute gives exactly one change to the webcam list's adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, refreshes[0]);
    }
}
