/*
 * Checks DtCommunicationRequest against the local server. One test expects the active campaign
 * with every field read from the sample data. The other stops the server first and expects only
 * the error callback. request() runs the task, blocks until its background work ends, then idles
 * the main looper so the callback has run before the assertions.
 */
package ch.ti.csi.vostrapolizia.model.campagna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import ch.ti.csi.vostrapolizia.TestApp;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DtCommunicationRequestTest {

    @Rule public final TestApp.Server server = new TestApp.Server();
    private DtCommunication received;
    private boolean error;

    private void request() throws Exception {
        DtCommunicationRequest request = new DtCommunicationRequest(new DtCommunicationRequest.DtCommunicationCallback() {
            @Override public void onCommunicationReceived(DtCommunication dtCommunication) { received = dtCommunication; }
            @Override public void onCommunicationError() { error = true; }
        });
        // Waits for the background part of the task for at most 20 seconds; if it takes longer,
        // get throws and the test fails.
        request.execute().get(20, TimeUnit.SECONDS);
        // AsyncTask delivers its result on the main thread, and under Robolectric the looper has
        // to be idled for that to happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversTheActiveCampaignFromTheServer() throws Exception {
        request();

        assertNotNull(received);
        assertTrue(received.isActive());
        assertTrue(received.getHtmlText().startsWith("<h2>Campagna sicurezza stradale</h2>"));
        // Image paths from the data are resolved against the server's base URL.
        assertEquals(Arrays.asList(server.api.baseUrl() + "/images/campagna_1.png", server.api.baseUrl() + "/images/campagna_2.png"), received.getImages());
        assertEquals("https://www.ti.ch/", received.getLink());
        assertEquals("Scopri la campagna", received.getLinkDescription());
        // The background is compared as the parsed color integer, not as the hex string.
        assertEquals(Color.parseColor("#1B5E20"), received.getBackground());
    }

    @Test
    public void reportsAnErrorWhenTheServerIsDown() throws Exception {
        server.api.stop();

        request();

        assertTrue(error);
        // After the error, no communication may have been delivered.
        assertEquals(null, received);
    }
}
