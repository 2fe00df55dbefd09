/*
 * Maps each call name to its endpoint URL for ApiDownloader, which looks up its webApiCall through
 * getUrl and then downloads and parses the response. Every URL passes through server, so one
 * system property can redirect all calls to another host. An unknown name yields null, which makes
 * the download task report an error.
 */
package ch.ti.csi.vostrapolizia.model.api;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contiene i nomi delle chiamate alle API
 */

public class ApiDownloaderWebApiCalls {

  /**
   * These values are also the case labels in ApiDownloader.doInBackground; a new name needs a case
   * in both switches, or its response downloads but is never parsed while success is still
   * reported.
   */
  public static final String API_NEWS = "news";
  public static final String API_RADAR = "radar";
  public static final String API_WEBCAM = "webcam";
  public static final String API_CONSTRUCTION = "construction";
  public static final String API_CONSTRUCTION_DETAIL = "construction_detail";
  
  /**
   * SOURCE retention keeps the annotation for lint checks only; at runtime any string may still
   * arrive here.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({API_NEWS, API_RADAR, API_WEBCAM, API_CONSTRUCTION, API_CONSTRUCTION_DETAIL})
  public @interface WebApiCalls {

  }

  static String getUrl(String webApiCall) {
    switch (webApiCall) {
      case ApiDownloaderWebApiCalls.API_NEWS:
        return server("https://www3.ti.ch/DI/polizia/webService/v3/ApiNewsV2.php?os=android");
      
      case ApiDownloaderWebApiCalls.API_RADAR:
        return server("https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrRadarPolizia/MapServer/0/query?where=1%3D1&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&outFields=*&returnGeometry=true&returnTrueCurves=false&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&returnExtentsOnly=false&f=geojson");

      case ApiDownloaderWebApiCalls.API_WEBCAM:
        return server("https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrWebCams/MapServer/0/query?where=1%3D1&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&outFields=*&returnGeometry=true&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&f=geojson&orderByFields=WCT_ORDINAMENTO");

      case ApiDownloaderWebApiCalls.API_CONSTRUCTION:
        return server("https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrCantieri/MapServer/0/query?where=1%3D1&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&outFields=*&returnGeometry=true&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&f=geojson");
      
      // ApiDownloader replaces the [param] marker in the where clause with its parameter; with a
      // null parameter the marker is sent as is.
      case ApiDownloaderWebApiCalls.API_CONSTRUCTION_DETAIL:
        return server("https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrCantieri/MapServer/2/query?where=fid%3D%27[param]%27&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&returnGeometry=true&returnTrueCurves=false&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&returnExtentsOnly=false&f=geojson");
      default:
        return null;
    }
  }

  /**
   * With the system property "vostrapolizia.server" set (e.g. http://127.0.0.1:8080), the scheme
   * and host of the URL are replaced by it, keeping path and query; unset, the URL stays as written.
   */
  public static String server(String url) {
    String server = System.getProperty("vostrapolizia.server");
    return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
  }
}
