/*
 * Checks the favourites screen from end to end. Two pins are first favourited from their own map
 * screens, and the favourites list then shows both. Tapping each cell opens the matching screen:
 * the webcam pager on the right page, or the construction detail. A left swipe on the first cell
 * then removes that favourite from both the store and the list. The setup empties the AlarmsDto
 * table in the default Realm, and the two helpers drive the screens through taps and synthetic
 * touch events.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.api_poi.PoiTestBase;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ActivityWebcam;

import com.google.android.gms.maps.GoogleMap;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentFavouriteTest extends PoiTestBase {

    @Before
    public void start() {
        // Realm only allows writes inside a transaction, so the delete runs in executeTransaction.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(AlarmsDto.class));
    }

    /** Taps a pin of a section's map and the favourite button of its info bar. */
    private static void favouritePin(int section, int pin) {
        Fragment screen = content(open(R.id.nav_territory, section));
        // The second argument is the number of markers the section is expected to show: 4 for
        // webcams and 3 for the other section used here.
        GoogleMap map = pins(screen, section == R.id.nav_webcam ? 4 : 3);
        // The marker must be tapped first, because the favourite button acted on is the one in the
        // info bar that this tap fills.
        map.performMarkerClick(map.getMarkers().get(pin));
        screen.getView().findViewById(R.id.btnFavourite).performClick();
    }

    /** A finger dragged from the right of a cell to its left. */
    private static void swipeLeft(RecyclerView list, View cell) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the cell's vertical middle and starts 10 px inside its right
        // edge, so the down event lands on the cell; a 1000 px wide cell gives x = 990.
        float y = cell.getTop() + cell.getHeight() / 2f, x = cell.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        // The up event comes at 120 ms, after the last move at 100 ms, and ends at x = 0.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 0, y, 0));
        // Idling lets the swipe animation and the removal it triggers run before the caller
        // asserts.
        idleFor(1000);
    }

    @Test
    public void favouritesOpenTheirScreensAndALeftSwipeDeletesOne() {
        favouritePin(R.id.nav_webcam, 1);       // Bellinzona, id 14
        favouritePin(R.id.nav_construction, 0); // Lugano, id 101
        ActivityMenu activity = open(R.id.nav_territory, R.id.nav_favourites);
        Fragment favourites = content(activity);
        RecyclerView list = favourites.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Cell 0 holds the webcam favourite, the first one added.
        tapCell(list, 0);
        // The intent the tap started is used to build a real ActivityWebcam, so its pager can be
        // checked; page 1 matches pin 1 tapped on the webcam map.
        ActivityWebcam webcam = Robolectric.buildActivity(ActivityWebcam.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) webcam.findViewById(R.id.topImage)).getCurrentItem());

        tapCell(list, 1);
        Fragment detail = content(activity);
        assertTrue(detail instanceof FragmentConstructionDetail);
        assertEquals("Lugano", text(detail, R.id.txtLocation));
        // Going back must show the same favourites fragment again, or the list swiped below would
        // belong to a screen that is not shown.
        activity.onBackPressed();
        TestApp.waitUntil(() -> content(activity) == favourites);

        // Swiping position 0 removes the webcam (id 14), which leaves only the construction site
        // with id 101.
        swipeLeft(list, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1, FavouriteManager.getFavourites().size());
        assertEquals(101, FavouriteManager.getFavourites().get(0).getId());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
