/*
 * Shows one construction site, passed in as a serializable "item" argument. It fills the text
 * fields, offers a favourite button and queues the texts for speech. Once the satellite map is
 * ready it downloads that site's geometry by its fid. On success it draws the first feature's
 * coordinates as a red polyline and fits the camera to them. Favourite changes are broadcast as
 * "refresh-favourites" so the list screen can refresh.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.construction_sites;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.ti.csi.vostrapolizia.CsiApplication;
import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloader;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderListener;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail.ApiConstructionDetailDto;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.utils.DateUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class FragmentConstructionDetail extends FragmentBaseAlarms
		implements View.OnClickListener, OnMapReadyCallback, ApiDownloaderListener {

	/**
	 * Stays null when there are no arguments or no "item"; onViewCreated and onMapReady read it.
	 */
	private PoiDto poiDto;
	private FloatingActionButton btnFavourite;

	private GoogleMap map;
	/**
	 * Static and so shared by all instances; apiDownloadSuccess reads it once the download reports
	 * success.
	 */
	public static ApiConstructionDetailDto apiResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_construction_detail, container, false);
		TextView txtLocation = view.findViewById(R.id.txtLocation);
		TextView txtDescription = view.findViewById(R.id.txtDescription);
		TextView txtStartDate = view.findViewById(R.id.txtStartDate);
		TextView txtEndDate = view.findViewById(R.id.txtEndDate);
		TextView txtTypeMaintenance = view.findViewById(R.id.txtTypeMaintenance);
		TextView txtStartMaintenance = view.findViewById(R.id.txtStartMaintenance);
		TextView txtEndMaintenance = view.findViewById(R.id.txtEndMaintenance);

		// Without arguments or an item the view comes back unfilled, with no favourite listener
		// and no map request, so no download starts.
		if (getArguments() != null) {
			poiDto = (PoiDto) getArguments().getSerializable("item");
			if (poiDto == null) {
				return view;
			}
			System.out.println(poiDto.getTitle());
			txtLocation.setText(poiDto.getTitle());
			String location = poiDto.getLocation();
			String description = poiDto.getDescription();
			StringBuilder stringBuffer = new StringBuilder();
			// The literal text "null" counts as absent. With location "A" and description "B" the
			// text is "A\nB"; with only "B" it is "B", with no leading newline.
			if (location != null && !location.equals("null") && !location.isEmpty()) {
				stringBuffer.append(location);
			}
			if (description != null && !description.equals("null") && !description.isEmpty()) {
				if (stringBuffer.length() > 0) {
					stringBuffer.append("\n");
				}
				stringBuffer.append(description);
			}
			txtDescription.setText(stringBuffer.toString());
			// Millisecond timestamps are shown as day number, full month name and four-digit year.
			txtStartDate.setText(DateUtils.dateStringFromMilliseconds(poiDto.getStartDate(), "d MMMM yyyy"));
			txtEndDate.setText(DateUtils.dateStringFromMilliseconds(poiDto.getEndDate(), "d MMMM yyyy"));
			txtTypeMaintenance.setText(poiDto.getTypeMaintenance());
			txtStartMaintenance.setText(DateUtils.dateStringFromMilliseconds(poiDto.getStartMaintenance(), "d MMMM yyyy"));
			txtEndMaintenance.setText(DateUtils.dateStringFromMilliseconds(poiDto.getEndMaintenance(), "d MMMM yyyy"));
			btnFavourite = view.findViewById(R.id.btnFavourite);
			btnFavourite.setOnClickListener(this);
			updateFavouriteButton();

			SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
			if (mapFragment != null) {
				// The ID we gave the fragment in the layout file!
				mapFragment.getMapAsync(this);
			}
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so poiDto is already read from the arguments; it queues the
		// title, a location sentence built from a string resource, and the description.
		CsiApplication.getInstance().getTTS()
				.addToSpeakQueue(poiDto.getTitle())
				.addToSpeakQueue(getString(R.string.construction_site_tts, poiDto.getLocation()))
				.addToSpeakQueue(poiDto.getDescription());
	}

	@Override
	public boolean showAlarms() {
		return false;
	}

	@Override
	public boolean showCampagne() {
		return false;
	}

	@Override
	public boolean showTiNotifica() {
		return false;
	}

	@Override
	public void apiDownloadSuccess(String tag) {
		if (getActivity() == null) {
			return;
		}
		// Nothing is drawn when the result, its features or the feature list is empty.
		if (apiResult != null && apiResult.features != null) {
			if (apiResult.features.size() != 0) {
				drawPolyline();
			}
		}
	}

	private void drawPolyline() {
		PolylineOptions rectOptions = new PolylineOptions();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Only the first feature is drawn. Each coordinate is a list in [longitude, latitude]
		// order, so [8.9, 46.1] becomes LatLng(46.1, 8.9).
		for (List<Double> item : apiResult.features.get(0).geometry.coordinates) {
			double lat = item.get(1);
			double lng = item.get(0);
			LatLng point = new LatLng(lat, lng);
			rectOptions.add(point);
			builder.include(point);
		}
		// The colour needs a Context, so the line is added only while attached; the camera fit
		// below runs either way.
		if (getActivity() != null) {
			Polyline polyline = map.addPolyline(rectOptions);
			polyline.setColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_light));
		}

		// The builder needs at least one included point, so the first feature must have
		// coordinates.
		LatLngBounds bounds = builder.build();
		// Pixels kept between the line's bounds and the map edges.
		int padding = 50;
		CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
		map.moveCamera(update);
	}

	@Override
	public void apiDownloadError(String tag) {

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Empties the menu so the detail screen shows no toolbar items.
		menu.clear();
	}

	@Override
	public int getToolbarTitleResource() {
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

	@Override
	public void onClick(View v) {
		// Toggles the stored state, updates the icon, then broadcasts so the list screen's
		// receiver refreshes its rows and info panel.
		if (FavouriteManager.isFavourite(poiDto)) {
			FavouriteManager.removeFavourite(poiDto);
		} else {
			FavouriteManager.addFavourite(poiDto);
		}
		updateFavouriteButton();
		if (getActivity() != null) {
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("refresh-favourites"));
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		// The map is shown as satellite imagery.
		map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

		map.getUiSettings().setMapToolbarEnabled(false);

		// Started only once the map exists, since drawPolyline draws on it; poiDto's fid selects
		// which site's geometry to fetch.
		new ApiDownloader(ApiDownloaderWebApiCalls.API_CONSTRUCTION_DETAIL, poiDto.getFId(), "", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void updateFavouriteButton() {
		// The FAB icon variants are used here, unlike the list screen's info panel.
		if (FavouriteManager.isFavourite(poiDto)) {
			btnFavourite.setImageResource(R.drawable.ic_favourite_checked_fab);
		} else {
			btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked_fab);
		}
	}
}
