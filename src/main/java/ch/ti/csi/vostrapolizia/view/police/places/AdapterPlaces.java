/*
 * Supplies a RecyclerView with police places read from a bundled JSON asset, then reorders them
 * once the device location is known. The constructor parses the list and starts a background
 * location task, passing this adapter as the GeolocationInterface that receives the outcome.
 * locationReceived hands the fix to orderPlaces, which fills each place's distance, sorts the list
 * and refreshes every row. Binding fills whichever text views the chosen cell layout contains, and
 * tapping a row opens FragmentPlaceDetail with that place as its argument. Row positions are
 * offset by the header count kept in AdapterNoContent.
 */
package ch.ti.csi.vostrapolizia.view.police.places;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.static_data.police_place.PolicePlace;
import ch.ti.csi.vostrapolizia.model.static_data.police_place.PolicePlaceList;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.utils.StringUtils;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationCurrentAsyncTask;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationInterface;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.Locale;

public class AdapterPlaces extends AdapterNoContent implements GeolocationInterface {

    private final Context context;
    private final PolicePlaceList places;

    /**
     * Layout inflated for content rows; it decides which of the ViewHolder's optional text views
     * exist.
     */
    private final int cellResourceId;

    public AdapterPlaces(Context context, int cellResourceId, boolean previewAlarms) {
        super(previewAlarms);

        this.context = context;
        this.cellResourceId = cellResourceId;

        // The list is parsed synchronously here, so rows show in file order until a location
        // arrives and orderPlaces runs.
        String data = StringUtils.stringFromFile(context, "json_police_stations.txt");

        Gson gson = new GsonBuilder().create();

        places = gson.fromJson(data, PolicePlaceList.class);

        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks.
        new GeolocationCurrentAsyncTask(context, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null location changes nothing and leaves the current order; otherwise each place gets its
     * distance in metres from Location.distanceTo.
     */
    private void orderPlaces(Location location) {
        if (location != null) {
            Location locationPlace;
            for (PolicePlace place : places.list) {
                locationPlace = new Location("");
                locationPlace.setLatitude(place.latitude);
                locationPlace.setLongitude(place.longitude);

                place.distance = location.distanceTo(locationPlace);
                // Formats metres as kilometres with one decimal, for example 12345 m becomes "12.3
                // km"; Locale.ENGLISH keeps the dot as decimal separator whatever the device
                // language.
                place.distanceString = String.format(Locale.ENGLISH, "%.1f km", (place.distance / 1000));
            }
            // Sorting follows PolicePlace's natural ordering, and notifyDataSetChanged then
            // redraws all rows so the new distances appear.
            Collections.sort(places.list);

            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type of the place cells
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(cellResourceId, parent, false);
            return new ViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        super.onBindViewHolder(holder, pos);

        if (holder instanceof ViewHolder) {
            // Adapter positions include header rows, so the header count is subtracted to index
            // the place list.
            PolicePlace place = getItem(pos - getHeadersCount());

            ViewHolder viewHolder = (ViewHolder) holder;

            // findViewById returns null for views absent from the cell layout, hence each check;
            // cantonal places get the police colour and every other type dark red.
            if (viewHolder.type != null) {
                viewHolder.type.setText(place.type);

                if (place.type.equals("cantonale"))
                    viewHolder.type.setTextColor(ContextCompat.getColor(context, R.color.police));
                else
                    viewHolder.type.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
            }
            if (viewHolder.typeDashboard != null) {
                viewHolder.typeDashboard.setText(place.type);

                if (place.type.equals("cantonale"))
                    viewHolder.typeDashboard.setBackgroundColor(ContextCompat.getColor(context, R.color.police));
                else
                    viewHolder.typeDashboard.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
            }
            if (viewHolder.title != null)
                viewHolder.title.setText(place.shortName);
            if (viewHolder.description != null)
                viewHolder.description.setText(place.address.replace("\n", ", "));
            // distanceString stays null until a location has been received, so the distance text
            // is only written after orderPlaces ran.
            if (viewHolder.distance != null && place.distanceString != null)
                viewHolder.distance.setText(place.distanceString);
        }
    }

    @Override
    protected int getRealItemCount() {
        // Zero when parsing yielded no list object.
        return places != null ? places.list.size() : 0;
    }

    private PolicePlace getItem(int pos) {
        return places.list.get(pos);
    }

    /**
     * Holds the optional text views of one content row and opens the detail screen when that row
     * is tapped.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView typeDashboard;
        final TextView type;
        final TextView title;
        final TextView description;
        final TextView distance;

        ViewHolder(View view) {
            super(view);
            typeDashboard = view.findViewById(R.id.typeDashboard);
            type = view.findViewById(R.id.type);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            distance = view.findViewById(R.id.distance);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            // The place is passed serialized under the key "item", which FragmentPlaceDetail reads
            // back; the context must be a FragmentActivity for the cast below to succeed.
            PolicePlace place = getItem(getRealAdapterPosition(this));
            args.putSerializable("item", place);
            FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentPlaceDetail(), args, "detail");
        }
    }

    @Override
    public void locationReceived(Location lastLocation) {
        orderPlaces(lastLocation);
    }

    /**
     * Without a location the list keeps the order in which it was read from the file.
     */
    @Override
    public void locationError() {
    }
}
