/*
 * Shows favourite points of interest on the dashboard as cards, using a different layout for each
 * POI type and loading webcam images with Ion. For content rows getItemViewType returns the item's
 * PoiType. onCreateViewHolder turns WEBCAM into the webcam card and CONSTRUCTION into the
 * construction card, and leaves any other type to the base adapter. Binding fills whichever views
 * the inflated layout has, and a tap opens the webcam activity or the construction detail
 * fragment. The list is read from FavouriteManager in the constructor and again in refresh().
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
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ActivityWebcam;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiType;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class AdapterFavouritesDashboard extends AdapterNoContent {
    /**
     * Snapshot from FavouriteManager, indexed directly by adapter position with no header offset.
     */
    private ArrayList<PoiDto> objectsList;
    /**
     * Must be a FragmentActivity when a construction item is tapped, because openFavourite casts
     * it.
     */
    private final Context context;

    public AdapterFavouritesDashboard(Context context) {
        super(false);
        this.context = context;
        this.objectsList = FavouriteManager.getFavourites();
    }

    @Override
    public int getItemViewType(int position) {
        int baseViewType = super.getItemViewType(position);
        if (baseViewType == TYPE_CONTENT) { // regular content item: use the POI type as view type
            // For a content row the view type becomes the POI type; a WEBCAM item, for example,
            // yields PoiType.WEBCAM, which onCreateViewHolder maps to cell_webcam_dashboard.
            return objectsList.get(position).getType();
        }
        return baseViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PoiType.WEBCAM) { // webcam
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_webcam_dashboard, parent, false);
            return new ViewHolder(view);
        } else if (viewType == PoiType.CONSTRUCTION) {  // cantiere
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_construction_dashboard, parent, false);
            return new ViewHolder(view);
        }
        // Any view type that is neither POI type, such as the base adapter's own rows, is built by
        // the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolder) {
            PoiDto item = objectsList.get(position);
            // Views absent from the inflated layout come back null from findViewById and are
            // skipped, so one ViewHolder class serves both card layouts.
            if (((ViewHolder) holder).image != null) {
                // Clears both the response cache and the bitmap cache of the named Ion instance
                // first, so the image is not served from a cached copy and each bind loads
                // getImageUrl() again.
                Ion.getInstance(context, "webcam_image").getCache().clear();
                Ion.getInstance(context, "webcam_image").getBitmapCache().clear();
                // The placeholder stays in the image view until the load completes.
                Ion.getInstance(context, "webcam_image").build(((ViewHolder) holder).image)
                        .placeholder(R.drawable.placeholder_webcam)
                        .load(item.getImageUrl());
            }
            if (((ViewHolder) holder).title != null) {
                // Each text is trimmed before display, so the item's title, location and
                // description must not be null here.
                String title = item.getTitle().trim();
                ((ViewHolder) holder).title.setText(title);
            }
            if (((ViewHolder) holder).description != null) {
                // The description view shows the location, while the item's description goes into
                // works.
                String location = item.getLocation().trim();
                ((ViewHolder) holder).description.setText(location);
            }
            if (((ViewHolder) holder).works != null) {
                String works = item.getDescription().trim();
                ((ViewHolder) holder).works.setText(works);
            }
        }
    }

    @Override
    protected int getRealItemCount() {
        // A null list counts as zero rows.
        return objectsList != null ? objectsList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView works;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            works = itemView.findViewById(R.id.works);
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
        // Types other than WEBCAM and CONSTRUCTION match no case, and nothing opens; this adapter
        // does not register itself with FavouriteManager before opening.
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
                args.putSerializable("item",  item);
                // Pushes the detail fragment into R.id.content with the tag construction, passing
                // the whole PoiDto as a Serializable under item.
                FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentConstructionDetail(), args,"construction");
                break;
            }
        }
    }

    public void refresh() {
        // Re-reads the favourites and redraws every card.
        objectsList = FavouriteManager.getFavourites();
        notifyDataSetChanged();
    }

}
