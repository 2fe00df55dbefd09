/*
 * Lists radar sites in a RecyclerView, reading them from the static FragmentRadar.apiResult rather
 * than from a copy of its own, so the list always reflects the result FragmentRadar currently
 * holds. Each cell shows the place name and a speed label taken from the feature's limit code.
 * Tapping a cell opens a new FragmentRadar with that feature in its arguments, and that fragment
 * then centres its map on it.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.radar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar.FeatureRadarDto;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;

import java.util.HashMap;

public class AdapterRadar extends AdapterNoContent {

    /**
     * Maps the numeric limit code to display text, for example code 4 to "80-100"; it is static,
     * so every new adapter replaces the shared table with an identical one.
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
        // Counts zero until a result with a feature list exists, so no content cells are requested
        // against a null list.
        if (FragmentRadar.apiResult == null || FragmentRadar.apiResult.features == null)
            return 0;
        return FragmentRadar.apiResult.features.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // TYPE_CONTENT: tipo di cella per gli elementi con contenuto
        if (itemType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_radar_dashboard, parent, false);
            return new ViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, itemType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolder) {

            // The position is used directly as the index into features, so cell order equals the
            // order of the downloaded list.
            FeatureRadarDto feature = FragmentRadar.apiResult.features.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            if (viewHolder.name != null) {
                viewHolder.name.setText(feature.properties.localita);
            }

            if (viewHolder.speed != null) {
                // Example: limite 2 looks up "80" and the cell reads "80 km/h".
                String velocita = String.format("%s km/h", limitsValue.get(feature.properties.limite));
                viewHolder.speed.setText(velocita);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;
        final TextView speed;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            speed = view.findViewById(R.id.speed);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getRealAdapterPosition converts the holder's position before indexing features, and
            // the shared result is read at click time, not at bind time.
            FeatureRadarDto feature = FragmentRadar.apiResult.features.get(getRealAdapterPosition(this));
            openRadar(feature);
        }
    }

    private void openRadar(FeatureRadarDto feature) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("radar", feature);
        // context must be a FragmentActivity for this cast. The fragment is added into
        // R.id.content with tag "radar", and the "radar" argument key makes FragmentRadar skip
        // downloading and centre on this feature.
        FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentRadar(), bundle, "radar");
    }
}
