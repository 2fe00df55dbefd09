/*
 * Shows construction sites from the API_CONSTRUCTION download both as map pins and as a list, on
 * top of FragmentMapAndListPoi. drawPinsOnMap reads the static apiResult, adds one marker per
 * feature and stores each marker against its feature index in hashMapFeatures. That index is then
 * used as the adapter position, so marker taps, the favourite button and the info panel all
 * resolve the same PoiDto. currentSelectedMarker carries the last tapped pin between these
 * handlers. A local "refresh-favourites" broadcast re-syncs the list and the panel when favourites
 * change in another screen.
 */
package callador.ch.poliziaeterritorio.view.api_poi.construction_sites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderWebApiCalls;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.FeatureConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.model.location.GeoLocationManager;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.utils.geolocation.GeolocationCurrentAsyncTask;
import callador.ch.poliziaeterritorio.view.api_poi.AdapterListPoi;
import callador.ch.poliziaeterritorio.view.api_poi.FragmentMapAndListPoi;

public class FragmentConstructionSites extends FragmentMapAndListPoi implements AdapterListPoi.OnItemClickListener, View.OnClickListener, AdapterListPoi.OnFavouriteChanged {

    /**
     * Static, so it is shared by every instance; drawPinsOnMap and setDataToList both read it
     * without a null check, so it must be set before either runs.
     */
    public static ApiConstructionSitesDto apiResult;
    /**
     * Pin last tapped on the map; it stays null until the first tap, and populateDetailInfo does
     * nothing while it is null.
     */
    private Marker currentSelectedMarker;

    /**
     * Registers the receiver here and unregisters it in onDestroy, so it lives as long as the
     * fragment instance rather than just its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // called by super
        super.onCreate(savedInstanceState);

        // set values
        webApiCall = ApiDownloaderWebApiCalls.API_CONSTRUCTION;
        layoutId = R.layout.fragment_map_list;

        // Receive broadcast
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                    new IntentFilter("refresh-favourites"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // call super
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // hide some ui
        topImage.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        // click listener
        layoutInfo.setOnClickListener(this);
        // Tapping the info panel opens the detail screen and the star toggles the favourite; both
        // go through onClick and act on currentSelectedMarker.
        btnFavourite.setOnClickListener(this);

        // return value
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the same getActivity() null check guards both.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Rebuilds every pin from scratch: the map is cleared and hashMapFeatures is replaced, so
     * markers from an earlier call never stay in the lookup.
     */
    @Override
    protected void drawPinsOnMap() {

        // clear map and setup as blank
        map.clear();

        // require camera to fit the markers
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // setup map
        hashMapFeatures = HashBiMap.create();

        // add pins
        for (int i = 0; i < apiResult.features.size(); i++) {
            // get item
            FeatureConstructionSitesDto item = apiResult.features.get(i);

            // get values
            double lat = item.geometry.coordinates.get(1);
            // Coordinates are read as [longitude, latitude]: index 1 is the latitude and index 0
            // the longitude.
            double lng = item.geometry.coordinates.get(0);

            // create options
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng));
            markerOptions.icon(getMarkerIcon(R.drawable.pin_construction));

            // crate and add marker
            Marker marker = map.addMarker(markerOptions);
            // Every marker widens the bounds; build() needs at least one included point.
            builder.include(marker.getPosition());

