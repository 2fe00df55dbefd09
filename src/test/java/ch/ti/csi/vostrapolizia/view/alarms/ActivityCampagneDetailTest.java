/*
 * Robolectric tests of the campaign detail screen, fed by the local server that TestApp.Server
 * runs. An active campaign should show its HTML text, two slider images and a link button. An
 * inactive one should show only the info warning. A failed download should offer a retry snackbar.
 * Most tests wait through open until layoutData is visible. The inactive test must call
 * server.serve with its own campagne.xml before the activity is built, because the download starts
 * during setup.
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCampagneDetailTest {

    /**
     * Gives each test a fresh folder, deleted afterwards, to hold files that the server is told to
     * serve.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public final TestApp.Server server = new TestApp.Server();

    /**
     * setup() runs the activity through create, start and resume. The wait then holds until
     * layoutData turns visible, which the tests take as the sign that the campaign arrived.
     */
    private ActivityCampagneDetail open() {
        ActivityCampagneDetail activity = Robolectric.buildActivity(ActivityCampagneDetail.class).setup().get();
        TestApp.waitUntil(() -> activity.findViewById(R.id.layoutData).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void activeCampaignShowsHtmlImagesAndLink() throws Exception {
        ActivityCampagneDetail activity = open();

        WebView webView = activity.findViewById(R.id.fragment_di_communication_webview);
        // The default served campaign is active, and its HTML reaches the WebView through
        // loadDataWithBaseURL, where the shadow records it.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<b>30 km/h</b>"));
        // The warning is for inactive campaigns only, so it stays hidden here.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_di_communication_info).getVisibility());

        // Ion loads a slide's image when it is first drawn, as on screen
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_di_communication_slider)).getChildAt(0);
        View decor = activity.getWindow().getDecorView();
        // Draws the whole window into a bitmap of the decor's size, so each slide goes through a
        // draw pass.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(2, pager.getChildCount());
        // A positive intrinsic width means a real image has arrived in each of the two slides, not
        // just an empty drawable.
        TestApp.waitUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0
                && ((ImageView) pager.getChildAt(1)).getDrawable().getIntrinsicWidth() > 0);

        Button button = activity.findViewById(R.id.fragment_di_communication_button);
        assertEquals("Scopri la campagna", button.getText().toString());
        // The click should start an ACTION_VIEW intent for the campaign link, which the shadow
        // captures rather than launching.
        button.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.ti.ch/", intent.getDataString());
    }

    @Test
    public void inactiveCampaignShowsOnlyTheWarning() throws Exception {
        File data = tmp.newFolder();
        // active 0 marks the campaign inactive; the text and link are still present, to show they
        // are not displayed.
        Files.write(new File(data, "campagne.xml").toPath(),
                "<campagna><active>0</active><text>x</text><link>https://www.ti.ch/</link></campagna>".getBytes());
        server.serve(data);
        ActivityCampagneDetail activity = open();

        // With the campaign inactive, every content view is hidden and only the info view is
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_di_communication_webview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_di_communication_slider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_di_communication_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_di_communication_info).getVisibility());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // Stops the API server so the first download fails.
        server.api.stop();
        // Built directly rather than through open, because layoutData never turns visible while
        // the download fails.
        ActivityCampagneDetail activity = Robolectric.buildActivity(ActivityCampagneDetail.class).setup().get();
        TestApp.waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        Button retry = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Riprova", retry.getText().toString());

        // Starts a new server and stores it in server.api before the retry tap, so the second
        // download can succeed.
        server.api = TestApp.startServer();
        retry.performClick();
        TestApp.waitUntil(() -> activity.findViewById(R.id.layoutData).getVisibility() == View.VISIBLE);
    }
}
