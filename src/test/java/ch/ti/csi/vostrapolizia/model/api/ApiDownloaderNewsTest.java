package ch.ti.csi.vostrapolizia.model.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiDownloaderNewsTest {

    // The download itself is only reachable through the fixed news URL, so the document is handed
    // to the step the downloader runs on what it downloaded.
    private static void parse(String json) throws Exception {
        Method handleNewsApi = ApiDownloader.class.getDeclaredMethod("handleNewsApi", String.class);
        handleNewsApi.setAccessible(true);
        handleNewsApi.invoke(new ApiDownloader(ApiDownloaderWebApiCalls.API_NEWS, null, "news", null), json);
    }

    private static List<Object> ids(List<?> items) {
        List<Object> ids = new ArrayList<>();
        for (Object item : items) ids.add(item instanceof NewsDto ? ((NewsDto) item).getId() : ((AlarmsDto) item).getId());
        return ids;
    }

    @Test
    public void newsDocumentFillsListsCountersAndAlarms() throws Exception {
        parse(new String(Files.readAllBytes(Paths.get("stubs/api-data/news.json")), StandardCharsets.UTF_8));
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(List.of(1201, 1200, 1198), ids(NewsDto.getPressRelease()));
        assertEquals(List.of(2301, 2299), ids(NewsDto.getWantedPeople()));
        assertEquals(List.of(3105, 3102), ids(NewsDto.getMissingPeople()));
        assertEquals(null, NewsDto.getPressRelease().get(0).getImageUrl());

        assertEquals(3, NewsDto.getPressReleaseNotReadCount(context));
        ManagerReadNews.setRead(context, NewsDto.getPressRelease().get(1).getIdString());
        ManagerReadNews.setRead(context, "3102");
        assertEquals(2, NewsDto.getPressReleaseNotReadCount(context));
        assertEquals(1, NewsDto.getMissingPeopleNotReadCount(context));
        assertEquals(2, NewsDto.getWantedPeopleNotReadCount(context));

        assertEquals(List.of("A-2024-031"), ids(AlarmsDto.getAlarms()));
        assertEquals(List.of("T-2024-012"), ids(AlarmsDto.getTiNotifica()));
        assertEquals(List.of("C-2024-002"), ids(AlarmsDto.getCampagne()));
    }

    @Test
    public void nextDocumentReplacesListsAndDropsWhatItNoLongerHas() throws Exception {
        parse("{\"data\":{\"alarms\":[{\"id\":\"a1\",\"type\":\"alarm\",\"text\":\"uno\"},{\"id\":\"a2\",\"type\":\"alarm\"}],"
                + "\"news\":[{\"id\":1,\"title\":\"vecchia\"},{\"id\":2}],"
                + "\"homeList\":[],\"pressReleaseList\":[1,2],\"missingList\":[],\"wantedList\":[2]}}");
        parse("{\"data\":{\"alarms\":[{\"id\":\"a1\",\"type\":\"alarm\",\"text\":\"due\"}],"
                + "\"news\":[{\"id\":1,\"title\":\"nuova\"},{\"id\":3}],"
                + "\"homeList\":[],\"pressReleaseList\":[3,1,2],\"missingList\":[],\"wantedList\":[]}}");

        assertEquals(List.of(3, 1), ids(NewsDto.getPressRelease()));
        assertEquals("nuova", NewsDto.getPressRelease().get(1).getTitle());
        assertEquals(List.of(), NewsDto.getWantedPeople());
        assertEquals(List.of("a1"), ids(AlarmsDto.getAlarms()));
        assertEquals("due", AlarmsDto.getAlarms().get(0).getText());
    }
}
