/*
 * A base RecyclerView adapter that places one header row per alarm ahead of a subclass's content
 * rows. Positions below getHeadersCount are alarm headers bound from the alarm list. Later
 * positions are content, and subclasses map them back to their own indexes by subtracting the
 * header count, as getRealAdapterPosition does for a holder. Subclasses supply getRealItemCount
 * and create and bind their own rows, calling super for headers. Each header expands or collapses
 * through its arrow.
 */
package ch.ti.csi.vostrapolizia.view.generic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

abstract class AdapterAlarmHeader extends RecyclerView.Adapter {

    /**
     * View type values must differ from each other and from subclass types such as the no-content
     * type.
     */
    static final int TYPE_HEADER_ALARM = 44533;
    protected static final int TYPE_CONTENT = 34534;

    private final List<AlarmsDto> alarms;

    AdapterAlarmHeader(boolean previewAlarms) {
        // With previewAlarms false there are no headers, so adapter positions equal content
        // indexes.
        alarms = previewAlarms ? AlarmsDto.getAlarms() : new ArrayList<>();
    }

    protected int getRealAdapterPosition(RecyclerView.ViewHolder holder) {
        // With 2 headers, a holder at adapter position 5 maps to content index 3.
        return holder.getAdapterPosition() - getHeadersCount();
    }

    @Override
    public int getItemCount() {
        // Both branches give content plus headers; with no content only the header rows are
        // counted.
        if (getRealItemCount() == 0)
            return getHeadersCount();
        else
            return getRealItemCount() + getHeadersCount();
    }

    /**
     * The number of header rows is the size of the alarm list taken at construction.
     */
    protected int getHeadersCount() {
        return alarms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 alarms, positions 0 and 1 are headers and every later position is content.
        if(position < getHeadersCount())
            return TYPE_HEADER_ALARM;
        else
            return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER_ALARM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.element_notification_alarm, parent, false);
            return new ViewHolderHeader(v);
        }
        // Only the header type is created here; subclasses create their own types before
        // delegating.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader){
            // Because headers come first, a header's position indexes the alarm list directly.
            AlarmsDto alarm = alarms.get(position);
            ViewHolderHeader h = (ViewHolderHeader) holder;
            // The date is reformatted from dd.MM.yyyy to d MMMM yyyy and joined to the hour with "
            // - ".
            h.date.setText(String.format("%s - %s", DateUtils.changeDateFormat(alarm.getDate(), "dd.MM.yyyy", "d MMMM yyyy"), alarm.getHour()));
            h.text.setText(alarm.getText());
            // A recycled holder starts collapsed, whatever the alarm it showed before.
            if (h.isExpanded) h.toggle();
        }
    }


    /**
     * The number of content rows, without headers; it may be 0.
     */
    protected abstract int getRealItemCount();


    class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener{

        final LinearLayout layout_date;
        final ImageView icon, arrow;
        final TextView date, text;

        /**
         * Expanded state is kept per holder, not per alarm; binding another alarm collapses it.
         */
        private boolean isExpanded = false;


        ViewHolderHeader(View v) {
            super(v);
            layout_date = v.findViewById(R.id.layout_date);
            icon = v.findViewById(R.id.icon);
            date = v.findViewById(R.id.date);
            text = v.findViewById(R.id.text);
            arrow = v.findViewById(R.id.arrow);

            // Only the arrow toggles the row; taps elsewhere are not handled here.
            arrow.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.arrow) {
                toggle();
            }
        }

        /**
         * When isExpanded is true the date is visible and the text unlimited; otherwise one line is
         * shown with the icon.
         */
        void toggle() {
            isExpanded = !isExpanded;
            if(isExpanded) {
                layout_date.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                text.setMaxLines(Integer.MAX_VALUE);
                arrow.setImageResource(R.drawable.ic_arrow_drop_up);
            } else {
                layout_date.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                text.setMaxLines(1);
                arrow.setImageResource(R.drawable.ic_arrow_drop_down);
            }
        }
    }
}
