package ch.ti.csi.vostrapolizia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.MissingListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.PressReleaseListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.WantedListRealmDto;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionSites;
import ch.ti.csi.vostrapolizia.view.api_poi.radar.FragmentRadar;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ManagerWebcam;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.rules.ExternalResource;

/**
 * What the job tests share: the local API replacement on the sample data with the app pointed at it,
 * and waiting for the app's background downloads.
 */
public final class TestApp {

    private TestApp() {}

    /** Starts the replacement on stubs/api-data and points the app at it; stop() it after the test. */
    public static LocalApiServer startServer() throws IOException {
        LocalApiServer server = LocalApiServer.start(new File("stubs/api-data"), 0);
        System.setProperty("vostrapolizia.server", server.baseUrl());
        return server;
    }

    /** As a rule: the replacement started before each test, stopped after it and the app's setting cleared. */
    public static final class Server extends ExternalResource {
        public LocalApiServer api;

        @Override
        protected void before() throws IOException {
            api = startServer();
        }

        /** Serves the given folder instead, from now on. */
        public void serve(File dataDir) throws IOException {
            api.stop();
            api = LocalApiServer.start(dataDir, 0);
            System.setProperty("vostrapolizia.server", api.baseUrl());
        }

        @Override
        protected void after() {
            api.stop();
            System.clearProperty("vostrapolizia.server");
        }
    }

    /** Empties the stored news, alarms and favourites, and the last radar, webcam and site downloads. */
    public static void clearData() {
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(AlarmsDto.class);
            r.delete(NewsDto.class);
            r.delete(PressReleaseListRealmDto.class);
            r.delete(WantedListRealmDto.class);
            r.delete(MissingListRealmDto.class);
            r.delete(PoiDto.class);
        });
        FragmentRadar.apiResult = null;
        ManagerWebcam.setApiResult(null);
        FragmentConstructionSites.apiResult = null;
        FragmentConstructionDetail.apiResult = null;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
