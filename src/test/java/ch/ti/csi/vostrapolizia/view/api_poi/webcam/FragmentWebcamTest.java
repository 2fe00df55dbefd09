/*
 * Tests the webcam map screen and the ActivityWebcam pager it launches. A tapped pin fills the
 * info bar and loads its image, and the screen's top image appears only after a minute. The
 * favourite button toggles the stored favourite and its icon. The list action opens the pager on
 * the selected webcam, and the pager and its list stay in step in both directions. Further tests
 * cover an empty feed and a destroyed pager, which must stop its once-a-minute refresh.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.api_poi.AdapterListPoi;
import ch.ti.csi.vostrapolizia.view.api_poi.PoiTestBase;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentWebcamTest extends PoiTestBase {

    @Test
    public void aTappedPinShowsItsWebcamAndTheListOpensTheWebcamPager() {
        ActivityMenu activity = open(R.id.nav_territory, R.id.nav_webcam);
        Fragment webcams = content(activity);
        GoogleMap map = pins(webcams, 4);

        // ordered by WCT_ORDINAMENTO: Lugano, Bellinzona, Airolo, Chiasso
        View info = tapPin(webcams, map, map.getMarkers().get(1));
        // Marker 1 is Bellinzona in the ordering given above.
        assertEquals("Bellinzona", text(webcams, R.id.title));
        assertEquals("Bellinzona, rotonda di Sementina", text(webcams, R.id.text));
        ImageView image = info.findViewById(R.id.image);
        View decor = activity.getWindow().getDecorView();
        // The whole window is drawn once into an offscreen bitmap of its own size, so the views go
        // through a draw pass before the wait.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // The test waits until the info bar image's drawable is wider than 24 px.
        TestApp.waitUntil(() -> image.getDrawable().getIntrinsicWidth() > 24);
        // once a minute the list's image is loaded again
        ImageView top = webcams.getView().findViewById(R.id.topImage);
        // Before a minute has passed, the top image has no drawable; after 60 s of idling it has
        // one.
        assertNull(top.getDrawable());
        idleFor(60_000);
        assertNotNull(top.getDrawable());

        // favourite on, then off
        View favourite = info.findViewById(R.id.btnFavourite);
        favourite.performClick();
        assertEquals(1, FavouriteManager.getFavourites().size());
        // Id 14 is the Bellinzona webcam just tapped.
        assertEquals(14, FavouriteManager.getFavourites().get(0).getId());
        // The button's drawable must come from the checked favourite resource.
        assertEquals(R.drawable.ic_favourite_checked, shadowOf(((ImageView) favourite).getDrawable()).getCreatedFromResId());
        favourite.performClick();
        // A second click removes the favourite again, leaving the store empty.
        assertTrue(FavouriteManager.getFavourites().isEmpty());

        // the list action opens the pager on that webcam, the list in step with it
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The pager gets the webcam to show as the long extra "webcamId"; a result of 0 would mean
        // the extra was absent.
        assertEquals(14, intent.getLongExtra("webcamId", 0));
        ActivityWebcam pager = Robolectric.buildActivity(ActivityWebcam.class, intent).setup().get();
        ViewPager images = pager.findViewById(R.id.topImage);
        RecyclerView list = pager.findViewById(R.id.list);
        AdapterListPoi adapter = (AdapterListPoi) list.getAdapter();
        // The pager opens on page 1, which is Bellinzona, and the list selects the same webcam, id
        // 14.
        assertEquals(1, images.getCurrentItem());
        assertEquals(14, adapter.getSelectedItem().getId());

        // Moving the pager to page 2 selects id 11 in the list; tapping list cell 3 moves the
        // pager to page 3 and selects id 13.
        images.setCurrentItem(2);
        assertEquals(11, adapter.getSelectedItem().getId());
        tapCell(list, 3);
        assertEquals(3, images.getCurrentItem());
        assertEquals(13, adapter.getSelectedItem().getId());
    }

    @Test
    public void noWebcamsShowAnEmptyMap() throws Exception {
        openWithNoFeatures("webcams.json", R.id.nav_territory, R.id.nav_webcam);
    }

    @Test
    public void closingTheWebcamPagerStopsItsRefresh() {
        // The webcam section is opened and its four pins awaited before the pager is built on its
        // own for id 14.
        pins(content(open(R.id.nav_territory, R.id.nav_webcam)), 4);
        ActivityController<ActivityWebcam> controller = Robolectric.buildActivity(ActivityWebcam.class,
                new Intent().putExtra("webcamId", 14L)).setup();
        // A one-element array is used because the anonymous observer can only capture effectively
        // final locals.
        int[] refreshes = new int[1];
        ((ViewPager) controller.get().findViewById(R.id.topImage)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        idleFor(60_000);
        // One minute of idling gives exactly one change to the pager's adapter.
        assertEquals(1, refreshes[0]);
        // After the pager is destroyed, two more minutes pass without a change, so the count stays
        // at 1.
        controller.pause().stop().destroy();
        idleFor(120_000);
        assertEquals(1, refreshes[0]);
    }
}