            // save in map
            hashMapFeatures.put(marker, i);
        }

        // move camera (not with no sites, as build() needs a point)
        if (!hashMapFeatures.isEmpty()) {
            // 150 is the padding in pixels between the fitted bounds and the map edges, so for
            // example two sites are both shown with that margin around them.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
        }

        // if geolocation requested
        if (GeoLocationManager.isLocationOnMapActive(getActivity())) {
            // Runs on AsyncTask's thread pool executor rather than the serial default, so it does
            // not wait behind other AsyncTasks, and starts only after the pins are drawn.
            new GeolocationCurrentAsyncTask(getActivity(), this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onCameraIdle() {

        // Null before the first drawPinsOnMap, when there are no markers to reset.
        if (hashMapFeatures == null)
            return;

        // reset icons on pins
        for (Integer i : hashMapFeatures.values()) {
            // get marker
            Marker marker = hashMapFeatures.inverse().get(i);
            // Sets each pin back to the plain construction icon; values() holds the feature
            // indices and inverse() maps each one back to its marker.
            marker.setIcon(getMarkerIcon(R.drawable.pin_construction));
        }
    }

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
        return R.string.menu_construction;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public boolean showCampagne() {
        return true;
    }

    @Override
    public boolean showTiNotifica() {
        return false;
    }

    /**
     * Returning false lets the map apply its default marker-click behaviour as well, centring on
     * the marker and showing its info window if it has one.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // set current selected point
        currentSelectedMarker = marker;

        // populate info
        populateDetailInfo(true);

        // return value
        return false;
    }

    /**
     * Fills the info panel from the selected marker's PoiDto; openDetail is true only for a fresh
     * marker tap, while favourite refreshes pass false so the panel is updated without being
     * shown.
     */
    private void populateDetailInfo(boolean openDetail) {

        // nothing selected
        if (currentSelectedMarker == null)
            return;

        // get index
        int index = hashMapFeatures.get(currentSelectedMarker);

        // get item
        PoiDto poiDto = adapter.getItem(index);

        // fill info for the map
        title.setText(poiDto.getTitle());
        // Location and description share the body text, separated by a newline.
        text.setText(String.format("%s\n%s", poiDto.getLocation(), poiDto.getDescription()));

        // if favourite
        if (FavouriteManager.isFavourite(poiDto))
            btnFavourite.setImageResource(R.drawable.ic_favourite_checked);
        else
            btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked);

        // show the detail info if requested
        if (openDetail)
            showDetailInfo();
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void setDataToList() {
        // The adapter is built from the same apiResult the pins come from; populateDetailInfo and
        // onClick rely on its positions matching the feature indices stored in hashMapFeatures.
        adapter = new AdapterListPoi(apiResult, R.layout.cell_poi);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnFavouriteChanged(this);
    }

    @Override
    public void onItemClick(int position) {

        // data
        Bundle info = new Bundle();
        // The item travels as a Serializable under "item" to FragmentConstructionDetail, which is
        // added under the tag "detail".
        info.putSerializable("item", adapter.getItem(position));

        // open fragment detail
        FragmentUtils.addFragment(getActivity(), R.id.content, new FragmentConstructionDetail(), info, "detail");
    }

    @Override
    public void onFavouriteChanged() {
        // A star toggled in the list may belong to the selected site, so the panel's icon is
        // refreshed without reopening the panel.
        populateDetailInfo(false);
    }

    @Override
    public void onClick(View v) {

        // switch on id
        switch (v.getId()) {
            // Toggles through the adapter, then redraws the panel's star to match the new state.
            case R.id.btnFavourite:
                // change favourite
                adapter.changeFavouriteStatus(adapter.getItem(hashMapFeatures.get(currentSelectedMarker)));
                populateDetailInfo(false);
                break;
            // Opens the same detail screen as a list tap, but for the pin currently selected on
            // the map.
            case R.id.layoutInfo:
                // get item position
                Integer pos = hashMapFeatures.get(currentSelectedMarker);

                // data
                Bundle info = new Bundle();
                info.putSerializable("item", adapter.getItem(pos));

                // open fragment detail
                FragmentUtils.addFragment(getActivity(), R.id.content, new FragmentConstructionDetail(), info, "detail");
                break;
        }
    }

    // Our handler for received Intents. This will be called whenever an Intent
    // with an action named "refresh-favourites" is broadcasted.
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Favourites can change in other screens, so the list rows are redrawn and the panel's
        // star is read again.
        @Override
        public void onReceive(Context context, Intent intent) {
            // refresh adapter
            adapter.notifyDataSetChanged();

            // refresh selected information
            populateDetailInfo(false);
        }
    };
}
