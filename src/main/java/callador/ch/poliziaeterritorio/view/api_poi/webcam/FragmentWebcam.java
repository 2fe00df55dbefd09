/*
 * Shows webcams on a map with a detail panel and opens ActivityWebcam for the full list. Markers
 * are built from ManagerWebcam's result, and each one is mapped to its index in the feature list.
 * setDataToList builds the AdapterListPoi from the same result, so that index is also the adapter
 * row. Tapping a marker fills the panel, marks the row selected and starts a one-minute timer that
 * reloads the selected image into image and topImage. webcamId tracks the last webcam shown and is
 * passed on to ActivityWebcam.
 */
package callador.ch.poliziaeterritorio.view.api_poi.webcam;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderWebApiCalls;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.model.location.GeoLocationManager;
import callador.ch.poliziaeterritorio.utils.geolocation.GeolocationCurrentAsyncTask;
import callador.ch.poliziaeterritorio.view.api_poi.AdapterListPoi;
import callador.ch.poliziaeterritorio.view.api_poi.FragmentMapAndListPoi;

public class FragmentWebcam extends FragmentMapAndListPoi implements View.OnClickListener {

    private Marker currentSelectedMarker;
    /**
     * Seeded from the "webcamId" argument and replaced each time the detail panel is filled; 0
     * means none.
     */
    private long webcamId;
    private Handler handler;
    private final int REFRESH_TIME = 1000*60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLong yields 0 when the key is absent, as with no arguments.
        webcamId = getArguments() != null ? getArguments().getLong("webcamId") : 0;

        webApiCall = ApiDownloaderWebApiCalls.API_WEBCAM;
        layoutId = R.layout.fragment_map_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Image taps and the favourite button are both routed to onClick.
        image.setOnClickListener(this);
        btnFavourite.setOnClickListener(this);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_list is handled, opening ActivityWebcam; other items fall through.
        switch (item.getItemId()){
            case R.id.action_list:
                showList();
                break;
        }

        return false;
    }

    @Override
    public void onDestroy() {

        // Removes the pending refresh so the runnable does not run after the fragment is
        // destroyed.
        if(handler != null) {
            handler.removeCallbacks(refreshWebcamImage);
        }

        super.onDestroy();
    }

    @Override
    protected void drawPinsOnMap() {
        if(getActivity() == null) {
            return;
        }

        // Clearing the map and replacing the BiMap keeps a redraw from mixing old markers with new
        // indexes.
        map.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        hashMapFeatures = HashBiMap.create();

        for (int i = 0; i < ManagerWebcam.getApiResult().features.size(); i++) {
            FeatureWebcamDto f = ManagerWebcam.getApiResult().features.get(i);

            // GeoJSON order, so index 1 is the latitude and index 0 the longitude.
            double lat = f.geometry.coordinates.get(1);
            double lng = f.geometry.coordinates.get(0);

            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng));
            markerOptions.icon(getMarkerIcon(R.drawable.pin_webcam));
            Marker m = map.addMarker(markerOptions);
            bounds.include(m.getPosition());
            // Stores the loop index, unique per marker, so the BiMap can be inverted and the
            // adapter indexed by it.
            hashMapFeatures.put(m, i);
        }

        // build() throws when no webcam was added, so the camera stays put with none.
        if (!hashMapFeatures.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150));
        }

        // The current-location lookup runs on the thread pool only when location on the map is
        // turned on.
        if(GeoLocationManager.isLocationOnMapActive(this.getActivity())) {
            new GeolocationCurrentAsyncTask(this.getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void setDataToList() {
        // Built from the same result in the same order, so marker indexes line up with adapter
        // rows; the options menu is rebuilt now that a list exists.
        adapter = new AdapterListPoi(ManagerWebcam.getApiResult(), R.layout.cell_poi);
        if(getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentSelectedMarker = marker;
        populateDetailInfo(true);
        startWebcamRefresh();
        // false lets the map apply its default marker-click handling as well.
        return false;
    }

    private void populateDetailInfo(boolean show){

        // Does nothing until a marker has been tapped.
        if(currentSelectedMarker == null) {
            return;
        }

        // The index stored for this marker doubles as the adapter position.
        int position = hashMapFeatures.get(currentSelectedMarker);

        PoiDto item = adapter.getItem(position);

        webcamId = item.getId();
        // Selected, so the refresh every minute reloads its image.
        adapter.selectItem(position);
        title.setText(item.getTitle());
        text.setText(item.getLocation());

        if(FavouriteManager.isFavourite(item)){
            btnFavourite.setImageResource(R.drawable.ic_favourite_checked);
        } else {
            btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked);
        }

        loadWebcamImage(item.getImageUrl(), image);

        // show is false when only the favourite state changed, so the panel updates without being
        // shown again.
        if(show) {
            showDetailInfo();
        }
    }

    private void startWebcamRefresh(){
        // Only the first call creates the handler and posts; later taps reuse that single chain.
        if(handler == null) {
            this.handler = new Handler();
            handler.postDelayed(refreshWebcamImage, REFRESH_TIME);
        }
    }

    private final Runnable refreshWebcamImage = new Runnable() {
        public void run() {

            // With nothing selected the repost is skipped, which ends the chain.
            if(adapter.getSelectedItem() == null){
                return;
            }

            loadWebcamImage(adapter.getSelectedItem().getImageUrl(), topImage);
            loadWebcamImage(adapter.getSelectedItem().getImageUrl(), image);

            handler.postDelayed(this, REFRESH_TIME);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image:
                showList();
                break;
            case R.id.btnFavourite:
                // Acts on the last tapped marker, then refills the panel so the star icon matches
                // the new state.
                int position = hashMapFeatures.get(currentSelectedMarker);
                adapter.changeFavouriteStatus((adapter.getItem(position)));
                populateDetailInfo(false);
                break;
        }
    }

    @Override
    protected void showList() {
        Intent intentWebcam = new Intent(getActivity(), ActivityWebcam.class);
        // The id is added only when positive; without it ActivityWebcam starts on its first item.
        if(webcamId > 0) {
            intentWebcam.putExtra("webcamId", webcamId);
        }
        startActivity(intentWebcam);
    }

    @Override
    public void onCameraIdle() {
        // Null until the first drawPinsOnMap, when there are no markers yet.
        if(hashMapFeatures == null){
            return;
        }
        // After each camera move every marker's icon is set again to the webcam pin.
        for(int position : hashMapFeatures.values()) {
            Marker m = hashMapFeatures.inverse().get(position);
            m.setIcon(getMarkerIcon(R.drawable.pin_webcam));
        }
    }

    /**
     * The toolbar uses the territory colour and titles, and all three extra menu flags are on.
     */
    @Override
    public int getToolbarColorResource() {
        return R.color.territory;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_territory;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_webcam;
    }

    @Override
    public boolean showTiNotifica() {
        return true;
    }

    @Override
    public boolean showCampagne() {
        return true;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }
}
