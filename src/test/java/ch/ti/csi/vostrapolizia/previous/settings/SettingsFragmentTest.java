/*
 * UI tests of SettingsFragment, reached through ActivityMenu's drawer. Push rows change a
 * NotificationHub tag through AzurePushManager while a progress dialog shows. When there is no
 * token or no network, the switch goes back to its old state. Local rows store booleans through
 * BoolSettingsManager, and the zoom slider stores through GenericDataManager. Rows are found by
 * their title among the list's attached children, so every row has to be laid out; the tall screen
 * qualifier provides that. Every test runs with the server rule and the disclaimer already
 * accepted.
 */
package ch.ti.csi.vostrapolizia.previous.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.previous.push.AzurePushManager;
import ch.ti.csi.vostrapolizia.previous.push.FirebaseService;
import ch.ti.csi.vostrapolizia.previous.utils.BoolSettingsManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.android.material.navigation.NavigationView;
import com.microsoft.windowsazure.messaging.NotificationHub;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // every row on screen
public class SettingsFragmentTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    @Rule public final TestApp.Server server = new TestApp.Server();

    @Before
    public void setUp() throws Exception {
        // Skips the disclaimer so that openSettings() finds the drawer and the content area.
        GenericDataManager.setDisclaimerAccepted(ctx);
    }

    /** Starts the app, waits for the dashboard downloads and opens the settings from the drawer. */
    private RecyclerView openSettings() {
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        // Waits for the dashboard downloads first, so they do not finish in the middle of a test's
        // assertions.
        TestApp.waitUntil(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeRefresh)).isRefreshing());
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        // The settings item belongs to the "other" section's menu, so that section has to be
        // opened before nav_settings can be found and run.
        menu.performIdentifierAction(R.id.nav_other, 0);
        menu.performIdentifierAction(R.id.nav_settings, 0);
        // Runs the fragment transaction the menu action posted, so the settings fragment is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = a.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(fragment instanceof SettingsFragment);
        return fragment.requireView().findViewById(R.id.list);
    }

    /** The row whose title is the given string. */
    private View row(RecyclerView list, int title) {
        // Only rows currently attached to the list are searched; a row that is not laid out ends
        // in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.ePushSetting_textViewTitle);
            if (t != null && t.getText().toString().equals(ctx.getString(title)))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row " + ctx.getString(title));
    }

    private DosSwitch switchOf(RecyclerView list, int title) {
        return row(list, title).findViewById(R.id.ePushSetting_switch);
    }

    private static String subtitle(View row) {
        return ((TextView) row.findViewById(R.id.ePushSetting_textViewSubtitle)).getText().toString();
    }

    @Test
    public void pushSwitchChangesItsTagWithAProgressDialog() {
        // Saves a token, so that changing a push tag can actually register with NotificationHub.
        Robolectric.setupService(FirebaseService.class).onNewToken("token-settings");
        RecyclerView list = openSettings();
        View root = (View) list.getParent();
        // The version and date labels sit in the list's parent layout, not in the rows.
        assertEquals("3.4.15", ((TextView) root.findViewById(R.id.version)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.date)).getText().toString().matches("\\d\\d\\.11\\.2025"));

        // This title belongs to the row for the wanted tag, which is enabled by default.
        DosSwitch wanted = switchOf(list, R.string.pushSetting_title_1);
        assertTrue(wanted.isChecked());
        wanted.performClick();
        // The click opens a progress dialog while the tag is being changed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The subtitle ends with the "not enabled" text once the update has finished in the
        // background.
        TestApp.waitUntil(() -> subtitle(row(list, R.string.pushSetting_title_1)).endsWith(ctx.getString(R.string.pushSetting_notEnable)));
        assertFalse(AzurePushManager.isAzureTagSet(ctx, "wanted"));
        // The token is registered again without wanted, leaving press and missing.
        assertEquals(Arrays.asList("press", "missing"), NotificationHub.registeredTags("token-settings"));
        // The dialog is closed within half a second of main looper time after the update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());

        wanted.performClick();
        TestApp.waitUntil(() -> subtitle(row(list, R.string.pushSetting_title_1)).endsWith(ctx.getString(R.string.pushSetting_enable)));
        assertTrue(AzurePushManager.isAzureTagSet(ctx, "wanted"));
        // Turning it back on adds wanted as the last registered tag.
        assertEquals(Arrays.asList("press", "missing", "wanted"), NotificationHub.registeredTags("token-settings"));
    }

    @Test
    public void pushSwitchGoesBackWithoutTokenOrNetwork() {
        // No token is saved in this test, so the tag update fails.
        RecyclerView list = openSettings();
        DosSwitch press = switchOf(list, R.string.pushSetting_title_0);
        press.performClick();
        // The failure toast shows, and the switch goes back on with the stored tag unchanged.
        TestApp.waitUntil(() -> ctx.getString(R.string.pushSetting_msgUpdateFail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(press.isChecked());
        assertTrue(AzurePushManager.isAzureTagSet(ctx, "press"));

        // With no active network, the switch does not try the update.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        press.performClick();
        // The offline toast shows right after the click, without waiting.
        assertEquals(ctx.getString(R.string.globals_noConnection), ShadowToast.getTextOfLatestToast());
        assertTrue(press.isChecked());
        // the silent revert keeps the listener: the next toggle tries again
        press.performClick();
        // Three toasts: the earlier update failure plus the offline message for each of the two
        // clicks.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(press.isChecked());
    }

    @Test
    public void localSwitchesAndZoomSliderKeepTheirValues() {
        RecyclerView list = openSettings();
        View geo = row(list, R.string.setting_title_geo);
        // Only the geo row shows the extra subtitle line.
        assertEquals(View.VISIBLE, geo.findViewById(R.id.ePushSetting_textViewAdditionalSubtitle).getVisibility());
        // Both local switches start off, and one click turns each on.
        switchOf(list, R.string.setting_title_geo).performClick();
        switchOf(list, R.string.setting_title_speech).performClick();
        ((SeekBar) row(list, R.string.setting_title_geo_zoom).findViewById(R.id.slider)).setProgress(3);
        // Each local switch is stored right away under its own key in BoolSettingsManager.
        assertTrue(BoolSettingsManager.getSettingValue(ctx, "3"));
        assertTrue(BoolSettingsManager.getSettingValue(ctx, "5"));
        // The slider's progress is stored as the map zoom level, here 3.
        assertEquals(3, GenericDataManager.getMapZoomLevel(ctx, false));

        // Opening the settings again builds new rows, which must read the stored values back.
        list = openSettings();
        assertTrue(switchOf(list, R.string.setting_title_geo).isChecked());
        assertTrue(switchOf(list, R.string.setting_title_speech).isChecked());
        assertTrue(subtitle(row(list, R.string.setting_title_speech)).endsWith(ctx.getString(R.string.pushSetting_enable_non_push)));
        assertEquals(3, ((SeekBar) row(list, R.string.setting_title_geo_zoom).findViewById(R.id.slider)).getProgress());
    }

    /** A row the list recycles for another setting stores nothing on bind, and its switch then acts for the new setting. */
    @Test
    public void recycledRowsKeepEachSettingsOwnValue() {
        // Binds each row's holder to the other row's position, to check that binding alone stores
        // nothing and that the switch follows its newest setting.
        RecyclerView list = openSettings();
        View geo = row(list, R.string.setting_title_geo), press = row(list, R.string.pushSetting_title_0);
        int geoPosition = list.getChildAdapterPosition(geo), pressPosition = list.getChildAdapterPosition(press);
        RecyclerView.ViewHolder geoHolder = list.getChildViewHolder(geo);

        // the push row's holder now shows the geo setting (off), the geo row's holder the press tag (on)
        list.getAdapter().bindViewHolder(list.getChildViewHolder(press), geoPosition);
        // Showing the push row's holder for the geo setting must not start a tag change, so no
        // dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        list.getAdapter().bindViewHolder(geoHolder, pressPosition);
        // Showing the geo holder for the press tag (on) must not write the geo key.
        assertFalse(BoolSettingsManager.getSettingValue(ctx, "3"));

        // offline, the switch goes back silently and stays the press tag's
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // This switch now belongs to the press tag, so each offline click shows a toast and goes
        // back to on.
        DosSwitch recycled = geoHolder.itemView.findViewById(R.id.ePushSetting_switch);
        recycled.performClick();
        recycled.performClick();
        // One offline toast per click, and the geo key stays false.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(BoolSettingsManager.getSettingValue(ctx, "3"));
        assertTrue(recycled.isChecked());
    }
}
