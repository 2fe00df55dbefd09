/*
 * Exercises ApiDownloader against the local API server that TestApp.Server starts for each test on
 * the sample data, or on a temporary folder after server.serve. Each test first empties the stored
 * data and the screens' static results. It then starts one or more downloads on the thread pool
 * and waits until the listener has been called once for each. Finally it checks what NewsDto,
 * AlarmsDto and the screens' static apiResult fields hold. The two tag lists are the only link
 * between the listener callbacks and the waiting test thread.
 */
package ch.ti.csi.vostrapolizia.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.AsyncTask;

import ch.ti.csi.vostrapolizia.TestApp;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionSites;
import ch.ti.csi.vostrapolizia.view.api_poi.radar.FragmentRadar;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ManagerWebcam;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiDownloaderTest {

    /**
     * Gives each test a new, empty root folder, which tests can point the server at with
     * server.serve and then fill through serve(String).
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    @Rule public final TestApp.Server server = new TestApp.Server();
    /**
     * Tags in the order their callbacks arrived; download() waits on the combined size of this
     * list and the next one, so entries left from an earlier download count toward the next wait.
     */
    private final List<String> succeeded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    /**
     * The tests expect the reported tag to equal the call name, because download() passes the same
     * call string in both tag-like positions.
     */
    private final ApiDownloaderListener listener = new ApiDownloaderListener() {
        @Override public void apiDownloadSuccess(String tag) { succeeded.add(tag); }
        @Override public void apiDownloadError(String tag) { failed.add(tag); }
    };

    @Before
    public void setUp() throws Exception {
        // Without this, rows and static results from an earlier test could satisfy or break the
        // assertions on lists, counters and nulls.
        TestApp.clearData();
    }

    // Starts the downloads as the app's screens do, and waits for each listener call.
    private void download(String parameter, String... calls) {
        // Every call gets its own task on the pool executor, so several calls run side by side
        // instead of queuing on AsyncTask's serial default.
        for (String call : calls)
            new ApiDownloader(call, parameter, call, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Returns once each call has reported: three calls return after three tags in total,
        // whether successes or errors; waitUntil fails the test after ten seconds.
        TestApp.waitUntil(() -> succeeded.size() + failed.size() == calls.length);
    }

    private void serve(String news) throws Exception {
        // Overwrites news.json in the served folder; the second download in
        // nextNewsReplacesListsAndDropsWhatItNoLongerHas expects this new content.
        Files.write(new File(folder.getRoot(), "news.json").toPath(), news.getBytes(StandardCharsets.UTF_8));
    }

    private static List<Object> ids(List<?> items) {
        List<Object> ids = new ArrayList<>();
        // News items give their numeric id and any other item is cast to AlarmsDto, so the list
        // must hold only these two types; the expected lists use Integer and String values for the
        // comparison.
        for (Object item : items) ids.add(item instanceof NewsDto ? ((NewsDto) item).getId() : ((AlarmsDto) item).getId());
        return ids;
    }

    @Test
    public void newsFillsListsCountersAndAlarms() {
        download(null, "news");
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(List.of("news"), succeeded);
        assertEquals(List.of(1201, 1200, 1198), ids(NewsDto.getPressRelease()));
        assertEquals(List.of(2301, 2299), ids(NewsDto.getWantedPeople()));
        assertEquals(List.of(3105, 3102), ids(NewsDto.getMissingPeople()));
        // The first press release in the sample data has no image, and the result must stay null
        // rather than become an empty string or a URL built on the server address.
        assertNull(NewsDto.getPressRelease().get(0).getImageUrl());

        // All three press releases start unread; marking the second one read drops the count to 2,
        // and "3102" takes the missing count from 2 to 1, while wanted stays at 2.
        assertEquals(3, NewsDto.getPressReleaseNotReadCount(context));
        ManagerReadNews.setRead(context, NewsDto.getPressRelease().get(1).getIdString());
        ManagerReadNews.setRead(context, "3102");
        assertEquals(2, NewsDto.getPressReleaseNotReadCount(context));
        assertEquals(1, NewsDto.getMissingPeopleNotReadCount(context));
        assertEquals(2, NewsDto.getWantedPeopleNotReadCount(context));

        // Alarms are split by their type into three lists, with one sample entry in each.
        assertEquals(List.of("A-2024-031"), ids(AlarmsDto.getAlarms()));
        assertEquals(List.of("T-2024-012"), ids(AlarmsDto.getTiNotifica()));
        assertEquals(List.of("C-2024-002"), ids(AlarmsDto.getCampagne()));
    }

    @Test
    public void nextNewsReplacesListsAndDropsWhatItNoLongerHas() throws Exception {
        // Points the server at the empty temporary folder, so the news answer comes only from what
        // serve(String) writes next.
        server.serve(folder.getRoot());
        serve("{\"data\":{\"alarms\":[{\"id\":\"a1\",\"type\":\"alarm\",\"text\":\"uno\"},{\"id\":\"a2\",\"type\":\"alarm\"}],"
                + "\"news\":[{\"id\":1,\"title\":\"vecchia\"},{\"id\":2}],"
                + "\"homeList\":[],\"pressReleaseList\":[1,2],\"missingList\":[],\"wantedList\":[2]}}");
        download(null, "news");
        serve("{\"data\":{\"alarms\":[{\"id\":\"a1\",\"type\":\"alarm\",\"text\":\"due\"}],"
                + "\"news\":[{\"id\":1,\"title\":\"nuova\"},{\"id\":3}],"
                + "\"homeList\":[],\"pressReleaseList\":[3,1,2],\"missingList\":[],\"wantedList\":[]}}");
        // Needed because the wait compares the total with calls.length: the earlier "news" tag
        // would already make the total 1 and end the wait before the second download had finished.
        succeeded.clear();
        download(null, "news");

        assertEquals(List.of("news"), succeeded);
        // pressReleaseList [3,1,2] gives [3,1]: order follows that list, and id 2 is dropped
        // because the news array no longer contains it.
        assertEquals(List.of(3, 1), ids(NewsDto.getPressRelease()));
        // News 1 carries the new title, so stored entries are updated and not kept from the first
        // answer.
        assertEquals("nuova", NewsDto.getPressRelease().get(1).getTitle());
        assertEquals(List.of(), NewsDto.getWantedPeople());
        // Alarm a2 is gone and a1 has its new text, so the alarms are replaced by the latest
        // answer.
        assertEquals(List.of("a1"), ids(AlarmsDto.getAlarms()));
        assertEquals("due", AlarmsDto.getAlarms().get(0).getText());
    }

    @Test
    public void poiLayersReachTheirScreens() {
        download(null, "radar", "webcam", "construction");

        // Checked first so that a failed download shows up here instead of as a null dereference
        // below.
        assertEquals(List.of(), failed);
        assertEquals(5, FragmentRadar.apiResult.features.size());
        // The photo path in the data is resolved against the running server's base URL.
        assertEquals(server.api.baseUrl() + "/images/radar_1.png", FragmentRadar.apiResult.features.get(0).properties.fotografia);
        List<Long> order = new ArrayList<>();
        for (FeatureWebcamDto feature : ManagerWebcam.getApiResult().features) order.add(feature.properties.wCTORDINAMENTO);
        // The webcams come out ordered by their wCTORDINAMENTO value.
        assertEquals(List.of(1L, 2L, 3L, 4L), order);
        assertEquals("CANT_101", FragmentConstructionSites.apiResult.features.get(0).properties.fID);
    }

    @Test
    public void constructionDetailHoldsOnlyTheRouteOfTheFid() {
        // The parameter picks which site's route the detail call returns.
        download("CANT_102", "construction_detail");

        assertEquals(List.of("construction_detail"), succeeded);
        assertEquals(1, FragmentConstructionDetail.apiResult.features.size());
        assertEquals("LyrCantieri_tratte.2", FragmentConstructionDetail.apiResult.features.get(0).properties.gml_id);
        assertEquals(List.of(8.7925, 46.169), FragmentConstructionDetail.apiResult.features.get(0).geometry.coordinates.get(0));
    }

    @Test
    public void eachDownloadReportsItsErrorWhenTheServerIsDown() {
        // With the server stopped, every connection fails.
        server.api.stop();

        download("CANT_102", "news", "radar", "webcam", "construction", "construction_detail");

        assertEquals(List.of(), succeeded);
        assertEquals(5, failed.size());
        // A failed download leaves the radar result as null and, after clearData, the press list
        // empty.
        assertNull(FragmentRadar.apiResult);
        assertEquals(List.of(), NewsDto.getPressRelease());
    }

    @Test
    public void anErrorAnswerIsReportedAsError() throws Exception {
        // The folder is empty at this point, so the radar request gets an error answer instead of
        // data.
        server.serve(folder.getRoot());

        download(null, "radar");

        assertEquals(List.of("radar"), failed);
    }

    @Test
    public void withoutTheSettingUrlsStayAsWritten() {
        // With the property cleared, getUrl must return the built-in production address unchanged.
        System.clearProperty("vostrapolizia.server");
        assertEquals("https://www3.ti.ch/DI/polizia/webService/v3/ApiNewsV2.php?os=android", ApiDownloaderWebApiCalls.getUrl("news"));
    }
}
