/*
 * Covers ActivityMenu's first start and its drawer navigation, against the local server. A fresh
 * start shows the disclaimer without a drawer until it is accepted. After that the dashboard opens
 * and location permission is requested once. Later starts skip both, and an intent carrying a push
 * topic opens that section with its title and subtitle. The second test opens section menus and
 * screens from the drawer, puts a detail screen on the back stack and pops it again.
 */
package ch.ti.csi.vostrapolizia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.previous.push.EnumAzureTag;
import ch.ti.csi.vostrapolizia.previous.push.PushManager;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.view.dashboard.FragmentDashboard;
import ch.ti.csi.vostrapolizia.view.police.FragmentPrevention;
import ch.ti.csi.vostrapolizia.view.api_news.FragmentApiNewsDetail;
import ch.ti.csi.vostrapolizia.view.police.emergency_call.ActivityDetailCall;

/**
 * JOBS.md 1 and 2: the start and the navigation drawer. With -Dvostrapolizia.print=true, the start
 * prints what the screens show (README: start the app).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {

    @Rule public final TestApp.Server server = new TestApp.Server();

    @Test
    public void firstStartShowsTheDisclaimerUntilAcceptedThenTheDashboard() {
        // Relies on no accepted disclaimer being stored yet, so the activity shows its accept
        // button instead of the drawer layout.
        ActivityMenu activity = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        assertNotNull(activity.findViewById(R.id.btnAccept));
        assertNull(activity.findViewById(R.id.drawer_layout));

        activity.findViewById(R.id.btnAccept).performClick();
        // A condition that is always true idles the main looper once, running the work the accept
        // click posted.
        TestApp.waitUntil(() -> true);

        assertTrue(GenericDataManager.isDisclaimerAccepted(activity));
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertTrue(content(activity) instanceof FragmentDashboard);
        // Accepting the disclaimer leads to a request for fine location as the first permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        print(activity);

        // The next start skips the disclaimer, and the permission is not asked again.
        ActivityMenu again = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        assertNotNull(again.findViewById(R.id.drawer_layout));
        // Null means the second start made no permission request at all.
        assertNull(shadowOf(again).getLastRequestedPermission());
        // The toolbar shows the section's title, not the app's label, after every start.
        assertEquals(again.getString(R.string.menu_dashboard), ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
        // The topic extra uses the WANTED tag's code name, the same key the push notifications put
        // in their intents.
        Intent push = new Intent(again, ActivityMenu.class).putExtra(PushManager.KEY_NOTIFICATION_TOPIC, EnumAzureTag.WANTED.getCodeName());
        Toolbar toolbar = Robolectric.buildActivity(ActivityMenu.class, push).setup().get().findViewById(R.id.toolbar);
        assertEquals(again.getString(R.string.menu_wanted_people), toolbar.getTitle().toString());
        // The subtitle names the police section, which the wanted screen belongs to.
        assertEquals(again.getString(R.string.menu_police), toolbar.getSubtitle().toString());
    }

    @Test
    public void drawerOpensMenusAndSectionsAndBackPopsDetails() {
        Context context = RuntimeEnvironment.getApplication();
        // Accepted in advance, so this activity opens straight into the drawer and dashboard.
        GenericDataManager.setDisclaimerAccepted(context);
        ActivityMenu activity = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        nav.getHeaderView(0).findViewById(R.id.btnSection).performClick(); // the menu of sections, whichever an earlier test left open
        nav.getMenu().performIdentifierAction(R.id.nav_police, 0);
        assertNotNull(nav.getMenu().findItem(R.id.nav_press));
        // In the police section menu, the press item also carries an action view.
        assertNotNull(nav.getMenu().findItem(R.id.nav_press).getActionView());
        TextView header = nav.getHeaderView(0).findViewById(R.id.txtSectionHeader);
        // The drawer header shows the name of the open section.
        assertEquals(context.getString(R.string.menu_police), header.getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_prevention, 0);
        // The fragment transaction is asynchronous, so the test waits for the new content.
        TestApp.waitUntil(() -> content(activity) instanceof FragmentPrevention);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(context.getString(R.string.menu_prevention), toolbar.getTitle().toString());
        assertEquals(context.getString(R.string.menu_police), toolbar.getSubtitle().toString());
        // The title is tinted with the section's color; titleView finds the TextView that shows
        // it.
        assertEquals(context.getColor(R.color.police), titleView(toolbar).getCurrentTextColor());

        // A detail screen goes on the back stack; its call action opens the 117 screen, and Back
        // pops it and restores the toolbar.
        FragmentUtils.addFragment(activity, R.id.content, new FragmentApiNewsDetail(), null, null);
        // addFragment puts the detail on the back stack, above the prevention screen.
        TestApp.waitUntil(() -> content(activity) instanceof FragmentApiNewsDetail);
        // The detail screen clears the toolbar title.
        assertEquals("", toolbar.getTitle().toString());
        // clickMenuItem returning true means the activity handled the call action.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_call));
        assertEquals(ActivityDetailCall.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        // Back pops the detail and shows the prevention screen again, with its title restored.
        TestApp.waitUntil(() -> content(activity) instanceof FragmentPrevention);
        assertEquals(context.getString(R.string.menu_prevention), toolbar.getTitle().toString());

        // The section header goes back to the menu of sections; the dashboard button to the dashboard.
        nav.getHeaderView(0).findViewById(R.id.btnSection).performClick();
        // Back in the section list, police-only items such as press are gone.
        assertNull(nav.getMenu().findItem(R.id.nav_press));
        nav.getMenu().performIdentifierAction(R.id.nav_territory, 0);
        assertNotNull(nav.getMenu().findItem(R.id.nav_webcam));
        nav.getHeaderView(0).findViewById(R.id.btnDashboard).performClick();
        TestApp.waitUntil(() -> content(activity) instanceof FragmentDashboard);
        // The dashboard button returns the drawer to the main menu, which holds the "other" item.
        assertNotNull(nav.getMenu().findItem(R.id.nav_other));
    }

    private static Fragment content(ActivityMenu activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static TextView titleView(Toolbar toolbar) {
        // Toolbar makes its title view internally, so it is found as the child TextView whose text
        // equals the title.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView
                    && ((TextView) toolbar.getChildAt(i)).getText().equals(toolbar.getTitle()))
                return (TextView) toolbar.getChildAt(i);
        }
        throw new AssertionError("no title view");
    }

    private static void print(ActivityMenu activity) {
        // Boolean.getBoolean is true only when the system property holds "true", so output is off
        // by default.
        if (!Boolean.getBoolean("vostrapolizia.print"))
            return;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("ActivityMenu shows " + content(activity).getClass().getSimpleName()
                + ", toolbar \"" + toolbar.getTitle() + "\"");
    }
}
