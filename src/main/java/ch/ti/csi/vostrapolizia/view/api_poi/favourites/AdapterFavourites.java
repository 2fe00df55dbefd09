/*
 * Shows the saved favourite points of interest as a swipe-to-delete list and opens the one that is
 * tapped. The list is read from FavouriteManager when the adapter is built and again in refresh().
 * Rows are offset by the base adapter's header count, so a RecyclerView position maps to list
 * index position minus getHeadersCount(). A left swipe routed by DeletableRecyclerViewItem reaches
 * onSwiped and removes the item from both FavouriteManager and the local list. A tap registers the
 * adapter with FavouriteManager, then starts the webcam activity or pushes the construction detail
 * fragment, depending on the item type.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.favourites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item.DeletableRecyclerViewItem;
import ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item.DeletableRecyclerViewItemInterface;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ActivityWebcam;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiType;

import java.util.ArrayList;

public class AdapterFavourites extends AdapterNoContent implements DeletableRecyclerViewItem.RecyclerItemTouchHelperListener {
    /**
     * Snapshot taken from FavouriteManager; refresh() replaces it whole and removeItem() shrinks
     * it in place.
     */
    private ArrayList<PoiDto> objectsList;
    /**
     * Used to start activities and, for construction items, cast to FragmentActivity, so it must
     * be an activity context.
     */
    private final Context context;

    AdapterFavourites(Context context) {
        super(true);
        this.context = context;
        this.objectsList = FavouriteManager.getFavourites();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_CONTENT is the base adapter's view type for a content row; any other type falls
        // through to the base adapter's own cells.
        if (viewType == TYPE_CONTENT) { // regular content item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_favourite, parent, false);
            return new ViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (holder instanceof ViewHolder) {
                // Subtract the header rows; with one header, position 1 binds list index 0.
                PoiDto item = objectsList.get(position - getHeadersCount());
                // Each view is checked because findViewById returns null when cell_favourite lacks
                // that id.
                if (((ViewHolder) holder).title != null) {
                    ((ViewHolder) holder).title.setText(item.getTitle());
                }
                if (((ViewHolder) holder).description != null) {
                    ((ViewHolder) holder).description.setText(item.getDescription());
                }
                if (((ViewHolder) holder).imgType != null) {
                    // Only WEBCAM gets the webcam icon; every other type, not just CONSTRUCTION,
                    // shows the construction icon.
                    if (item.getType() == PoiType.WEBCAM) {
                        ((ViewHolder) holder).imgType.setImageResource(R.drawable.ic_webcam);
                    } else {
                        ((ViewHolder) holder).imgType.setImageResource(R.drawable.ic_construction);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getRealItemCount() {
        // A null list counts as zero rows.
        return objectsList != null ? objectsList.size() : 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        removeItem(position);
    }

    private void removeItem(int position) {
        // Fetch and unregister the item before removing it locally; swapping these two lines would
        // pass the following item to FavouriteManager, or fail when the last row is removed.
        FavouriteManager.removeFavourite(objectsList.get(position - getHeadersCount()));
        objectsList.remove(position - getHeadersCount());
        // Notify with the adapter position, which still includes the headers, so only that row
        // animates out.
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DeletableRecyclerViewItemInterface {
        final TextView title;
        final TextView description;
        final ImageView imgType;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            imgType = itemView.findViewById(R.id.imgType);
            itemView.setOnClickListener(this);
        }

        /* -------- ITEM ACTIONS -------- */
        @Override
        public void onClick(View v) {
            // Ignores taps while the list is empty.
            if (getRealItemCount() > 0)
                openFavourite(objectsList.get(getRealAdapterPosition(this)));
        }
    }

    private void openFavourite(PoiDto item) {
        // Registers this adapter with FavouriteManager before leaving the list, so the manager
        // holds it when FragmentFavourite's refresh-favourites broadcast calls
        // FavouriteManager.refreshAdapter().
        FavouriteManager.setAdapterToRefresh(this);
        // Types other than WEBCAM and CONSTRUCTION match no case, so nothing opens.
        switch (item.getType()) {
            case PoiType.WEBCAM: {
                Intent detailIntent = new Intent(context, ActivityWebcam.class);
                // Only the id goes to ActivityWebcam, under the key webcamId.
                detailIntent.putExtra("webcamId", item.getId());
                context.startActivity(detailIntent);
                break;
            }
            case PoiType.CONSTRUCTION: {
                Bundle args = new Bundle();
                // The whole PoiDto is passed as a Serializable under item, and the fragment goes
                // into R.id.content with the tag construction.
                args.putSerializable("item",  item);
                FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentConstructionDetail(), args,"construction");
                break;
            }
        }
    }

    public void refresh() {
        // Re-reads the full list and redraws every row, since the new list may differ at any
        // position.
        objectsList = FavouriteManager.getFavourites();
        notifyDataSetChanged();
    }

}
