/*
 * Lists dashboard items loaded from DashboardSettingsManager below any alarm header rows, and lets
 * the user toggle each item and reorder items by dragging a row's handle. A touch-down on a handle
 * asks the OnStartDragListener to start a drag. The drag helper then calls onItemMove, which swaps
 * two items, gives each the other's position and saves both. Toggling a checkbox saves that item
 * and sets the changed flag, which the owning screen reads through isChanged. List indexes are
 * always adapter positions minus getHeadersCount.
 */
package ch.ti.csi.vostrapolizia.view.dashboard.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardItemDto;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardSettingsManager;
import ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item.ItemTouchHelperAdapter;
import ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item.ItemTouchHelperViewHolder;
import ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item.OnStartDragListener;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;

import java.util.Collections;
import java.util.List;

public class AdapterDashboardSettings extends AdapterNoContent implements ItemTouchHelperAdapter {

    private final List<DashboardItemDto> objectsList;

    private final Context context;

    /**
     * Set only by a checkbox toggle that really changes an item's state; onItemMove does not touch
     * it.
     */
    private boolean changed;

    private final OnStartDragListener mDragStartListener;

    AdapterDashboardSettings(Context context, OnStartDragListener mDragStartListener) {
        // Passing true makes the base adapter load the current alarms as header rows above the
        // items.
        super(true);
        this.context = context;
        changed = false;
        this.mDragStartListener = mDragStartListener;

        // The list is loaded once here; later edits are applied both to this list and, through the
        // manager, to storage.
        objectsList = DashboardSettingsManager.getDashboardSettingsItems(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Alarm header and no-content rows are built by the base classes.
        if(viewType == TYPE_CONTENT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_dashboard_setting, parent, false);
            return new ViewHolder(v);
        }
        else
            return super.onCreateViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base classes bind header and placeholder rows; only content rows are handled below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolder) {
            // With 2 alarm headers, adapter position 4 maps to item index 2.
            DashboardItemDto obj = objectsList.get(position - getHeadersCount());
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(obj.getName(context));
            viewHolder.activated.setChecked(obj.isActivated());

            // The listener is set again on each bind and captures this holder, so the drag starts
            // on the row being touched; returning false leaves the event unconsumed.
            viewHolder.handle.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            });
        }
    }

    @Override
    protected int getRealItemCount() {
        // The null check yields 0, so the base adapter shows the no-content row.
        return objectsList != null ? objectsList.size() : 0;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Converts adapter positions to list indexes: with 1 header, a drag from 3 to 2 becomes
        // indexes 2 and 1.
        fromPosition -= getHeadersCount();
        toPosition -= getHeadersCount();

        // The position values are exchanged and saved before the swap, so each stored item already
        // carries its new slot and the list order afterwards matches those values.
        objectsList.get(fromPosition).setPosition(toPosition);
        objectsList.get(toPosition).setPosition(fromPosition);

        DashboardSettingsManager.saveDashboardSettingItem(context, objectsList.get(fromPosition));
        DashboardSettingsManager.saveDashboardSettingItem(context, objectsList.get(toPosition));

        Collections.swap(objectsList, fromPosition, toPosition);
        // The header count is added back because RecyclerView works with adapter positions.
        notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
    }

    /**
     * Read by the fragment when it is destroyed, to decide whether the dashboard must be
     * refreshed.
     */
    boolean isChanged() { return changed; }


    /**
     * ViewHolder
     */

    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final TextView name;
        final AppCompatCheckBox activated;
        final ImageView handle;

        ViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.name);
            activated = v.findViewById(R.id.activated);
            handle = v.findViewById(R.id.handle);
            // The listener is set once per holder and reads the current row, so a reused holder
            // updates the right item. setChecked during bind also fires it, with the item's own
            // value, which is neither saved again nor counted as a change.
            activated.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                DashboardItemDto obj = objectsList.get(getRealAdapterPosition(ViewHolder.this));
                if (obj.isActivated() == isChecked) return;
                obj.setActivated(isChecked);
                DashboardSettingsManager.saveDashboardSettingItem(context, obj);
                changed = true;
            });
        }

        @Override
        public void onItemSelected() {
            // Colours the row while it is selected; onItemClear resets the background to
            // transparent.
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selected_item));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

}
