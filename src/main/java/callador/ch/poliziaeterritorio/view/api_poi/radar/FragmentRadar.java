/*
 * Shows speed radars on a map: each feature in the shared static apiResult becomes a marker whose
 * icon depends on its limit code, and tapping a marker fills the title, speed text and photo. When
 * the fragment is opened with a "radar" argument, onCreate turns the download off, onMapLoaded
 * draws the pins at once, and the camera zooms to that radar and selects it. Otherwise the camera
 * fits all radars and may start a current-location lookup. A notice dialog appears each time until
 * the user ticks "don't show again".
 */
package callador.ch.poliziaeterritorio.view.api_poi.radar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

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

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderWebApiCalls;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar.ApiRadarDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar.FeatureRadarDto;
import callador.ch.poliziaeterritorio.model.generic.GenericDataManager;
import callador.ch.poliziaeterritorio.model.location.GeoLocationManager;
import callador.ch.poliziaeterritorio.utils.geolocation.GeolocationCurrentAsyncTask;
import callador.ch.poliziaeterritorio.view.api_poi.FragmentMapPoi;

import java.util.HashMap;

public class FragmentRadar extends FragmentMapPoi {

    /**
     * Public and static so AdapterRadar reads the same result; drawPinsOnMap iterates its
     * features, so it must be set before pins are drawn.
     */
    public static ApiRadarDto apiResult;
    private static HashMap<Long, Integer> limitsMarkerIcons;
    private static HashMap<Long, String> limitsValue;
    /**
     * Marker-to-feature map: the forward direction serves taps, the inverse finds the marker of
     * the radar chosen on the dashboard; HashBiMap.put throws if an equal feature is already bound
     * to another marker.
     */
    private BiMap<Marker, FeatureRadarDto> hashMapFeatures;
    private FeatureRadarDto radarSelectedFromDashboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        webApiCall = ApiDownloaderWebApiCalls.API_RADAR;
        layoutId = R.layout.fragment_map;

        // A "radar" argument means the data is already in apiResult, so no download is started.
        if(getArguments() != null && getArguments().containsKey("radar")){
            downloadData = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        btnFavourite.setVisibility(View.GONE);

        if(getArguments() != null && getArguments().containsKey("radar")){
            // Read here and used later by drawPinsOnMap to decide where the camera goes.
            radarSelectedFromDashboard = (FeatureRadarDto) getArguments().getSerializable("radar");
        }

        // The flag is stored only from the dialog, so the notice returns on each opening until it
        // is set.
        if (!GenericDataManager.isPopupRadarRead(getActivity())) {
            showPopup();
        }

        return view;
    }

    /**
     * Show the radar notice with a "don't show again" checkbox
     */
    private void showPopup() {

        // With no activity there is nothing to inflate the dialog into.
        if (this.getActivity() == null) {
            return;
        }

        View checkBoxView = View.inflate(this.getActivity(), R.layout.radar_fragment_dialog, null);
        AppCompatCheckBox checkBox = checkBoxView.findViewById(R.id.radar_fragment_dont_show_again_checkbox);

        new AlertDialog.Builder(this.getActivity()).setTitle(R.string.notice).setMessage(R.string.notice_text_radar).setView(checkBoxView).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Only OK with the box ticked stores the flag; OK without it shows the notice again
            // next time.
            if (checkBox.isChecked()) {
                GenericDataManager.setPopupRadarRead(getActivity());
            }
        }).show();
    }

    @Override
    public void onMapLoaded() {
        // Draws only when no download was requested.
        if (!downloadData) {
            drawPinsOnMap();
        }
    }

    @Override
    protected void drawPinsOnMap() {
        if (this.getActivity() == null) {
            return;
        }

        // Clearing first and starting a fresh BiMap keeps a redraw from leaving duplicate markers.
        map.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        hashMapFeatures = HashBiMap.create();

        for (FeatureRadarDto f : apiResult.features) {

            // Coordinates are in GeoJSON order, longitude then latitude, so index 1 is the
            // latitude.
            double lat = f.geometry.coordinates.get(1);
            double lng = f.geometry.coordinates.get(0);

            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng));
            markerOptions.icon(getLimitImage(f.properties.limite));
            Marker m = map.addMarker(markerOptions);
            bounds.include(m.getPosition());
            hashMapFeatures.put(m, f);
        }

        // build() throws when no point was included, so it is built only when there are radars.
        LatLngBounds bound = hashMapFeatures.isEmpty() ? null : bounds.build();
        // With no dashboard selection the camera fits every radar with 150 px padding.
        if(radarSelectedFromDashboard == null){
            if (bound != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bound, 150));
            }

            if (GeoLocationManager.isLocationOnMapActive(this.getActivity())) {
                new GeolocationCurrentAsyncTask(this.getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            // Finds the marker only if the argument feature equals one in apiResult under
            // FeatureRadarDto's equals and hashCode.
            Marker m = hashMapFeatures.inverse().get(radarSelectedFromDashboard);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(m.getPosition().latitude, m.getPosition().longitude)).zoom(GenericDataManager.getMapZoomLevel(getActivity(), true)).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Called directly so the detail panel fills as if the user had tapped the marker.
            onMarkerClick(m);
        }
    }

    /**
     * A null or unknown limit code gets the limit_no icon; codes 1–4 get limit_1 to limit_4.
     */
    private BitmapDescriptor getLimitImage(Long id){
        Integer res = limitsMarkerIcons.get(id);
        if (res != null) {
            return BitmapDescriptorFactory.fromResource(res);
        }
        return  BitmapDescriptorFactory.fromResource(R.drawable.limit_no);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker must come from the current drawing, since the BiMap is rebuilt on each draw.
        FeatureRadarDto radar = hashMapFeatures.get(marker);
        title.setText(radar.properties.localita);
        // With limite 2 the text reads as the max_speed string followed by "80 Km/h".
        text.setText(String.format("%s %s Km/h", getString(R.string.max_speed), limitsValue.get(radar.properties.limite)));
        loadWebcamImage(radar.properties.fotografia, image);
        return super.onMarkerClick(marker);
    }

    /**
     * The toolbar uses the police colour and titles, and the three flags below switch the extra
     * menu entries.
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
    public boolean showTiNotifica() {
        return false;
    }

    @Override
    public boolean showCampagne() {
        return false;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }
}
