/*
 * Robolectric tests of how downloaded alarms reach the user. A new alarm shows full screen and,
 * once tapped away, stays gone even when the press list downloads again. The same alarm appears as
 * an expandable row on the dashboard and at the top of several drawer pages. The webcam screen
 * shows alarm, TiNotifica and campaign rows. start runs before every test: it empties the stored
 * alarms, accepts the disclaimer and switches on the press dashboard section. launch must run
 * before open or fullScreen, because both read the activity field that launch sets.
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardItemDto;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardSettingsManager;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardType;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.previous.alarm.AlarmFullFragment;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmsJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public final TestApp.Server server = new TestApp.Server();
    /**
     * Set by launch; null until then.
     */
    private ActivityMenu activity;

    @Before
    public void start() throws Exception {
        // Deletes every stored AlarmsDto, so no alarm kept from an earlier test affects what this
        // one shows.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(AlarmsDto.class));
        Context ctx = RuntimeEnvironment.getApplication();
        GenericDataManager.setDisclaimerAccepted(ctx);
        // The dashboard downloads the news once the press section is on
        DashboardSettingsManager.init(ctx);
        // Reads the press item from the settings, turns it on and saves it back. The change only
        // counts once it is saved.
        DashboardItemDto press = DashboardSettingsManager.getDashboardSettingsItem(ctx, DashboardType.PRESS_RELEASE);
        press.setActivated(true);
        DashboardSettingsManager.saveDashboardSettingItem(ctx, press);
    }

    private void launch() {
        activity = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        // Returns only once the served data has produced an alarm in the full-screen frame. Any
        // test that calls launch therefore needs at least one alarm in its news.
        TestApp.waitUntil(() -> fullScreen() instanceof AlarmFullFragment);
    }

    /**
     * Mirrors a user in the drawer: the section button in the header, then the submenu item, then
     * the section inside it.
     */
    private void open(int menu, int section) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.btnSection).performClick();
        nav.getMenu().performIdentifierAction(menu, 0);
        nav.getMenu().performIdentifierAction(section, 0);
    }

    private Fragment fullScreen() {
        // The fragment currently held by the full-screen frame, or null once it has been removed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.alarm_full_frame);
    }

    @Test
    public void newAlarmShowsFullScreenOnceAndRowsExpand() throws Exception {
        launch();
        View full = fullScreen().getView();
        // The full-screen view shows the date as day.month.year. The dashboard row below shows it
        // as "14 March 2024 - 07:40".
        assertEquals("14.03.2024", ((TextView) full.findViewById(R.id.alarmFullFrag_textViewDate)).getText().toString());
        assertTrue(((TextView) full.findViewById(R.id.alarmFullFrag_textViewText)).getText().toString().contains("San Gottardo"));

        // The dashboard shows only the alarm row
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layoutTopContainer)).getChildAt(0);
        // With only press releases switched on, the top container holds a single row, the alarm.
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("14 March 2024 - 07:40", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertRowToggles(row, R.id.layout_date);

        // Tapping the full-screen alarm dismisses it; the wait holds until the frame is empty.
        full.performClick();
        TestApp.waitUntil(() -> fullScreen() == null);

        // The press list downloads again: the alarm heads the list and is not shown full screen again
        open(R.id.nav_police, R.id.nav_press);
        // The list is ready when the refresh layout exists and has stopped spinning, which means
        // the second download has finished.
        TestApp.waitUntil(() -> activity.findViewById(R.id.swipeRefresh) != null
                && !((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());
        // The alarm arrived again with that download, yet it is not shown full screen a second
        // time.
        assertNull(fullScreen());
        // Child 0 of the list is the alarm header above the press items.
        View header = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0);
        assertTrue(((TextView) header.findViewById(R.id.text)).getText().toString().contains("San Gottardo"));
        assertRowToggles(header, R.id.layout_date);

        // The police and information pages show the alarm row at their top
        for (int[] page : new int[][]{{R.id.nav_police, R.id.nav_prevention}, {R.id.nav_police, R.id.nav_school}, {R.id.nav_other, R.id.nav_info}}) {
            open(page[0], page[1]);
            TestApp.waitUntil(() -> true);
            // Each page's top container is read from the fragment now in content, not from the
            // activity, so views left from an earlier page are not picked.
            View content = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
            rows = (ViewGroup) ((ViewGroup) content.findViewById(R.id.layoutTopContainer)).getChildAt(0);
            assertTrue(rows.getChildAt(0) instanceof AlarmView);
        }
    }

    @Test
    public void webcamScreenShowsAlarmTiNotificaAndCampaignRows() throws Exception {
        launch();
        open(R.id.nav_territory, R.id.nav_webcam);
        TestApp.waitUntil(() -> activity.findViewById(R.id.layoutTopContainer) != null);
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layoutTopContainer)).getChildAt(0);
        // Three rows, in this order: alarm, TiNotifica and campaign.
        assertEquals(3, rows.getChildCount());
        assertTrue(rows.getChildAt(0) instanceof AlarmView);
        assertRowToggles(rows.getChildAt(0), R.id.layout_date);
        assertTrue(rows.getChildAt(1) instanceof TiNotificaView);
        // The TiNotifica and campaign rows reveal textReadAll when opened, while the alarm row
        // reveals its date layout.
        assertRowToggles(rows.getChildAt(1), R.id.textReadAll);
        assertTrue(rows.getChildAt(2) instanceof CampagneView);
        assertRowToggles(rows.getChildAt(2), R.id.textReadAll);

        View notifica = rows.getChildAt(1);
        // The row is opened first, so its read-all link is visible before it is tapped.
        notifica.findViewById(R.id.arrow).performClick();
        notifica.findViewById(R.id.textReadAll).performClick();
        // Reading a TiNotifica item starts a view of its web page.
        assertEquals("https://www3.ti.ch/DI/polizia/tinotifica/2024-012.html", shadowOf(activity).getNextStartedActivity().getDataString());

        View campaign = rows.getChildAt(2);
        campaign.findViewById(R.id.arrow).performClick();
        // The campaign's read-all link opens ActivityCampagneDetail inside the app instead of a
        // web page.
        campaign.findViewById(R.id.textReadAll).performClick();
        assertEquals(ActivityCampagneDetail.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnAnAlarmShowsTheNextOneNotYetShown() throws Exception {
        File data = tmp.newFolder();
        // Two alarms, A1 and A2, with every other list empty, so only these alarms drive the
        // full-screen frame.
        Files.write(new File(data, "news.json").toPath(), ("{\"data\":{\"alarms\":["
                + "{\"id\":\"A1\",\"type\":\"alarm\",\"date\":\"01.01.2024\",\"text\":\"uno\"},"
                + "{\"id\":\"A2\",\"type\":\"alarm\",\"date\":\"02.01.2024\",\"text\":\"due\"}],"
                + "\"news\":[],\"homeList\":[],\"pressReleaseList\":[],\"missingList\":[],\"wantedList\":[]}}").getBytes());
        server.serve(data);
        launch();
        // The earlier alarm, "uno", is shown first.
        assertEquals("uno", ((TextView) fullScreen().getView().findViewById(R.id.alarmFullFrag_textViewText)).getText().toString());

        fullScreen().getView().performClick();
        // After the tap the fragment may be swapped, so the wait checks that the fragment and its
        // view exist before reading the text "due".
        TestApp.waitUntil(() -> fullScreen() != null && fullScreen().getView() != null
                && "due".equals(((TextView) fullScreen().getView().findViewById(R.id.alarmFullFrag_textViewText)).getText().toString()));
        fullScreen().getView().performClick();
        // With both alarms shown, the next tap leaves the frame empty.
        TestApp.waitUntil(() -> fullScreen() == null);
    }

    /**
     * Expects the row to start closed. The first arrow tap must make shownWhenOpen visible and the
     * second must hide it again, so one call checks both directions.
     */
    private static void assertRowToggles(View row, int shownWhenOpen) {
        View arrow = row.findViewById(R.id.arrow);
        arrow.performClick();
        assertEquals(View.VISIBLE, row.findViewById(shownWhenOpen).getVisibility());
        arrow.performClick();
        assertEquals(View.GONE, row.findViewById(shownWhenOpen).getVisibility());
    }
}
