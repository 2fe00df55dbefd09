/*
 * Shows one construction site: its texts and dates from the PoiDto passed in the arguments under
 * "item", a favourite toggle, and a satellite map on which the site's line is drawn. The map is
 * requested in onCreateView. Once the map is ready, a detail download starts for the site's FId.
 * On success, the first feature's coordinates become a red polyline and the camera fits its
 * bounds. The title, location phrase and description are also queued for text-to-speech, and
 * favourite changes are announced through a local broadcast.
 */
package callador.ch.poliziaeterritorio.view.api_poi.construction_sites;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import callador.ch.poliziaeterritorio.CsiApplication;
import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloader;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderListener;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderWebApiCalls;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.detail.ApiConstructionDetailDto;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.utils.DateUtils;
import callador.ch.poliziaeterritorio.view.alarms.FragmentBaseAlarms;

import java.util.List;

public class FragmentConstructionDetail extends FragmentBaseAlarms implements View.OnClickListener, OnMapReadyCallback,
        ApiDownloaderListener {

    /**
     * Static, so it is shared by every instance. apiDownloadSuccess reads it; its callback
     * argument is only the download's tag.
     */
    public static ApiConstructionDetailDto apiResult;

    private PoiDto poiDto;

    private FloatingActionButton btnFavourite;
    private GoogleMap map;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_construction_detail, container, false);

        TextView title = view.findViewById(R.id.txtLocation);
        TextView description = view.findViewById(R.id.txtDescription);
        TextView startDate = view.findViewById(R.id.txtStartDate);
        TextView endDate = view.findViewById(R.id.txtEndDate);
        TextView typeCantiere = view.findViewById(R.id.txtTypeMaintenance);
        TextView startCantiere = view.findViewById(R.id.txtStartMaintenance);
        TextView endCantiere = view.findViewById(R.id.txtEndMaintenance);

        // Without arguments or an item, the text views stay empty and neither the favourite button
        // nor the map is set up.
        if (getArguments() != null) {
            poiDto = (PoiDto) getArguments().getSerializable("item");

            if (poiDto != null) {
                title.setText(poiDto.getTitle());
                // Location and description share one view, on two lines.
                description.setText(String.format("%s\n%s", poiDto.getLocation(), poiDto.getDescription()));
                // Dates are held as milliseconds and shown as day, full month name and year.
                startDate.setText(DateUtils.dateStringFromMilliseconds(poiDto.getStartDate(), "d MMMM yyyy"));
                endDate.setText(DateUtils.dateStringFromMilliseconds(poiDto.getEndDate(), "d MMMM yyyy"));
                typeCantiere.setText(poiDto.getTypeMaintenance());
                startCantiere.setText(DateUtils.dateStringFromMilliseconds(poiDto.getStartMaintenance(), "d MMMM yyyy"));
                endCantiere.setText(DateUtils.dateStringFromMilliseconds(poiDto.getEndMaintenance(), "d MMMM yyyy"));


                btnFavourite = view.findViewById(R.id.btnFavourite);
                btnFavourite.setOnClickListener(this);
                // Sets the initial icon from the stored favourite state before any click.
                updateFavouriteButton();

                SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.mapFragment);

                if (mapFragment != null) {
                    mapFragment.getMapAsync(this);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Queues three utterances in order: the title, the location inside the
        // construction_site_tts string, then the description.
        CsiApplication.getInstance().getTTS()
                .addToSpeakQueue(poiDto.getTitle())
                .addToSpeakQueue(getString(R.string.construction_site_tts, poiDto.getLocation()))
                .addToSpeakQueue(poiDto.getDescription());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing leaves this screen with no toolbar actions, including any that were added
        // before it.
        menu.clear();
    }

    @Override
    public void onClick(View v) {
        // Toggles the stored state, then redraws the icon from that state. The
        // "refresh-favourites" local broadcast lets other screens update; it is skipped when the
        // fragment is detached.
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
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        map.getUiSettings().setMapToolbarEnabled(false);

        // The download starts only here, so drawPolyline always runs with map already set.
        new ApiDownloader(ApiDownloaderWebApiCalls.API_CONSTRUCTION_DETAIL, poiDto.getFId(), "", this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateFavouriteButton() {
        if (FavouriteManager.isFavourite(poiDto)) {
            btnFavourite.setImageResource(R.drawable.ic_favourite_checked_fab);
        } else {
            btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked_fab);
        }
    }

    @Override
    public void apiDownloadSuccess(String callbackTag) {
        if (getActivity() == null) {
            return;
        }

        // A missing result or an empty feature list leaves the map without a line.
        if (apiResult != null && apiResult.features != null && apiResult.features.size() != 0) {
            drawPolyline();
        }
    }

    private void drawPolyline() {
        PolylineOptions lineOptions = new PolylineOptions();
        LatLngBounds.Builder bc = new LatLngBounds.Builder();

        // Coordinates are stored as [longitude, latitude]
        for (List<Double> coordinates : apiResult.features.get(0).geometry.coordinates) {
            // The pair is swapped, so [8.95, 46.0] becomes LatLng(46.0, 8.95). Only the first
            // feature's points are drawn.
            LatLng latLng = new LatLng(coordinates.get(1), coordinates.get(0));
            lineOptions.add(latLng);

            // Every point extends the bounds, so the camera later frames the whole line.
            bc.include(latLng);
        }

        if (getActivity() != null) {
            // The colour lookup needs a context, so a detached fragment draws no line but still
            // moves the camera.
            map.addPolyline(lineOptions).setColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_light));
        }

        LatLngBounds bounds = bc.build();
        // 50 is the padding in pixels between the line's bounds and the edges of the map.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    @Override
    public void apiDownloadError(String callbackTag) {
    }

    /**
     * Toolbar title, subtitle and colour resources for FragmentBaseAlarms. The three flags below
     * all return false for this screen.
     */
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
    public boolean showTiNotifica() {
        return false;
    }

    @Override
    public boolean showAlarms() {
        return false;
    }

    @Override
    public boolean showCampagne() {
        return false;
    }
}
