/*
 * Shows points of interest from a web API on a Google map, with a detail panel, a progress state
 * and an error state. onCreateView inflates the subclass's layout and asks for the map
 * asynchronously. onMapReady wires the listeners and, unless downloadData is false, starts the
 * download. On success the download callback fades the map in and calls the subclass's
 * drawPinsOnMap; on error it shows the no-content text and a retry snackbar. Marker taps open the
 * layoutInfo panel, while map taps or user drags close it. Subclasses must set layoutId and
 * webApiCall before the view is created.
 */
package callador.ch.poliziaeterritorio.view.api_poi;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloader;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderListener;
import callador.ch.poliziaeterritorio.model.generic.GenericDataManager;
import callador.ch.poliziaeterritorio.model.location.GeoLocationManager;
import callador.ch.poliziaeterritorio.utils.AnimationUtils;
import callador.ch.poliziaeterritorio.utils.ImageUtils;
import callador.ch.poliziaeterritorio.utils.geolocation.GeolocationInterface;
import callador.ch.poliziaeterritorio.view.alarms.FragmentBaseAlarms;

public abstract class FragmentMapPoi extends FragmentBaseAlarms implements OnMapReadyCallback, ApiDownloaderListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraIdleListener, GeolocationInterface {

    // Layout inflated in onCreateView()
    protected int layoutId;
    /**
     * Endpoint name that startDownload hands to ApiDownloader.
     */
    protected String webApiCall;

    private ProgressBar progressBar;
    protected GoogleMap map;
    private TextView noContent;
    /**
     * Package-private so FragmentMapAndListPoi can fade it in and out against its list.
     */
    View mapLayout;

    /**
     * When false, onMapReady shows the map at once without calling the API.
     */
    protected boolean downloadData = true;
    protected LinearLayout layoutInfo;
    protected ImageButton btnFavourite;
    protected ImageView image;
    protected TextView title;
    protected TextView text;

    /**
     * Created lazily by getMarkerIcon and reused for later pins.
     */
    private BitmapDescriptor markerIconFar, markerIconNear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the options menu callbacks to run, which FragmentMapAndListPoi relies on for
        // its map/list toggle.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        noContent = view.findViewById(R.id.noContent);
        progressBar = view.findViewById(R.id.progressBar);
        mapLayout = view.findViewById(R.id.mapLayout);

        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        text = view.findViewById(R.id.text);
        layoutInfo = view.findViewById(R.id.layoutInfo);
        btnFavourite = view.findViewById(R.id.btnFavourite);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapFragment);

        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager. If it is absent, no map callbacks arrive and the download never
        // starts.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        return view;
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);

        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnMapLoadedCallback(this);

        // Zoom limits come from integer resources, so neither gestures nor camera moves can leave
        // that range.
        map.setMinZoomPreference(getResources().getInteger(R.integer.min_map_zoom_level));
        map.setMaxZoomPreference(getResources().getInteger(R.integer.max_map_zoom_level));

        // The my-location layer is enabled only when the app's location-on-map setting is active.
        if (GeoLocationManager.isLocationOnMapActive(getActivity())) {
            map.setMyLocationEnabled(true);
        }

        // Downloading only after the map exists ensures drawPinsOnMap has a map to draw on.
        if (downloadData) {
            startDownload();
        } else {
            AnimationUtils.fadeIn(mapLayout, 500);
        }
    }

    @Override
    public void apiDownloadSuccess(String callbackTag) {
        showProgressBar(false);
        noContent.setVisibility(View.GONE);

        AnimationUtils.fadeIn(mapLayout, 500);
        drawPinsOnMap();
    }

    @Override
    public void apiDownloadError(String callbackTag) {
        showProgressBar(false);
        noContent.setVisibility(View.VISIBLE);
        showRetryMessage();
    }

    private void startDownload() {
        showProgressBar(true);
        // INVISIBLE rather than GONE keeps the map's space in the layout while the progress bar
        // shows; apiDownloadSuccess fades it back in.
        mapLayout.setVisibility(View.INVISIBLE);
        // Runs on the thread pool executor so this download does not queue behind other
        // AsyncTasks, which by default run one at a time.
        new ApiDownloader(webApiCall, null, "", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showRetryMessage() {
        if (getActivity() != null) {
            // The retry action calls startDownload again, which resets the progress bar and the
            // map's visibility. Nothing is shown if the fragment is detached.
            Snackbar.make(getActivity().findViewById(R.id.content), R.string.connection_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, v -> startDownload()).show();
        }
    }

    private void showProgressBar(boolean show) {
        if (progressBar != null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        showDetailInfo();
        // Returning false keeps the map's default marker behaviour, which centres the camera on
        // the marker and opens its info window.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        closeDetailInfo();
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only user gestures close the panel, so camera moves made by code, such as the centring
        // after a marker tap, leave it open.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            closeDetailInfo();
        }
    }

    protected abstract void drawPinsOnMap();

    protected void showDetailInfo() {
        // The visibility check stops a repeated tap from restarting the fade on a panel that is
        // already shown; closeDetailInfo guards the same way.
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
        // Reads map, so this is valid only after onMapReady. For example, zoom 10.5 counts as far
        // and 11 counts as near.
        return map.getCameraPosition().zoom < 11;
    }

    protected BitmapDescriptor getMarkerIcon(int resource) {
        if (getActivity() == null) {
            return null;
        }
        // Far zoom always uses the generic pin_far drawable and ignores resource.
        if (isZoomFar()) {
            if (markerIconFar == null) {
                markerIconFar = ImageUtils.getBitmapDescriptorFromVector(getActivity(), R.drawable.pin_far);
            }
            return markerIconFar;
        } else {
            if (markerIconNear == null) {
                markerIconNear = ImageUtils.getBitmapDescriptorFromVector(getActivity(), resource);
            }
            return markerIconNear;
        }
    }

    protected void loadWebcamImage(String url, ImageView image) {
        if (getActivity() == null) {
            return;
        }

        // Clear cache
        Ion.getInstance(getActivity(), "webcam_image").getCache().clear();
        // Both the response cache and the bitmap cache of this named instance are emptied, so the
        // load below fetches the image from url again rather than reusing a stored copy. The
        // placeholder shows until the image arrives.
        Ion.getInstance(getActivity(), "webcam_image").getBitmapCache().clear();

        Ion.getInstance(getActivity(), "webcam_image").build(image).placeholder(R.drawable.placeholder_webcam).load(url);
    }

    /**
     * Empty callbacks registered in onMapReady; subclasses may override them.
     */
    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onMapLoaded() {

    }

    private void zoomOnUser(Location location) {
        if (getActivity() == null) {
            return;
        }

        // A null location is ignored and the camera stays where it is. Otherwise the camera jumps,
        // without animation, to the user's position at the zoom level from GenericDataManager.
        // Uses map, so it needs onMapReady to have run first.
        if (location != null) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(GenericDataManager.getMapZoomLevel(getActivity(), true)).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /**
     * Called through GeolocationInterface when a position arrives; locationError leaves the map
     * unchanged.
     */
    @Override
    public void locationReceived(Location location) {
        zoomOnUser(location);
    }

    @Override
    public void locationError() {

    }
}
