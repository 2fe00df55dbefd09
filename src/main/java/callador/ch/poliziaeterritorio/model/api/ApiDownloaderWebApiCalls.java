/*
 * Maps the five call keys to fixed endpoint URLs. The @StringDef lets lint flag keys outside that
 * set, while getUrl returns null for any other string at run time. All but the news call query
 * ArcGIS REST MapServer layers and ask for GeoJSON. The construction detail URL carries a [param]
 * placeholder that the caller replaces.
 */
package callador.ch.poliziaeterritorio.model.api;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApiDownloaderWebApiCalls {

    public static final String API_NEWS = "news";
    public static final String API_RADAR = "radar";
    public static final String API_WEBCAM = "webcam";
    public static final String API_CONSTRUCTION = "construction";
    public static final String API_CONSTRUCTION_DETAIL = "construction_detail";

    /**
     * SOURCE retention keeps the annotation for lint checks only; it does not reach the compiled
     * class.
     */
    @StringDef({ API_NEWS, API_RADAR, API_WEBCAM, API_CONSTRUCTION, API_CONSTRUCTION_DETAIL })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebApiCalls {}

    /**
     * Package-private. An unknown key returns null, so the caller can stop before making any
     * request; for example "radar" yields the radar layer query.
     */
    static String getUrl(@WebApiCalls String webApiCall) {
        switch (webApiCall) {
            case API_NEWS:
                // This is the one endpoint not on the ArcGIS server, and its os query parameter is
                // fixed to android.
                return "https://www3.ti.ch/DI/polizia/webService/v3/ApiNewsV2.php?os=android";
            case API_RADAR:
                return "https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrRadarPolizia/MapServer/0/query?where=1%3D1&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&outFields=*&returnGeometry=true&returnTrueCurves=false&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&returnExtentsOnly=false&f=geojson";
            case API_WEBCAM:
                return "https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrWebCams/MapServer/0/query?where=1%3D1&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&outFields=*&returnGeometry=true&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&f=geojson&orderByFields=WCT_ORDINAMENTO";
            case API_CONSTRUCTION:
                return "https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrCantieri/MapServer/0/query?where=1%3D1&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&outFields=*&returnGeometry=true&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&f=geojson";
            case API_CONSTRUCTION_DETAIL:
                // The caller swaps the literal [param] text for its parameter by plain string
                // replacement; for example, parameter 42 turns fid%3D%27[param]%27 into
                // fid%3D%2742%27.
                return "https://www.sitmap.ti.ch/arcgis/rest/services/livemap/LyrCantieri/MapServer/2/query?where=fid%3D%27[param]%27&geometryType=esriGeometryEnvelope&spatialRel=esriSpatialRelIntersects&returnGeometry=true&returnTrueCurves=false&returnIdsOnly=false&returnCountOnly=false&returnZ=false&returnM=false&returnDistinctValues=false&returnExtentsOnly=false&f=geojson";
            default:
                return null;
        }
    }
}
