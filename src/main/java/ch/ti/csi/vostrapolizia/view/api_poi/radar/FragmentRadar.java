/*
 * Shows every radar site from the static apiResult as a map marker whose icon depends on the
 * speed-limit code, and fills the bottom bar with place, limit and photo when a marker is tapped.
 * When opened with a "radar" argument from AdapterRadar, it skips downloading, draws pins once the
 * map loads, centres on that feature and fires its marker click. Otherwise it fits all markers in
 * view and may request the phone's location. hashMapFeatures links markers and features both ways,
 * so a click finds its feature and the dashboard selection finds its marker. A notice dialog
 * appears on each view creation until the user ticks its checkbox.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.radar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar.ApiRadarDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar.FeatureRadarDto;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.model.location.GeoLocationManager;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationCurrentAsyncTask;
import ch.ti.csi.vostrapolizia.view.api_poi.FragmentMapPoi;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.HashMap;

public class FragmentRadar extends FragmentMapPoi {

    /**
     * Limit code to marker drawable; codes without an entry fall back to limit_no in
     * getLimitImage.
     */
    private static HashMap<Long, Integer> limitsMarkerIcons;
    private static HashMap<Long, String> limitsValue;
    /**
     * Rebuilt on every drawPinsOnMap; as a BiMap it also gives the marker for a feature through
     * inverse().
     */
    private BiMap<Marker, FeatureRadarDto> hashMapFeatures;
    /**
     * Static and public so AdapterRadar reads the same list; both the pins and the dashboard cells
     * index into it.
     */
    public static ApiRadarDto apiResult;
    /**
     * Feature passed in the "radar" argument; when set, drawPinsOnMap centres on it instead of
     * fitting all markers.
     */
    private FeatureRadarDto radarSelectedFromDashboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // limiti
        limitsMarkerIcons = new HashMap<>();
        limitsMarkerIcons.put(1L, R.drawable.limit_1);
        limitsMarkerIcons.put(2L, R.drawable.limit_2);
        limitsMarkerIcons.put(3L, R.drawable.limit_3);
        limitsMarkerIcons.put(4L, R.drawable.limit_4);
        limitsValue = new HashMap<>();
        limitsValue.put(1L, "50");
        limitsValue.put(2L, "80");
        limitsValue.put(3L, "100");
        limitsValue.put(4L, "80-100");

        // Set in onCreate so they are already in place when onCreateView calls the superclass.
        webApiCall = ApiDownloaderWebApiCalls.API_RADAR;
        layoutId = R.layout.fragment_map;
        if (getArguments() != null && getArguments().containsKey("radar")) {
            // With a preselected radar the data already in apiResult is reused, and onMapLoaded
            // draws the pins itself.
            downloadData = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The favourite button is hidden on this screen.
        btnFavourite.setVisibility(View.GONE);

        if (getArguments() != null && getArguments().containsKey("radar")) {
            radarSelectedFromDashboard = (FeatureRadarDto) getArguments().getSerializable("radar");
        }

        // mostro il popup informativo (se non l'ho letto)
        if (!GenericDataManager.isPopupRadarRead(getActivity())) {
            showPopup();
        }

        return rootView;
    }

    private void showPopup() {
        if (getActivity() == null)
            return;

        View layoutPopup = View.inflate(getActivity(), R.layout.radar_fragment_dialog, null);
        AppCompatCheckBox dontShowAgainCheckBox = layoutPopup.findViewById(R.id.radar_fragment_dont_show_again_checkbox);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notice)
                .setMessage(R.string.notice_text_radar)
                .setView(layoutPopup)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The preference is stored only when the box is ticked at OK; any other way of
                    // closing leaves the popup to appear again on the next view creation.
                    if (dontShowAgainCheckBox.isChecked()) {
                        GenericDataManager.setPopupRadarRead(getActivity());
                    }
                })
                .show();
    }

    // se i dati ce li ho già allora devo disegnare i pin sulla mappa
    // (altrimenti li disegnerei al termine del download)
    @Override
    public void onMapLoaded() {
        if (!downloadData)
            drawPinsOnMap();
    }

    @Override
    protected void drawPinsOnMap() {
        if (getActivity() == null)
            return;

        // Clearing first removes markers from any earlier draw, and the BiMap is replaced so it
        // holds only the markers of this draw.
        map.clear();
        // The builder receives every marker position; build() needs at least one, so it is built
        // only when there are radars.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A BiMap keeps values unique too: putting a feature equal to one already stored under
        // another marker throws IllegalArgumentException.
        hashMapFeatures = HashBiMap.create();

        // ciclo su tutti i radar
        for (FeatureRadarDto feature : apiResult.features) {
            // salgo fino alle coordinate
            double lat = feature.geometry.coordinates.get(1).doubleValue();
            // Index 0 of coordinates is the longitude and index 1, read above, the latitude.
            double lon = feature.geometry.coordinates.get(0).doubleValue();

            // creo l'icona
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon));

            // setto l'icona
            markerOptions.icon(getLimitImage(feature.properties.limite));

            // aggiungo il marker alla mappa
            Marker marker = map.addMarker(markerOptions);
            //noinspection ConstantConditions
            builder.include(marker.getPosition());

            // salvo il radar (mi servirà per il click sul pin)
            hashMapFeatures.put(marker, feature);
        }

        // definisco i confini della mappa in base al posizionamento dei marker
        LatLngBounds bounds = hashMapFeatures.isEmpty() ? null : builder.build();

        // se ho un radar selezionato in homepage devo centrare quel radar, altrimenti centro tutti i marker
        if (radarSelectedFromDashboard != null) {
            // The inverse lookup finds the marker only when the argument feature equals one stored
            // in this draw; with no match it returns null.
            Marker selectedMarker = hashMapFeatures.inverse().get(radarSelectedFromDashboard);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude))
                    .zoom(GenericDataManager.getMapZoomLevel(getActivity(), true))
                    .build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // scateno il click per far vedere le info
            onMarkerClick(selectedMarker);
        } else {
            // sposto la mappa in modo da includere tutti i marker
            if (bounds != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 150);
                // 150 is the padding in pixels kept between the markers' bounds and the map edges.
                map.moveCamera(cameraUpdate);
            }
            // richiedo la geolocalizzazione del telefono
            if (GeoLocationManager.isLocationOnMapActive(getActivity())) {
                // Location is requested only in the fit-all branch, never when centring on a radar
                // chosen from the dashboard.
                new GeolocationCurrentAsyncTask(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private BitmapDescriptor getLimitImage(Long limit) {
        // Example: limite 3 gives limit_3, while null or 7 find no entry and fall through to
        // limit_no.
        Integer res = limitsMarkerIcons.get(limit);
        if (res != null)
            return BitmapDescriptorFactory.fromResource(res);
        return BitmapDescriptorFactory.fromResource(R.drawable.limit_no);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // prendo il radar relativo al marker cliccato
        FeatureRadarDto featureRadar = hashMapFeatures.get(marker);

        // setto i dati nella bottombar
        title.setText(featureRadar.properties.localita);
        // Example: limite 1 gives the max_speed string followed by "50 Km/h".
        String velocita = String.format("%s %s Km/h", getString(R.string.max_speed), limitsValue.get(featureRadar.properties.limite));
        text.setText(velocita);
        // The feature's fotografia is loaded into the bottom-bar image through the inherited
        // loadWebcamImage.
        loadWebcamImage(featureRadar.properties.fotografia, image);

        // The superclass decides the return value and any further reaction to the click.
        return super.onMarkerClick(marker);
    }

    /**
     * Toolbar resources and section flags for the shared screen code: police colour, with
     * campaigns and TiNotifica off and alarms on.
     */
    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_radar;
    }

    @Override
    public boolean showCampagne() {
        return false;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public boolean showTiNotifica() {
        return false;
    }
}
