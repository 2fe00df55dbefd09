package ch.ti.csi.vostrapolizia.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail.ApiConstructionDetailDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Until ApiDownloader compiles, these read the app's URLs as ApiDownloader does (Gson into its DTOs).
@RunWith(RobolectricTestRunner.class)
public class ApiDownloaderWebApiCallsTest {

    private LocalApiServer server;

    @After
    public void stopServer() {
        System.clearProperty("vostrapolizia.server");
        if (server != null) server.stop();
    }

    private <T> T download(String call, String parameter, Class<T> type) throws Exception {
        server = LocalApiServer.start(new File("stubs/api-data"), 0);
        System.setProperty("vostrapolizia.server", server.baseUrl());
        String url = ApiDownloaderWebApiCalls.getUrl(call).replace("[param]", parameter);
        assertTrue(url, url.startsWith(server.baseUrl() + "/arcgis/rest/services/livemap/"));
        try (InputStreamReader reader = new InputStreamReader(new URL(url).openStream())) {
            return new Gson().fromJson(reader, type);
        }
    }

    @Test
    public void withoutTheSettingUrlsStayAsWritten() {
        assertEquals("https://www3.ti.ch/DI/polizia/webService/v3/ApiNewsV2.php?os=android", ApiDownloaderWebApiCalls.getUrl("news"));
    }

    @Test
    public void webcamsComeOrderedByWctOrdinamento() throws Exception {
        ApiWebcamDto webcams = download("webcam", "", ApiWebcamDto.class);

        List<Long> order = new ArrayList<>();
        for (FeatureWebcamDto feature : webcams.features) order.add(feature.properties.wCTORDINAMENTO);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), order);
    }

    @Test
    public void constructionDetailHoldsOnlyTheRouteOfTheFid() throws Exception {
        ApiConstructionDetailDto detail = download("construction_detail", "CANT_102", ApiConstructionDetailDto.class);

        assertEquals(1, detail.features.size());
        assertEquals("LyrCantieri_tratte.2", detail.features.get(0).properties.gml_id);
        assertEquals(Arrays.asList(8.7925, 46.169), detail.features.get(0).geometry.coordinates.get(0));
    }
}
