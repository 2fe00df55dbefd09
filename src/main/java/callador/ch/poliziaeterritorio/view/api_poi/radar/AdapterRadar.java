/*
 * Lists the radars held in the static FragmentRadar.apiResult as RecyclerView rows, each showing
 * the radar's locality and its speed limit as text. Row count and row data are read straight from
 * that shared result, so the list is empty until it holds features. Cells of view type 34534 get
 * the radar layout, and all others are left to AdapterNoContent. Tapping a row opens a
 * FragmentRadar that is given the tapped feature and focuses the map on it.
 */
package callador.ch.poliziaeterritorio.view.api_poi.radar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar.FeatureRadarDto;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.view.generic.AdapterNoContent;

import java.util.HashMap;

public class AdapterRadar extends AdapterNoContent {

    /**
     * Static, so each constructor rebuilds the same map of limit codes 1–4 to display text; a code
     * outside 1–4 has no entry.
     */
    private static HashMap<Long, String> limitsValue;
    private final Context context;

    public AdapterRadar(Context context) {
        super(false);
        this.context = context;

        limitsValue = new HashMap<>();
        limitsValue.put(1L, "50");
        limitsValue.put(2L, "80");
        limitsValue.put(3L, "100");
        limitsValue.put(4L, "80-100");
    }

    @Override
    protected int getRealItemCount() {
        // Falls back to 0 when either the result or its feature list is null, so the list shows no
        // radar rows before data is loaded.
        return FragmentRadar.apiResult != null && FragmentRadar.apiResult.features != null ? FragmentRadar.apiResult.features.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type of the radar cells
        if(viewType == 34534) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_radar_dashboard, parent, false);
            return new ViewHolder(view);
        } else {
            // View types other than the radar one are built by AdapterNoContent.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The superclass binds first, and radar data is set only on this adapter's own holders,
        // where position indexes features directly.
        super.onBindViewHolder(holder, position);

        if(holder instanceof ViewHolder) {
            FeatureRadarDto feature = FragmentRadar.apiResult.features.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            if(viewHolder.name != null){
                viewHolder.name.setText(feature.properties.localita);
            }
            if(viewHolder.speed != null){
                // Turns the limit code into text: a limite of 4 gives "80-100 km/h", and 1 gives
                // "50 km/h".
                viewHolder.speed.setText(String.format("%s km/h", limitsValue.get(feature.properties.limite)));
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;
        final TextView speed;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            speed = (TextView) view.findViewById(R.id.speed);
            // The whole cell is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getRealAdapterPosition turns the holder's position into the feature index used to
            // pick the radar.
            openRadar(FragmentRadar.apiResult.features.get(getRealAdapterPosition(this)));
        }
    }

    /**
     * Puts the feature under the key "radar", which FragmentRadar checks to skip downloading and
     * to centre on this radar; the context must be a FragmentActivity for the cast to succeed.
     */
    private void openRadar(FeatureRadarDto item){
        Bundle b = new Bundle();
        b.putSerializable("radar", item);
        FragmentUtils.addFragment((FragmentActivity) this.context, R.id.content, new FragmentRadar(), b, "radar");
    }

}
