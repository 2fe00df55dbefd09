/*
 * Robolectric tests of the police news lists: press releases, wanted people and missing people.
 * Unread items get bold titles, and the drawer shows unread counters. "Read all" marks everything
 * only after the user confirms a dialog. Opening a detail marks that item read and lowers its
 * counter. start clears stored data, accepts the disclaimer and builds ActivityMenu. The tests
 * then pick sections with open, check titles with bold and read the drawer counters with counters.
 */
package ch.ti.csi.vostrapolizia.view.api_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.api.ManagerReadNews;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import com.google.android.material.navigation.NavigationView;


import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentApiNewsTest {

    @Rule public final TestApp.Server server = new TestApp.Server();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the activity to start a new download.
     */
    private ActivityController<ActivityMenu> controller;
    private ActivityMenu a;

    @Before
    public void start() throws Exception {
        TestApp.clearData();
        GenericDataManager.setDisclaimerAccepted(context);
        controller = Robolectric.buildActivity(ActivityMenu.class).setup();
        a = controller.get();
    }

    /** Opens a police section from the drawer and waits for its list: one alarm row above the news. */
    private RecyclerView open(int section, int news) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.btnSection).performClick();
        nav.getMenu().performIdentifierAction(R.id.nav_police, 0);
        nav.getMenu().performIdentifierAction(section, 0);
        // Runs the work that the menu actions posted to the main thread before the list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.list);
        // Every list has one alarm row at position 0 above its news. So open(R.id.nav_press, 3)
        // waits for 4 items and for a laid-out holder at position 3, the last item.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 1 + news && list.findViewHolderForAdapterPosition(news) != null);
        return list;
    }

    private static boolean bold(RecyclerView list, int position) {
        // The title must be a Spanned; a plain String would fail the cast.
        Spanned title = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText();
        StyleSpan[] spans = title.getSpans(0, title.length(), StyleSpan.class);
        // Only a title with exactly one span, and that span bold, counts as unread. No spans, or
        // two, give false.
        return spans.length == 1 && spans[0].getStyle() == Typeface.BOLD;
    }

    /** The unread counters of the drawer's police menu, as the drawer shows them when opened. */
    private String counters() {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so the counters are read from the menu's action
        // views as the user would see them.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = a.findViewById(R.id.nav_view);
        String counters = "";
        for (int id : new int[]{R.id.nav_press, R.id.nav_wanted_people, R.id.nav_missing_people})
            counters += "[" + ((TextView) nav.getMenu().findItem(id).getActionView()).getText() + "]";
        drawer.closeDrawer(GravityCompat.START, false);
        return counters;
    }

    @Test
    public void listsDownloadUnreadAreBoldAndReadAllAsksBeforeMarkingEverything() {
        // Marks item 2299 read before any download. Of the two wanted items, the one at position 2
        // therefore shows plain, and the wanted counter shows 1.
        ManagerReadNews.setRead(context, "2299");
        RecyclerView wanted = open(R.id.nav_wanted_people, 2);
        assertTrue(bold(wanted, 1));
        assertFalse(bold(wanted, 2));
        assertEquals("Ricercata: Anna Bianchi", ((TextView) wanted.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title)).getText().toString());
        assertTrue(bold(open(R.id.nav_missing_people, 2), 2));
        RecyclerView press = open(R.id.nav_press, 3);
        assertTrue(bold(press, 3));
        assertEquals("[3][1][2]", counters());

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_read_all, 0);
        // The read-all action only shows a dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The count is still 3 while the dialog is open, so nothing is marked before the user
        // confirms.
        assertEquals(3, NewsDto.getPressReleaseNotReadCount(context));
        // Confirming marks every press release read. Idling lets the list and the drawer refresh.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bold(press, 1) || bold(press, 2) || bold(press, 3));
        // The press counter empties while the wanted and missing counters keep their values.
        assertEquals("[][1][2]", counters());
        // With nothing left unread, read all is disabled.
        assertFalse(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_read_all).isEnabled());

        // A download that brings unread items again enables read all at once.
        context.getSharedPreferences("read_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        // With the read ids cleared, pausing and resuming downloads again. The items then count as
        // unread, and the action must become enabled again without any other step.
        controller.pause().resume();
        TestApp.waitUntil(() -> ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_read_all).isEnabled());
    }

    @Test
    public void cellOpensDetailWhichMarksItReadAndLowersTheCounter() {
        RecyclerView press = open(R.id.nav_press, 3);
        // Position 1 is the first press release, just below the alarm row.
        press.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the detail's own views, below the alarm rows (which have a date and a text too)
        View detail = (View) a.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.title).getParent();
        assertEquals("Furto con scasso a Bellinzona", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("14 March 2024", ((TextView) detail.findViewById(R.id.date)).getText().toString());
        // This item has no image, so its image view is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.image).getVisibility());
        TextView text = detail.findViewById(R.id.text);
        Spanned html = (Spanned) text.getText();
        // Taps the first link inside the HTML text, which should start a view of the contacts
        // page.
        html.getSpans(0, html.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("https://www3.ti.ch/DI/polizia/contatti.html", shadowOf(a).getNextStartedActivity().getDataString());
        // with no app for the link, the tap leaves the detail as it is
        shadowOf(a.getApplication()).checkActivities(true);
        html.getSpans(0, html.length(), ClickableSpan.class)[0].onClick(text);
        // Turns the checks off again, so the next started intent is captured as before.
        shadowOf(a.getApplication()).checkActivities(false);
        detail.findViewById(R.id.btnWeb).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www3.ti.ch/DI/polizia/comunicati/1201.html", web.getDataString());
        // Opening the detail lowered the press counter from 3 to 2. This test marked nothing else
        // read, so wanted and missing both show 2.
        assertEquals("[2][2][2]", counters());

        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After going back, the opened item is no longer bold.
        assertFalse(bold(press, 1));
        press.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = ((View) a.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.title).getParent()).findViewById(R.id.image);
        View decor = a.getWindow().getDecorView();
        // Draws the window so the second item's image is loaded; the wait holds until a drawable
        // with a real width arrives.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        TestApp.waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0);
        // A second opened item brings the press counter down to 1.
        assertEquals("[1][2][2]", counters());
    }
}
