/*
 * Lists construction sites and shows them as markers on the map built by the base classes.
 * onCreate sets the layout and endpoint and registers a "refresh-favourites" receiver. After a
 * download, drawPinsOnMap puts one marker per feature, records each marker's index in a
 * bidirectional map, fits the camera and may ask for the user's location. The panel, favourite
 * button and detail screen find their item through that index in the adapter, which is built from
 * the same static result. Zoom changes swap the marker icons, and favourite broadcasts refresh the
 * list and the panel.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.construction_sites;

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

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.FeatureConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.model.location.GeoLocationManager;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationCurrentAsyncTask;
import ch.ti.csi.vostrapolizia.view.api_poi.AdapterListPoi;
import ch.ti.csi.vostrapolizia.view.api_poi.FragmentMapAndListPoi;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;


public class FragmentConstructionSites extends FragmentMapAndListPoi
		implements AdapterListPoi.OnItemClickListener, View.OnClickListener, AdapterListPoi.OnFavouriteChanged {

	/**
	 * Static and shared; drawPinsOnMap and setDataToList both read it, so marker indices line up
	 * with adapter positions.
	 */
	public static ApiConstructionSitesDto apiResult;
	/**
	 * The marker whose data fills the info panel; null before the first tap and after each redraw.
	 */
	private Marker currentSelectedMarker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before super.onCreateView and onMapReady read them.
		layoutId = R.layout.fragment_map_list;
		webApiCall = ApiDownloaderWebApiCalls.API_CONSTRUCTION;

		if (getActivity() != null) {
			// The receiver lives from onCreate to onDestroy, not just as long as the view.
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
					new IntentFilter("refresh-favourites"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The image areas are hidden, since construction sites show no picture.
		topImage.setVisibility(View.GONE);
		image.setVisibility(View.GONE);
		layoutInfo.setOnClickListener(this);
		btnFavourite.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		if (getActivity() != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
					mMessageReceiver);
		}
		super.onDestroy();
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

	@Override
	protected void drawPinsOnMap() {
		// The marker map is rebuilt on every draw, so marker-to-index entries always refer to the
		// current markers; the last tapped marker is gone with the old ones.
		map.clear();
		currentSelectedMarker = null;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		hashMapFeatures = HashBiMap.create();
		for (int i = 0; i < apiResult.features.size(); i++) {
			FeatureConstructionSitesDto element = apiResult.features.get(i);
			// Coordinates are in [longitude, latitude] order.
			double lat = element.geometry.coordinates.get(1);
			double lng = element.geometry.coordinates.get(0);
			MarkerOptions markerOptions = new MarkerOptions()
					.position(new LatLng(lat, lng));
			// The icon depends on the current zoom; onCameraIdle swaps it as the zoom changes.
			markerOptions.icon(getMarkerIcon(R.drawable.pin_construction));
			Marker marker = map.addMarker(markerOptions);
			builder.include(marker.getPosition());
			// Marker to position in apiResult.features, used later as the adapter position.
			hashMapFeatures.put(marker, i);
		}

		// build() needs at least one marker, so with no sites the camera stays where it is.
		if (!hashMapFeatures.isEmpty()) {
			LatLngBounds bounds = builder.build();
			//Add 150 margin to prevent the marker to be stick to the screen border
			int padding = 150;
			CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
			map.moveCamera(update);
		}

		// The location task reports to the base locationReceived, whose camera move then replaces
		// the bounds fit above.
		if (GeoLocationManager.isLocationOnMapActive(getActivity())) {
			new GeolocationCurrentAsyncTask(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The marker is stored first so populateDetailInfo can find its index; returning false
		// keeps the default map marker behaviour.
		currentSelectedMarker = marker;
		populateDetailInfo(true);
		return false;
	}

	private void populateDetailInfo(boolean showDetail) {
		// Nothing is selected yet, for example when a favourite changes in the list before any
		// marker tap.
		if (currentSelectedMarker == null) {
			return;
		}
		// Unboxes the index, so the marker must come from the current draw.
		int index = hashMapFeatures.get(currentSelectedMarker);
		// Relies on adapter positions following the same order as apiResult.features.
		PoiDto poiDto = adapter.getItem(index);
		title.setText(poiDto.getTitle());
		String location = poiDto.getLocation();
		String description = poiDto.getDescription();
		StringBuilder stringBuffer = new StringBuilder();
		if (location != null && !location.equals("null") && !location.isEmpty()) {
			stringBuffer.append(location);
		}
		if (description != null && !description.equals("null") && !description.isEmpty()) {
			if (stringBuffer.length() > 0) {
				stringBuffer.append("\n");
			}
			stringBuffer.append(description);
		}
		text.setText(stringBuffer.toString());
		// The info panel uses the non-FAB icons, unlike the detail screen.
		if (FavouriteManager.isFavourite(poiDto)) {
			btnFavourite.setImageResource(R.drawable.ic_favourite_checked);
		} else {
			btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked);
		}
		if (showDetail) {
			showDetailInfo();
		}
	}

	@Override
	protected void setDataToList() {
		// Built from the same static result as the markers.
		adapter = new AdapterListPoi(apiResult, R.layout.cell_poi);
		list.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		adapter.setOnFavouriteChanged(this);
	}

	@Override
	public void onItemClick(int position) {
		Bundle bundle = new Bundle();
		// Uses the "item" key that FragmentConstructionDetail reads from its arguments.
		bundle.putSerializable("item", adapter.getItem(position));
		FragmentUtils.addFragment(getActivity(), R.id.content, new FragmentConstructionDetail(), bundle, "detail");
	}

	@Override
	public void onFavouriteChanged() {
		// Refreshes the panel's text and icon without opening it.
		populateDetailInfo(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layoutInfo:
				// Resolves the selected marker to its adapter item for the detail screen.
				Integer index = hashMapFeatures.get(currentSelectedMarker);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", adapter.getItem(index));
				FragmentUtils.addFragment(getActivity(), R.id.content, new FragmentConstructionDetail(), bundle, "detail");
				break;
			case R.id.btnFavourite:
				PoiDto poiDto = adapter.getItem(hashMapFeatures.get(currentSelectedMarker));
				// The adapter toggles the stored status, then the panel icon is refreshed to
				// match.
				adapter.changeFavouriteStatus(poiDto);
				populateDetailInfo(false);
				break;
		}
	}

	@Override
	public void onCameraIdle() {
		// Null until the first drawPinsOnMap.
		if (hashMapFeatures == null) {
			return;
		}
		// Every marker gets a fresh icon, so crossing zoom 11 switches all of them between the far
		// pin and the construction pin.
		for (Integer i : hashMapFeatures.values()) {
			Marker m = hashMapFeatures.inverse().get(i);
			m.setIcon(getMarkerIcon(R.drawable.pin_construction));
		}
	}

	private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires on favourite changes, such as the detail screen's broadcast; it refreshes the
			// list rows and the open panel.
			adapter.notifyDataSetChanged();
			populateDetailInfo(false);
		}
	};

	//toolbar colore/titolo
	@Override
	public int getToolbarTitleResource() {
		// The list and detail screens use the same toolbar title, subtitle and colour.
		return R.string.menu_construction;
	}

	@Override
	public int getToolbarSubtitleResource() {
		return R.string.menu_territory;
	}

	@Override
	public int getToolbarColorResource() {
		return R.color.territory;
	}

}
