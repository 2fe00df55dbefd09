/*
 * Shows webcams as map markers and a list, all read from ManagerWebcam's shared result, inside the
 * inherited map-and-list screen. drawPinsOnMap stores each marker with the index of its feature. A
 * marker tap uses that index to read the adapter item, fills the detail box with title, location,
 * favourite icon and image, remembers webcamId and starts a once-a-minute image refresh. Tapping
 * the image or the list menu item opens ActivityWebcam on the remembered webcam, and the favourite
 * button toggles the favourite and repaints the box; onDestroy cancels the refresh.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.webcam;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.model.location.GeoLocationManager;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationCurrentAsyncTask;
import ch.ti.csi.vostrapolizia.view.api_poi.AdapterListPoi;
import ch.ti.csi.vostrapolizia.view.api_poi.FragmentMapAndListPoi;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;


public class FragmentWebcam extends FragmentMapAndListPoi implements View.OnClickListener {

    /**
     * Last tapped marker; populateDetailInfo does nothing while it is null.
     */
    private Marker currentSelectedMarker;
    /**
     * Id from the "webcamId" argument or from the last detail shown; 0 means none and is then not
     * passed to ActivityWebcam.
     */
    private long webcamId;
    private Handler handler;
    private final int REFRESH_TIME = 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getLong gives 0 when the key is absent.
            webcamId = getArguments().getLong("webcamId");
        }

        webApiCall = ApiDownloaderWebApiCalls.API_WEBCAM;
        layoutId = R.layout.fragment_map_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        image.setOnClickListener(this);
        btnFavourite.setOnClickListener(this);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_list) {
            showList();
        }

        // Returns false for every item, including the list action after it has opened
        // ActivityWebcam.
        return false;
    }

    @Override // apre l'activity delle webcam con la webcam selezionata
    protected void showList() {
        Intent intent = new Intent(getActivity(), ActivityWebcam.class);
        if (webcamId > 0)
            intent.putExtra("webcamId", webcamId);
        startActivity(intent);
    }

    @Override
    public void onCameraIdle() {
        if (hashMapFeatures == null)
            return;

        // Whenever the camera stops, every marker is reset to the plain webcam pin; the values are
        // feature indices and the inverse map turns each back into its marker.
        for (Integer i : hashMapFeatures.values()) {
            Marker marker = hashMapFeatures.inverse().get(i);
            marker.setIcon(getMarkerIcon(R.drawable.pin_webcam));
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing the pending callback ends the refresh loop, which otherwise reposts itself
            // every minute.
            handler.removeCallbacks(refreshWebcamImage);
        }
        super.onDestroy();
    }

    @Override
    protected void drawPinsOnMap() {
        if (getActivity() == null)
            return;

        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Values are the loop indices 0 to n-1, so they are unique as a BiMap requires.
        hashMapFeatures = HashBiMap.create();

        // ciclo su tutti i webcam
        for (int i = 0; i < ManagerWebcam.getApiResult().features.size(); i++) {
            FeatureWebcamDto feature = ManagerWebcam.getApiResult().features.get(i);

            // salgo fino alle coordinate
            double lat = feature.geometry.coordinates.get(1).doubleValue();
            // Index 0 of coordinates is the longitude and index 1, read above, the latitude.
            double lon = feature.geometry.coordinates.get(0).doubleValue();

            // creo l'icona
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon));

            // setto l'icona
            markerOptions.icon(getMarkerIcon(R.drawable.pin_webcam));

            // aggiungo il marker alla mappa
            Marker marker = map.addMarker(markerOptions);
            //noinspection ConstantConditions
            builder.include(marker.getPosition());

            // salvo l'indice della webcam a cui fa riferimento il marker (mi servirà per il click sul pin)
            hashMapFeatures.put(marker, i);
        }

        // sposto la mappa (build() needs at least one marker, so not with no webcams)
        if (!hashMapFeatures.isEmpty()) {
            // Fits all markers with 150 px padding.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
        }

        // richiedo la geolocalizzazione del telefono
        if (GeoLocationManager.isLocationOnMapActive(getActivity())) {
            // Location is requested after every redraw, when the user has enabled location on
            // maps.
            new GeolocationCurrentAsyncTask(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds the list adapter from the same shared result as the pins, so a marker's stored index
     * is also its adapter position as long as the adapter keeps the feature order.
     */
    @Override
    protected void setDataToList() {
        // setto l'adapter
        adapter = new AdapterListPoi(ManagerWebcam.getApiResult(), R.layout.cell_poi);

        // invalido l'activity in modo che richiami la onCreateOptionsMenu (visibilità del menu)
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // salvo il marker cliccato
        currentSelectedMarker = marker;

        // Opens the detail box, then starts the refresh, which is a no-op after the first marker
        // tap.
        populateDetailInfo(true);
        startWebcamRefresh();

        // true consuma l'evento e la mappa non si centra sul marker selezionato
        // false mappa centrata
        return false;
    }

    private void populateDetailInfo(boolean showDetail) {
        if (currentSelectedMarker == null)
            return;

        // recupero il poi selezionato in onMarkerClick
        int selectedInfo = hashMapFeatures.get(currentSelectedMarker);
        PoiDto poiDto = adapter.getItem(selectedInfo);
        // Remembering the id lets showList open ActivityWebcam on this webcam.
        webcamId = poiDto.getId();
        // selezionato, così il refresh ogni minuto ne ricarica l'immagine
        adapter.selectItem(selectedInfo);

        // setto i valori per il detail info
        title.setText(poiDto.getTitle());
        text.setText(poiDto.getLocation());

        // setto l'immagine per il preferito
        if (FavouriteManager.isFavourite(poiDto)) {
            btnFavourite.setImageResource(R.drawable.ic_favourite_checked);
        } else {
            btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked);
        }

        // carico immagine della webcam
        loadWebcamImage(poiDto.getImageUrl(), image);

        // With showDetail false the box is repainted in place, as after a favourite toggle,
        // without calling showDetailInfo again.
        if (showDetail)
            showDetailInfo();
    }

    private final Runnable refreshWebcamImage = new Runnable() {
        // Reloads the selected item's image URL into both topImage and image; once the adapter
        // reports no selected item it returns without reposting and the loop ends.
        public void run() {
            // se non ho elementi selezionati esco
            if (adapter.getSelectedItem() == null)
                return;

            // aggiorno il riquadro in overlay e il riquadro nella sezione lista (entrambi clickabili)
            loadWebcamImage(adapter.getSelectedItem().getImageUrl(), topImage);
            loadWebcamImage(adapter.getSelectedItem().getImageUrl(), image);
            // riesegue il codice dopo REFRESH_TIME millisecondi
            handler.postDelayed(this, REFRESH_TIME);
        }
    };

    private void startWebcamRefresh() {
        // Starts one loop per fragment at most; onDestroy removes it.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(refreshWebcamImage, REFRESH_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnFavourite) {
            // Toggles the favourite of the item behind the current marker, then repaints the box
            // so the icon matches the new state.
            adapter.changeFavouriteStatus(adapter.getItem(hashMapFeatures.get(currentSelectedMarker)));
            populateDetailInfo(false);
        } else if (id == R.id.image) {
            // The image is a shortcut to the full webcam activity.
            showList();
        }
    }

    /**
     * Toolbar resources and section flags: territory colour, with campaigns, alarms and TiNotifica
     * all on.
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
    public boolean showCampagne() {
        return true;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public boolean showTiNotifica() {
        return true;
    }
}
