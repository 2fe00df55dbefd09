package callador.ch.poliziaeterritorio.model.api;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import callador.ch.poliziaeterritorio.CsiApplication;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.AlarmsDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.ApiNewsDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.NewsDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.NewsDtoDeserializer;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.detail.ApiConstructionDetailDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar.ApiRadarDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.AlarmsListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.HomeListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.MissingListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.NewsListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.PressReleaseListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.WantedListRealmDto;
import callador.ch.poliziaeterritorio.view.api_poi.construction_sites.FragmentConstructionDetail;
import callador.ch.poliziaeterritorio.view.api_poi.construction_sites.FragmentConstructionSites;
import callador.ch.poliziaeterritorio.view.api_poi.radar.FragmentRadar;
import callador.ch.poliziaeterritorio.view.api_poi.webcam.ManagerWebcam;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiDownloader extends AsyncTask<Void, Void, Boolean> {

    private final String webApiCall;
    private final String parameter;
    private final String tag;
    private final ApiDownloaderListener callback;

    /**
     * Initialize an asynchronous downloader of the API JSON.
     * @param webApiCall the web api call is one of the static values that identifies the web api url from ApiDownloaderWebApiCalls (ex. ApiDownloaderWebApiCalls.API_NEWS).
     * @param parameter the parameter of the web api, set to null if not in use.
     * @param tag the callback tag to provide to the ApiDownloaderListener methods to identify who started the download.
     * @param callback the callback of the downloader defined by the ApiDownloaderListener implementation. Can be null.
     */
    public ApiDownloader(String webApiCall, String parameter, String tag, ApiDownloaderListener callback) {
        this.webApiCall = webApiCall;
        this.parameter = parameter;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Unknown call names have no URL and fail without a network request.
        String url = ApiDownloaderWebApiCalls.getUrl(webApiCall);
        if(url == null) return false;

        // Every "[param]" placeholder is replaced; with a null parameter the placeholder stays in
        // the URL.
        if(parameter != null) url = url.replace("[param]", parameter);
        String json = downloadJson(url);
        if(json != null) {
            try {
                switch (webApiCall) {
                    case ApiDownloaderWebApiCalls.API_NEWS:
                        handleNewsApi(json);
                        break;
                    case ApiDownloaderWebApiCalls.API_RADAR:
                        handleRadarApi(json);
                        break;
                    case ApiDownloaderWebApiCalls.API_WEBCAM:
                        handleWebcamApi(json);
                        break;
                    case ApiDownloaderWebApiCalls.API_CONSTRUCTION:
                        handleConstructionSitesApi(json);
                        break;
                    case ApiDownloaderWebApiCalls.API_CONSTRUCTION_DETAIL:
                        handleConstructionSitesDetailApi(json);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Without a callback the result is dropped; news updates then arrive through the
        // "refresh-apinews" broadcast.
        if(callback == null) return;

        if(result) callback.apiDownloadSuccess(tag);
        else callback.apiDownloadError(tag);
    }


    /**
     * Tries the request up to 3 times, retrying only on IOException. A non-200 response is not
     * retried and returns null, an error.
     */
    private String downloadJson(String apiUrl) {
        int attempt = 1;
        do {
            try {
                StringBuilder result = new StringBuilder();
                URL url = new URL(apiUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Successful response
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()), 8192);
                        String line;
                        while ((line = reader.readLine()) != null) result.append(line);
                        reader.close();
                    }
                    // The return leaves the loop on the first attempt that throws nothing; the loop
                    // only repeats through the catch.
                    return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? result.toString() : null; // No break in this do...while loop! We handle the return value.
                } finally {
                    // Also on a failed read, the connection and its stream are released.
                    conn.disconnect();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                attempt++;
                // Attempts 1, 2 and 3 run; after the third failure attempt becomes 4 and null is
                // returned.
                if(attempt > 3) return null;
            }
        } while (true);
    }

    private void handleNewsApi(String json) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(NewsDto.class, new NewsDtoDeserializer());
        Gson g = gsonBuilder.create();
        ApiNewsDto apiNewsDto = g.fromJson(json, ApiNewsDto.class);

        AlarmsListRealmDto alarmsRealmDto = new AlarmsListRealmDto(apiNewsDto.data.alarms);
        NewsListRealmDto newsRealmDto = new NewsListRealmDto(apiNewsDto.data.news);
        HomeListRealmDto homeRealmDto = new HomeListRealmDto(apiNewsDto.data.homeList);
        PressReleaseListRealmDto pressReleaseRealmDto = new PressReleaseListRealmDto(apiNewsDto.data.pressReleaseList);
        MissingListRealmDto missingRealmDto = new MissingListRealmDto(apiNewsDto.data.missingList);
        WantedListRealmDto wantedListRealmDto = new WantedListRealmDto(apiNewsDto.data.wantedList);

        Realm realm = Realm.getDefaultInstance();

        try {
            // Clear the lists that are replaced as a whole
            realm.executeTransaction((Realm innerRealm) -> {
                innerRealm.delete(HomeListRealmDto.class);
                innerRealm.delete(PressReleaseListRealmDto.class);
                innerRealm.delete(MissingListRealmDto.class);
                innerRealm.delete(WantedListRealmDto.class);
            });

            // Alarms and news are not cleared first: insertOrUpdate merges them by primary key, and
            // stale rows are pruned below.
            realm.executeTransaction((Realm innerRealm) -> {
                innerRealm.insertOrUpdate(alarmsRealmDto);
                innerRealm.insertOrUpdate(newsRealmDto);
                innerRealm.insertOrUpdate(homeRealmDto);
                innerRealm.insertOrUpdate(pressReleaseRealmDto);
                innerRealm.insertOrUpdate(missingRealmDto);
                innerRealm.insertOrUpdate(wantedListRealmDto);
            });

            // delete old alarms list
            if (alarmsRealmDto.getAlarmsListId().length > 0) {
                // The query runs outside the transaction; the deletion of its results happens inside
                // one.
                RealmResults<AlarmsDto> results = realm.where(AlarmsDto.class).not().in("id", alarmsRealmDto.getAlarmsListId()).findAll();
                realm.executeTransaction((Realm innerRealm) -> results.deleteAllFromRealm());
            }

            // delete old news list
            if (newsRealmDto.getNewsListId().length > 0) {
                RealmResults<NewsDto> results = realm.where(NewsDto.class).not().in("id", newsRealmDto.getNewsListId()).findAll();
                realm.executeTransaction((Realm innerRealm) -> results.deleteAllFromRealm());
            }
        } finally {
            realm.close();
        }

        // Both broadcasts are sent after every successful news download, with or without a
        // callback.
        LocalBroadcastManager.getInstance(CsiApplication.getInstance()).sendBroadcast(new Intent("update-alarms"));
        LocalBroadcastManager.getInstance(CsiApplication.getInstance()).sendBroadcast(new Intent("show-alarms-fullscreen"));

        // Without a callback, notify the news screens that the news were refreshed
        if(callback == null) LocalBroadcastManager.getInstance(CsiApplication.getInstance()).sendBroadcast(new Intent("refresh-apinews"));
    }

    private void handleRadarApi(String json) {
        // Set static var published result to be used by FragmentRadar
        FragmentRadar.apiResult = new GsonBuilder().create().fromJson(json, ApiRadarDto.class);
    }

    private void handleWebcamApi(String json) {
        // Publish the result through ManagerWebcam
        ManagerWebcam.setApiResult(new GsonBuilder().create().fromJson(json, ApiWebcamDto.class));
    }

    private void handleConstructionSitesApi(String json) {
        // Set static var published result to be used by FragmentConstructionSites
        FragmentConstructionSites.apiResult = new GsonBuilder().create().fromJson(json, ApiConstructionSitesDto.class);
    }

    private void handleConstructionSitesDetailApi(String json) {
        // Set static var published result to be used by FragmentConstructionDetail
        FragmentConstructionDetail.apiResult = new GsonBuilder().create().fromJson(json, ApiConstructionDetailDto.class);
    }
}
