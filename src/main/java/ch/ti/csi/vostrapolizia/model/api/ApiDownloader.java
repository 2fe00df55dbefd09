package ch.ti.csi.vostrapolizia.model.api;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.ti.csi.vostrapolizia.CsiApplication;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.ApiNewsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDtoDeserializer;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail.ApiConstructionDetailDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar.ApiRadarDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.AlarmsListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.HomeListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.MissingListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.NewsListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.PressReleaseListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.WantedListRealmDto;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionSites;
import ch.ti.csi.vostrapolizia.view.api_poi.radar.FragmentRadar;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ManagerWebcam;

import com.google.gson.GsonBuilder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/* ----------------------------------------------------------------------------------------------------- FILE DESCRIPTION -- */

/**
 * Fetch da API - Task asincrono per scaricare i contenuti dal web
 */

/* ------------------------------------------------------------------------------------------------------------ CODE -- */

public class ApiDownloader extends AsyncTask<Void, Void, Boolean> {

  /* -------------------------------------------------------------------------------------------------- DECLARATIONS -- */
  
  private final String webApiCall;
  /**
   * Optional: when null, the URL from getUrl is used unchanged, without replacing the placeholder.
   */
  private final String parameter;
  private final String tag;
  /**
   * May be null; onPostExecute then reports nothing, and handleNewsApi sends a "refresh-apinews"
   * broadcast instead.
   */
  private final ApiDownloaderListener callback;
  
  /* ----------------------------------------------------------------------------------------------------- FUNCTIONS -- */

  public ApiDownloader(String webApiCall, String parameter, String tag, ApiDownloaderListener callback) {
    this.webApiCall = webApiCall;
    this.parameter = parameter;
    this.tag = tag;
    this.callback = callback;
  }
  
  // Scarica i contenuti dal web
  @Override protected Boolean doInBackground(Void... voids) {
    
    // An unknown call name has no URL, so the task ends at once and reports an error.
    String url = ApiDownloaderWebApiCalls.getUrl(webApiCall);
    if (url == null) return false;
    
    // Only the construction detail URL holds the "[param]" placeholder; the value is inserted as
    // given, with no URL encoding.
    if (parameter != null) url = url.replace("[param]", parameter);
    
    // Null when all three attempts failed with an IOException, or on a non-200 response.
    String content = downloadJson(url);
    
    try {
      if (content != null) {
        // Any other name would still return true without parsing; getUrl returns null first for
        // such names, so that cannot happen.
        switch (webApiCall) {
          case ApiDownloaderWebApiCalls.API_NEWS: handleNewsApi(content); break;
          case ApiDownloaderWebApiCalls.API_RADAR: handleRadarApi(content); break;
          case ApiDownloaderWebApiCalls.API_WEBCAM: handleWebcamApi(content); break;
          case ApiDownloaderWebApiCalls.API_CONSTRUCTION: handleConstructionSitesApi(content); break;
          case ApiDownloaderWebApiCalls.API_CONSTRUCTION_DETAIL: handleConstructionSitesDetailApi(content); break;
        }
                
        return true;
      }
    } catch (Exception ex) { ex.printStackTrace(); }

    return false;
  }
  
  /**
   * Runs on the main thread, so listener callbacks may touch the UI.
   */
  @Override protected void onPostExecute(Boolean result) {
    
    // Se la chiamata è stata fatta senza listener
    if (callback == null) return;
    
    // Altrimenti, restituisci il risultato
    if (result) callback.apiDownloadSuccess(tag);
    else callback.apiDownloadError(tag);
  }
  
  /* ----------------------------------------------------------------------------------------- INTERNALS FUNCTIONS -- */

