package ch.ti.csi.vostrapolizia.model.campagna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DtCommunicationRequestTest {

    private LocalApiServer server;
    private DtCommunication received;
    private boolean error;

    @Before
    public void startServer() throws Exception {
        server = LocalApiServer.start(new File("stubs/api-data"), 0);
        System.setProperty("vostrapolizia.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("vostrapolizia.server");
        server.stop();
    }

    private void request() throws Exception {
        DtCommunicationRequest request = new DtCommunicationRequest(new DtCommunicationRequest.DtCommunicationCallback() {
            @Override public void onCommunicationReceived(DtCommunication dtCommunication) { received = dtCommunication; }
            @Override public void onCommunicationError() { error = true; }
        });
        request.execute().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversTheActiveCampaignFromTheServer() throws Exception {
        request();

        assertNotNull(received);
        assertTrue(received.isActive());
        assertTrue(received.getHtmlText().startsWith("<h2>Campagna sicurezza stradale</h2>"));
        assertEquals(Arrays.asList(server.baseUrl() + "/images/campagna_1.png", server.baseUrl() + "/images/campagna_2.png"), received.getImages());
        assertEquals("https://www.ti.ch/", received.getLink());
        assertEquals("Scopri la campagna", received.getLinkDescription());
        assertEquals(Color.parseColor("#1B5E20"), received.getBackground());
    }

    @Test
    public void reportsAnErrorWhenTheServerIsDown() throws Exception {
        server.stop();

        request();

        assertTrue(error);
        assertEquals(null, received);
    }
}
