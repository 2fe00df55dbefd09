/*
 * Tests the radar screen. Its markers take an icon per speed limit, and a tapped marker fills the
 * info bar and centres the camera on itself. A notice dialog opens on each visit until its "don't
 * show again" box is ticked before confirming. A radar cell on the dashboard opens this map
 * centred on that radar with the stored zoom. An empty feed still shows a map. The shared helpers
 * from PoiTestBase open sections, await pins and read texts.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardItemDto;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardSettingsManager;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardType;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.api_poi.PoiTestBase;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentRadarTest extends PoiTestBase {

    @Test
    public void pinsBySpeedLimitAndATappedPinFillsTheInfoBar() {
        Fragment radar = content(open(R.id.nav_police, R.id.nav_radar));
        GoogleMap map = pins(radar, 5);

        // radar.json: limits 1, 1, 2, 3, 4
        assertEquals(Arrays.asList(R.drawable.limit_1, R.drawable.limit_1, R.drawable.limit_2, R.drawable.limit_3, R.drawable.limit_4),
                map.getMarkers().stream().map(m -> m.getIcon().getResourceId()).collect(Collectors.toList()));

        // Index 2 is the first marker with the limit_2 icon in the order listed above.
        Marker rivera = map.getMarkers().get(2);
        tapPin(radar, map, rivera);
        assertEquals("Rivera, Strada cantonale", text(radar, R.id.title));
        // The info text is the max_speed string followed by " 80 Km/h"; the speed shown is not the
        // icon's number.
        assertEquals(radar.getString(R.string.max_speed) + " 80 Km/h", text(radar, R.id.text));
        // An equal camera target shows that the tap also centres the map on the marker.
        assertEquals(rivera.getPosition(), map.getCameraPosition().target);
    }

    @Test
    public void theNoticeShowsUntilItsBoxIsTicked() {
        open(R.id.nav_police, R.id.nav_radar);
        // The notice is found as the latest dialog Robolectric saw, opened along with the screen.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        ((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Confirming without ticking the box does not stop the notice, so a second visit shows a
        // new dialog instance.
        open(R.id.nav_police, R.id.nav_radar);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(notice, again);
        ((AppCompatCheckBox) again.findViewById(R.id.radar_fragment_dont_show_again_checkbox)).setChecked(true);
        // This time the box is ticked before the positive button is pressed.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        open(R.id.nav_police, R.id.nav_radar);
        // The third visit creates no dialog, so the latest one is still the one confirmed above.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDashboardCellCentresTheMapOnItsRadar() {
        Context context = RuntimeEnvironment.getApplication();
        // The radar dashboard section is activated and the radar popup is marked read, both before
        // the activity is built.
        DashboardSettingsManager.init(context);
        DashboardItemDto item = DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.RADAR);
        item.setActivated(true);
        DashboardSettingsManager.saveDashboardSettingItem(context, item);
        GenericDataManager.setPopupRadarRead(context);

        ActivityController<ActivityMenu> controller = Robolectric.buildActivity(ActivityMenu.class).setup();
        ActivityMenu activity = controller.get();
        // These 300 ms give the dashboard time to build its sections before polling starts.
        idleFor(300);
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // list it finds back out.
        RecyclerView[] list = new RecyclerView[1];
        // The test waits for a RecyclerView whose adapter is an AdapterRadar and which holds all 5
        // radars, so the tap below hits a filled cell.
        TestApp.waitUntil(() -> (list[0] = (RecyclerView) find(activity.findViewById(R.id.content),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof AdapterRadar)) != null
                && list[0].getAdapter().getItemCount() == 5);
        // Cell 2 is the same radar as marker 2, Rivera.
        tapCell(list[0], 2);

        Fragment radar = content(activity);
        GoogleMap map = pins(radar, 5);
        assertEquals(map.getMarkers().get(2).getPosition(), map.getCameraPosition().target);
        // The zoom must equal the stored map zoom level exactly, hence the delta of 0.
        assertEquals(GenericDataManager.getMapZoomLevel(context, true), map.getCameraPosition().zoom, 0);
        assertEquals("Rivera, Strada cantonale", text(radar, R.id.title));

        // leaving the app keeps the screen's state, its radar included, in a parcel
        Bundle state = new Bundle();
        // The activity is paused, stopped and asked to save its state into the bundle.
        controller.pause().stop().saveInstanceState(state);
        // Writing the saved bundle into a Parcel throws if any value in it cannot be parcelled, so
        // a normal return is the check.
        Parcel.obtain().writeBundle(state);
    }

    @Test
    public void noRadarsShowAnEmptyMap() throws Exception {
        // The helper receives the data file name and the two menu items that reach the screen.
        openWithNoFeatures("radar.json", R.id.nav_police, R.id.nav_radar);
    }
}
