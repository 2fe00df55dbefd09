/*
 * Adds one placeholder row after the alarm headers when the subclass has no content. With zero
 * content items, the count becomes the headers plus one, and every non-header position is typed as
 * no-content. That row is bound with the no_data string. Once content exists, counting and typing
 * fall back to header plus content rows.
 */
package ch.ti.csi.vostrapolizia.view.generic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;

public abstract class AdapterNoContent extends AdapterAlarmHeader {

    /**
     * Distinct from the header and content types, so onCreateViewHolder can tell the placeholder
     * apart.
     */
    private static final int TYPE_NO_CONTENT = 53443;

    protected AdapterNoContent(boolean previewAlarms) {
        super(previewAlarms);
    }

    @Override
    public int getItemCount() {
        // With 2 alarms and no items, there are 3 rows, and position 2 is the placeholder.
        if (getRealItemCount() == 0)
            return getHeadersCount() + 1;
        else
            return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position){
        if(super.getItemViewType(position) == TYPE_HEADER_ALARM)
            return TYPE_HEADER_ALARM;
        else
            return getRealItemCount() > 0 ? TYPE_CONTENT : TYPE_NO_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Checked before delegating, so the header adapter only handles its own type.
        if(viewType == TYPE_NO_CONTENT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_no_content, parent, false);

            return new AdapterNoContent.ViewHolderNoContent(v);
        }
        else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The super call binds header rows; the placeholder text is set below.
        super.onBindViewHolder(holder, position);

        if(holder instanceof AdapterNoContent.ViewHolderNoContent) {

            AdapterNoContent.ViewHolderNoContent h = (AdapterNoContent.ViewHolderNoContent) holder;
            h.noContent.setText(R.string.no_data);
        }

    }


    class ViewHolderNoContent extends RecyclerView.ViewHolder {

        final TextView noContent;

        ViewHolderNoContent(View v) {
            super(v);
            noContent = v.findViewById(R.id.noContent);
        }

    }
}
