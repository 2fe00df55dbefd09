/*
 * Shows points of interest from a web API as markers on a Google Map, and leaves drawing the
 * markers to subclasses. Subclasses set layoutId and webApiCall before the view is built.
 * onCreateView inflates that layout and asks for the map. onMapReady then sets up the map, routes
 * its events to this fragment and starts the download. On success the map fades in and
 * drawPinsOnMap runs; on error a Snackbar offers a retry. A marker tap opens the info panel, and a
 * map tap or a user drag closes it.
 */
package ch.ti.csi.vostrapolizia.view.api_poi;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloader;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderListener;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.model.location.GeoLocationManager;
import ch.ti.csi.vostrapolizia.utils.AnimationUtils;
import ch.ti.csi.vostrapolizia.utils.ImageUtils;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationInterface;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.ion.Ion;

/**
 * One instance handles every map callback, because onMapReady registers this fragment as each
 * listener.
 */
public abstract class FragmentMapPoi extends FragmentBaseAlarms implements OnMapReadyCallback,
		ApiDownloaderListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
		GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraIdleListener, GeolocationInterface {

	/**
	 * Endpoint handed to ApiDownloader; it must be set before onMapReady runs, since that starts
	 * the download.
	 */
	protected String webApiCall;
	/**
	 * Read in onCreateView, so it must be set earlier; the layout must hold the ids looked up
	 * there, the map fragment among them.
	 */
	protected int layoutId;
	/**
	 * When false, onMapReady skips the download and reveals the map straight away, so
	 * drawPinsOnMap is never called from here.
	 */
	protected boolean downloadData = true;

	private TextView noContent;
	private ProgressBar progressBar;
	View mapLayout;
	protected ImageButton btnFavourite;
	protected ImageView image;
	protected TextView title, text;
	protected LinearLayout layoutInfo;

	protected GoogleMap map;
	/**
	 * Built lazily in getMarkerIcon and then reused for every marker of the same kind.
	 */
	private BitmapDescriptor markerIconFar, markerIconNear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(this.layoutId, container, false);
		noContent = view.findViewById(R.id.noContent);
		progressBar = view.findViewById(R.id.progressBar);
		mapLayout = view.findViewById(R.id.mapLayout);

		image = view.findViewById(R.id.image);

		title = view.findViewById(R.id.title);
		text = view.findViewById(R.id.text);
		layoutInfo = view.findViewById(R.id.layoutInfo);
		btnFavourite = view.findViewById(R.id.btnFavourite);

		// The map is a child fragment of the inflated layout; if it is missing, onMapReady never
		// fires and no download starts.
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
		if (mapFragment != null) {
			// The ID we gave the fragment in the layout file!
			mapFragment.getMapAsync(this);
		}

		return view;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		map.getUiSettings().setMapToolbarEnabled(false);

		map.setOnMarkerClickListener(this);
		map.setOnMapClickListener(this);
		map.setOnCameraMoveStartedListener(this);
		map.setOnCameraIdleListener(this);
		map.setOnMapLoadedCallback(this);

		//Si prende dalle risorse il minimo e il massimo livello di zoom sulla mappa
		map.setMinZoomPreference(getResources().getInteger(R.integer.min_map_zoom_level));
		map.setMaxZoomPreference(getResources().getInteger(R.integer.max_map_zoom_level));

		// The my-location layer is enabled only when GeoLocationManager reports that location on
		// the map is active.
		if (GeoLocationManager.isLocationOnMapActive(getActivity())) {
			map.setMyLocationEnabled(true);
		}
		if (downloadData)
			startDownload();
		else
			AnimationUtils.fadeIn(mapLayout, 500);
	}

	@Override
	public void apiDownloadSuccess(String tag) {
		showProgressBar(false);
		noContent.setVisibility(View.GONE);
		AnimationUtils.fadeIn(mapLayout, 500);
		// The map field is set here, because the download only starts from onMapReady.
		drawPinsOnMap();
	}

	@Override
	public void apiDownloadError(String tag) {
		showProgressBar(false);
		// The map stays invisible, as startDownload left it, and the empty-content view shows in
		// its place.
		noContent.setVisibility(View.VISIBLE);
		showRetryMessage();
	}

	abstract protected void drawPinsOnMap();

	private void startDownload() {
		showProgressBar(true);
		// Hidden while loading; apiDownloadSuccess fades it back in over 500 ms.
		mapLayout.setVisibility(View.INVISIBLE);
		// Results come back to this listener through apiDownloadSuccess or apiDownloadError. The
		// thread pool executor lets this task run alongside other AsyncTasks instead of waiting in
		// the default serial queue.
		new ApiDownloader(webApiCall, null, "", this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void showRetryMessage() {
		if (getActivity() != null) {
			// Skipped when the fragment is detached; the retry action calls startDownload again,
			// which shows the progress bar and hides the map.
			Snackbar.make(getActivity().findViewById(R.id.content),
					R.string.connection_error, Snackbar.LENGTH_LONG)
					.setAction(R.string.retry, view -> startDownload())
					.show();
		}
	}

	private void showProgressBar(boolean show) {
		// A layout without a progress bar makes this a no-op.
		if (progressBar == null)
			return;
		if (show)
			progressBar.setVisibility(View.VISIBLE);
		else
			progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		showDetailInfo();

		//false: la mappa mantiene il comportamento standard al tap sul marker
		return false;
	}

	@Override
	public void onCameraIdle() {
		//ask to child
	}

	@Override
	public void onMapLoaded() {
		//ask to child
	}

	@Override
	public void onMapClick(LatLng latLng) {
		closeDetailInfo();
	}

	@Override
	public void onCameraMoveStarted(int reason) {
		// Only user gestures close the panel; camera moves made in code, such as zoomOnUser or a
		// bounds fit, leave it open.
		if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
			closeDetailInfo();
		}
	}

	protected void showDetailInfo() {
		// Fades in only from GONE, so repeated marker taps do not restart the animation.
		if (layoutInfo.getVisibility() == View.GONE) {
			AnimationUtils.fadeIn(layoutInfo, 500);
		}
	}

	private void closeDetailInfo() {
		if (layoutInfo.getVisibility() == View.VISIBLE) {
			AnimationUtils.fadeOut(layoutInfo, 500, true);
		}
	}

	private boolean isZoomFar() {
		// A zoom of 10.5 counts as far and gets the generic far pin; 11.0 or more counts as near
		// and gets the type icon.
		return map.getCameraPosition().zoom < 11.0f;
	}

	/**
	 * Returns null when detached. Each kind is cached after first use, so the near icon keeps the
	 * iconResId from the first near call.
	 */
	protected BitmapDescriptor getMarkerIcon(int iconResId) {
		if (getActivity() == null)
			return null;
		if (isZoomFar()) {
			if (markerIconFar == null) {
				markerIconFar = ImageUtils.getBitmapDescriptorFromVector(getActivity(), R.drawable.pin_far);
			}
			return markerIconFar;
		} else {
			if (markerIconNear == null) {
				markerIconNear = ImageUtils.getBitmapDescriptorFromVector(getActivity(), iconResId);
			}
			return markerIconNear;
		}
	}

	/**
	 * Load the current image of a web camera
	 *
	 * @param url URL of the image
	 * @param ivPreview imageview that will contain the image
	 */
	protected void loadWebcamImage(String url, ImageView ivPreview) {
		if(getActivity() == null) {
			return;
		}
		// Both Ion caches of the "webcam_image" instance are cleared so the image is fetched again
		// each time instead of coming from disk or memory.
		Ion.getInstance(getActivity(), "webcam_image").getCache().clear();
		Ion.getInstance(getActivity(), "webcam_image").getBitmapCache().clear();

		Ion.getInstance(getActivity(), "webcam_image").build(ivPreview).placeholder(
				R.drawable.placeholder_webcam).load(url);
	}

	private void zoomOnUser(Location location) {
		if(getActivity() == null) {
			return;
		}
		// A null location is ignored; otherwise the camera jumps, without animation, to the user
		// at the zoom from GenericDataManager.
		if (location != null) {
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(location.getLatitude(), location.getLongitude()))     // Sets the center of the map to current Location
					.zoom(GenericDataManager.getMapZoomLevel(getActivity(), true))
					.build();            // Creates a CameraPosition from the builder
			map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	@Override
	public void locationReceived(Location location) {
		// Reached when a geolocation task started by a subclass delivers a position.
		zoomOnUser(location);
	}

	@Override
	public void locationError() {
	}
}
