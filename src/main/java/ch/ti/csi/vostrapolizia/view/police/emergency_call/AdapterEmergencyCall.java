/*
 * Feeds a RecyclerView with five fixed emergency entries built from string resources, optionally
 * behind the alarm header rows of AdapterAlarmHeader. onCreateViewHolder inflates the given cell layout
 * for the item view type and leaves every other type to the superclass. onBindViewHolder turns the
 * adapter position into a list index by subtracting the header count, then fills whichever text
 * views the cell has. Tapping a cell dials that entry's number through IntentUtils.
 */
package ch.ti.csi.vostrapolizia.view.police.emergency_call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.static_data.emergency_call.EmergencyCall;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;

import java.util.ArrayList;
import java.util.List;

public class AdapterEmergencyCall extends AdapterNoContent {

    /**
     * Layout inflated for each entry; it may leave out any of the three text views, because
     * binding checks each one.
     */
    private final int cellResourceId;
    private final List<EmergencyCall> objectsList;
    private final Context context;

    public AdapterEmergencyCall(Context context, int cellResourceId, boolean previewAlarms) {
        super(previewAlarms);
        this.context = context;
        this.cellResourceId = cellResourceId;
        this.objectsList = new ArrayList<>();
        // The list is fixed at five entries, and each holds string resource ids for name, short
        // name and number. The ids are only turned into text when a row is bound or dialled.
        this.objectsList.add(new EmergencyCall(R.string.name_number_1, R.string.short_name_number_1,
                R.string.number_1));
        this.objectsList.add(new EmergencyCall(R.string.name_number_2, R.string.short_name_number_2,
                R.string.number_2));
        this.objectsList.add(new EmergencyCall(R.string.name_number_3, R.string.short_name_number_3,
                R.string.number_3));
        this.objectsList.add(new EmergencyCall(R.string.name_number_4, R.string.short_name_number_4,
                R.string.number_4));
        this.objectsList.add(new EmergencyCall(R.string.name_number_5, R.string.short_name_number_5,
                R.string.number_5));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Only TYPE_CONTENT is built from cellResourceId; any other type falls through to
            // AdapterNoContent.
            case TYPE_CONTENT:
                View v = LayoutInflater.from(parent.getContext()).inflate(cellResourceId, parent, false);
                return new ViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass runs first for every holder; below, only this adapter's own holders are
        // filled.
        super.onBindViewHolder(holder, position);

        if (holder instanceof AdapterEmergencyCall.ViewHolder) {
            final ViewHolder element = (ViewHolder) holder;
            // Adapter positions count the header rows, so the header count is subtracted: with one
            // header, position 1 maps to index 0.
            EmergencyCall object = objectsList.get(position - getHeadersCount());
            // findViewById returns null when the cell layout has no view with that id, so each
            // field is set only if it is present.
            if (element.name != null) {
                element.name.setText(object.getName());
            }
            if (element.shortName != null) {
                element.shortName.setText(object.getShortName());
            }
            if (element.number != null) {
                element.number.setText(object.getNumber());
            }
        }
    }

    @Override
    protected int getRealItemCount() {
        // Counts only the list entries, not header rows.
        return objectsList != null ? objectsList.size() : 0;
    }
    
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;
        final TextView shortName;
        final TextView number;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            shortName = (TextView) view.findViewById(R.id.shortName);
            number = (TextView) view.findViewById(R.id.number);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getRealAdapterPosition supplies the list index of this holder, so the tapped row's
            // own number is resolved and dialled.
            IntentUtils.phoneCall(context, context.getString(objectsList.get(
                    getRealAdapterPosition(this)).getNumber())
            );
        }
    }
}
