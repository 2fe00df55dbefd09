/*
 * Drives FirebaseService directly. A data message with a topic becomes a notification, and its
 * content intent opens ActivityMenu on that topic's screen. A new token is saved, and starting the
 * app registers it with NotificationHub under the push tags that are still enabled. The disclaimer
 * is accepted first so that ActivityMenu shows its menu and content screens. Tests that start the
 * activity wait until its refresh indicator stops, so the launch downloads end while the server
 * rule is still running.
 */
package ch.ti.csi.vostrapolizia.previous.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;
import ch.ti.csi.vostrapolizia.view.api_news.press.FragmentPress;

import com.google.firebase.messaging.RemoteMessage;
import com.microsoft.windowsazure.messaging.NotificationHub;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    @Rule public final TestApp.Server server = new TestApp.Server();

    @Before
    public void setUp() throws Exception {
        // Without this, ActivityMenu would show the disclaimer and no content fragment.
        GenericDataManager.setDisclaimerAccepted(ctx);
    }

    @Test
    public void pressMessageNotifiesAndOpensPressReleases() {
        // setupService creates the service and runs its onCreate, as the system would before
        // delivering messages.
        FirebaseService service = Robolectric.setupService(FirebaseService.class);
        service.onMessageReceived(new RemoteMessage.Builder("x")
                .addData("topic", "press").addData("message", "Incidente a Lugano").build());

        // The first message is posted with notification id 1; the next test shows the second one
        // gets id 2.
        Notification n = shadowOf(ctx.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(ctx.getString(R.string.push_pressRelease), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Incidente a Lugano", n.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent is the one inside the PendingIntent; launching ActivityMenu with it
        // must land on the press releases.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class, intent).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentPress);
        waitForDownloads(a);
    }

    @Test
    public void eachNotificationOpensItsOwnTopic() {
        FirebaseService service = Robolectric.setupService(FirebaseService.class);
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("topic", "press").addData("message", "a").build());
        // Each message keeps its own topic extra, so the second pending intent does not overwrite
        // the first one's.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("topic", "wanted").addData("message", "b").build());

        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        assertEquals("press", topicOf(shadowOf(nm).getNotification(1)));
        assertEquals("wanted", topicOf(shadowOf(nm).getNotification(2)));
    }

    private static String topicOf(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getStringExtra(PushManager.KEY_NOTIFICATION_TOPIC);
    }

    @Test
    public void newTokenIsSavedAndStartRegistersEnabledTags() {
        Robolectric.setupService(FirebaseService.class).onNewToken("token-start");
        assertEquals("token-start", FirebaseService.getSavedPushToken(ctx));
        // Disables the wanted tag before launch; commit writes synchronously, so the start already
        // sees it.
        ctx.getSharedPreferences("AzureFN", Context.MODE_PRIVATE).edit().putBoolean("wanted", false).commit();

        ActivityMenu a = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        // Registration runs in the background, so the test waits until tags are recorded for the
        // token.
        TestApp.waitUntil(() -> NotificationHub.registeredTags("token-start") != null);
        // Only the enabled tags are registered, in the order press, missing.
        assertEquals(Arrays.asList("press", "missing"), NotificationHub.registeredTags("token-start"));
        waitForDownloads(a);
    }

    private static void waitForDownloads(ActivityMenu a) {
        // The indicator stops refreshing once the downloads started at launch are done.
        TestApp.waitUntil(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeRefresh)).isRefreshing());
    }
}