  // Scarica il contenuto dell'URL, con al massimo 3 tentativi in caso di errore di rete
  private String downloadJson(String url) {

    // Counts the current attempt: 1, 2 and 3 run, and the third failure returns null.
    int attempts = 1;
    
    // Retries run back to back, with no delay between them.
    while (true) {
      try {

        StringBuilder result = new StringBuilder();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
          // Any other status code skips the body, and the method returns null (an error).
          if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
            BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()), 8192);
            String s;
            while ((s = br.readLine()) != null) {
              // readLine drops line breaks, so the JSON is joined into one line; this holds for
              // JSON, since breaks only matter between tokens.
              result.append(s);
            }
            br.close();
          }
          return c.getResponseCode() == HttpURLConnection.HTTP_OK ? result.toString() : null;
        } finally {
          // Also on a failed read, the connection and its stream are released.
          c.disconnect();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
        if (++attempts > 3) return null;
      }
    }
  }
  
  // Gestisce il risultato della chiamata all'API delle News
  private void handleNewsApi(String json) {
    
    // Trasforma la risposta in un elemento ApiNewsDto
    GsonBuilder gsonBuilder = new GsonBuilder();
    // NewsDto needs its own deserializer; the default Gson mapping is not used for it.
    gsonBuilder.registerTypeAdapter(NewsDto.class, new NewsDtoDeserializer());
    ApiNewsDto apiNews = gsonBuilder.create().fromJson(json, ApiNewsDto.class);

    // Trasforma l'elemento ApiNewsDto in un elemento AlarmsListRealmDto
    final AlarmsListRealmDto alarmsRealm = new AlarmsListRealmDto(apiNews.data.alarms);
    // Trasforma l'elemento ApiNewsDto in un elemento NewsListRealmDto
    final NewsListRealmDto newsRealm = new NewsListRealmDto(apiNews.data.news);
    // Trasforma l'elemento ApiNewsDto in un elemento HomeListRealmDto
    final HomeListRealmDto homeRealm = new HomeListRealmDto(apiNews.data.homeList);
    // Trasforma l'elemento ApiNewsDto in un elemento PressReleaseListRealmDto
    final PressReleaseListRealmDto pressReleaseRealm = new PressReleaseListRealmDto(apiNews.data.pressReleaseList);
    // Trasforma l'elemento ApiNewsDto in un elemento MissingListRealmDto
    final MissingListRealmDto missingRealm = new MissingListRealmDto(apiNews.data.missingList);
    // Trasforma l'elemento ApiNewsDto in un elemento WantedListRealmDto
    final WantedListRealmDto wantedRealm = new WantedListRealmDto(apiNews.data.wantedList);
    
    // Cancella da Realm le liste precedenti
    Realm realm = Realm.getDefaultInstance();
    try {
      // Alarms and news are left out of this clear so they can be updated in place by id and pruned
      // below.
      realm.executeTransaction(innerRealm -> {
      
        innerRealm.delete(HomeListRealmDto.class);
        innerRealm.delete(PressReleaseListRealmDto.class);
        innerRealm.delete(MissingListRealmDto.class);
        innerRealm.delete(WantedListRealmDto.class);
      });

      // Salva le liste in Realm (insert)
      realm.executeTransaction(innerRealm -> {
      
        // insertOrUpdate relies on primary keys; rows with the same key are overwritten rather than
        // duplicated.
        innerRealm.insertOrUpdate(alarmsRealm);
        innerRealm.insertOrUpdate(newsRealm);
        innerRealm.insertOrUpdate(homeRealm);
        innerRealm.insertOrUpdate(pressReleaseRealm);
        innerRealm.insertOrUpdate(missingRealm);
        innerRealm.insertOrUpdate(wantedRealm);
      });

      // Se ho una lista di ID da salvare, cancella gli altri allarmi rimasti a Realm
      if (alarmsRealm.getAlarmsListId().length > 0) {
      
        // Realm queries are bound to this thread's instance, closed below once the writes are done.
        final RealmResults<AlarmsDto> realmToDelete = realm.where(AlarmsDto.class).not().in("id", alarmsRealm.getAlarmsListId()).findAll();
        realm.executeTransaction(innerRealm -> realmToDelete.deleteAllFromRealm());
      }
    
      // Se ho una lista di ID da salvare, cancella le altre news rimaste a Realm
      if (newsRealm.getNewsListId().length > 0) {
      
        final RealmResults<NewsDto> realmToDelete = realm.where(NewsDto.class).not().in("id", newsRealm.getNewsListId()).findAll();
        realm.executeTransaction(innerRealm -> realmToDelete.deleteAllFromRealm());
      }
    } finally {
      realm.close();
    }

    // Aggiorna le screen degli allarmi
    LocalBroadcastManager.getInstance(CsiApplication.getInstance()).sendBroadcast(new Intent("update-alarms"));

    // Mostra gli allarmi a schermo intero
    LocalBroadcastManager.getInstance(CsiApplication.getInstance()).sendBroadcast(new Intent("show-alarms-fullscreen"));
    
    // Senza listener, chiede di ricaricare le news
    if (callback == null) LocalBroadcastManager.getInstance(CsiApplication.getInstance()).sendBroadcast(new Intent("refresh-apinews"));
  }

  // Gestisce il risultato della chiamata all'API del Radar
  private void handleRadarApi(String json) {

    // Trasforma la risposta in un elemento ApiRadarDto
    FragmentRadar.apiResult = new GsonBuilder().create().fromJson(json, ApiRadarDto.class);
  }

  // Gestisce il risultato della chiamata all'API della Webcam
  private void handleWebcamApi(String json) {

    // Trasforma la risposta in un elemento ApiWebcamDto
    ManagerWebcam.setApiResult(new GsonBuilder().create().fromJson(json, ApiWebcamDto.class));
  }

  // Gestisce il risultato della chiamata all'API dei Cantieri
  private void handleConstructionSitesApi(String json) {

    // Trasforma la risposta in un elemento ApiConstructionSitesDto
    FragmentConstructionSites.apiResult = new GsonBuilder().create().fromJson(json, ApiConstructionSitesDto.class);
  }

  // Gestisce il risultato della chiamata all'API del dettaglio Cantiere
  private void handleConstructionSitesDetailApi(String json) {

    // Trasforma la risposta in un elemento ApiConstructionDetailDto
    FragmentConstructionDetail.apiResult = new GsonBuilder().create().fromJson(json, ApiConstructionDetailDto.class);
  }
}
