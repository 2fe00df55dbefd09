/*
 * Checks that buttons and rows on these pages start the expected intents. The tap helper reaches
 * each page through two drawer menu items and waits until that page's fragment is the content. It
 * then clicks one view and returns the activity the click started. The test reads each intent's
 * action and data.
 */
package ch.ti.csi.vostrapolizia.view.police;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.other.info.FragmentInformations;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prevention, school and information pages, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Rule public final TestApp.Server server = new TestApp.Server();
    /**
     * The test assigns this activity before calling tap, which uses it.
     */
    private ActivityMenu a;

    /** Opens the drawer's menu, then its item, and taps the given view of the page shown. */
    private Intent tap(int menu, int item, Class<?> page, int view) {
        a.findViewById(R.id.btnDashboard).performClick(); // the drawer shows its top menu again
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(menu, 0);
        nav.getMenu().performIdentifierAction(item, 0);
        // Menu actions can change fragments after they return, so the helper waits for the page
        // type before looking up its view.
        TestApp.waitUntil(() -> page.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.content)));
        a.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(view).performClick();
        // Robolectric removes the intent it returns, so each call sees only the intent its own tap
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void buttonsAndRowsOpenTheWebsiteACallOrAnEmail() throws Exception {
        // The disclaimer is accepted before the activity is built.
        GenericDataManager.setDisclaimerAccepted(RuntimeEnvironment.getApplication());
        a = Robolectric.buildActivity(ActivityMenu.class).setup().get();

        assertEquals("https://www4.ti.ch/di/polizia/prevenzione",
                tap(R.id.nav_police, R.id.nav_prevention, FragmentPrevention.class, R.id.btnMoreInfo).getDataString());
        assertEquals("https://www4.ti.ch/di/polizia/scuola",
                tap(R.id.nav_police, R.id.nav_school, FragmentSchool.class, R.id.btnMoreInfo).getDataString());

        // The telephone row starts a dial intent with a "tel:" URI.
        Intent call = tap(R.id.nav_other, R.id.nav_info, FragmentInformations.class, R.id.layoutTelephone);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0848 25 55 55", call.getDataString());
        // The email row's intent carries the mail intent in EXTRA_INTENT, and the address is read
        // from the data's scheme-specific part.
        Intent email = tap(R.id.nav_other, R.id.nav_info, FragmentInformations.class, R.id.layoutEmailTerritory)
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("dt-dc@ti.ch", email.getData().getSchemeSpecificPart());
        // The website row starts a view intent with the site's URI.
        Intent website = tap(R.id.nav_other, R.id.nav_info, FragmentInformations.class, R.id.layoutWebsite);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://www4.ti.ch/di/polizia", website.getDataString());
    }
}
