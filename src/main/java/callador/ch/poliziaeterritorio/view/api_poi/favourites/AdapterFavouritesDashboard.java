/*
 * Feeds a compact favourites list with one card per saved PoiDto, choosing a webcam or a
 * construction layout from each item's type. getItemViewType swaps the base content type for the
 * item's PoiType, onCreateViewHolder inflates the matching card, and onBindViewHolder fills
 * whichever views that card has. Positions index objectsList directly, with no header offset. A
 * tap opens the webcam activity or the construction detail fragment, and refresh() reloads the
 * list from FavouriteManager.
 */
package callador.ch.poliziaeterritorio.view.api_poi.favourites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiType;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.view.api_poi.construction_sites.FragmentConstructionDetail;
import callador.ch.poliziaeterritorio.view.api_poi.webcam.ActivityWebcam;
import callador.ch.poliziaeterritorio.view.generic.AdapterNoContent;

import java.util.ArrayList;

public class AdapterFavouritesDashboard extends AdapterNoContent {

    private final Context context;
    private ArrayList<PoiDto> objectsList;

    public AdapterFavouritesDashboard(Context context) {
        super(false);

        // set context
        this.context = context;

        // load favourites
        objectsList = FavouriteManager.getFavourites();
    }

    /**
     * Content rows report their PoiType as the view type so each kind gets its own layout; other
     * rows keep the base class's type. The position is used as the objectsList index unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        // if content type, use the item type
        if (viewType == 34534) {
            return objectsList.get(position).getType();
        }

        return viewType;
    }

    /**
     * Any type that is neither WEBCAM nor CONSTRUCTION falls through to the base class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // if type webcam
        if (viewType == PoiType.WEBCAM) {
            // create view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_webcam_dashboard, parent, false);

            // create view holder
            return new ViewHolder(view);
        }

        // if type construction
        if (viewType == PoiType.CONSTRUCTION) {
            // create view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_construction_dashboard, parent, false);

            // create view holder
            return new ViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // remember super class
        super.onBindViewHolder(holder, position);

        // if content item
        if (holder instanceof ViewHolder) {

            // get index item
            PoiDto item = objectsList.get(position);

            // populate values
            ViewHolder viewHolder = (ViewHolder) holder;

            // Only cards with an image view load a picture; the text views are null-checked too,
            // because the two layouts need not share the same ids.
            if (viewHolder.image != null) {

                // clear cache
                Ion.getInstance(context, "webcam_image").getCache().clear();
                // Together with the line above, this empties both the stored cache and the
                // in-memory bitmap cache of the "webcam_image" Ion instance before every load, so
                // the image is fetched again instead of served from cache.
                Ion.getInstance(context, "webcam_image").getBitmapCache().clear();

                // load image
                Ion.getInstance(context, "webcam_image").build(viewHolder.image)
                        .placeholder(R.drawable.placeholder_webcam)
                        .load(item.getImageUrl());
            }

            // Texts are trimmed; the card shows the title, the location under description, and the
            // description under works.
            if (viewHolder.title != null) {
                viewHolder.title.setText(item.getTitle().trim());
            }

            if (viewHolder.description != null) {
                viewHolder.description.setText(item.getLocation().trim());
            }

            if (viewHolder.works != null) {
                viewHolder.works.setText(item.getDescription().trim());
            }
        }
    }

    @Override
    protected int getRealItemCount() {
        // A null list counts as no items.
        return objectsList != null ? objectsList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView works;

        ViewHolder(View view) {
            super(view);

            // getting views
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            works = view.findViewById(R.id.works);

            // set onClickListener
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while there are no favourites.
            if (getRealItemCount() > 0)
                openFavourite(objectsList.get(getRealAdapterPosition(this)));
        }
    }

    /**
     * Unlike the swipe list, this does not register with FavouriteManager before opening; types
     * other than WEBCAM and CONSTRUCTION do nothing.
     */
    private void openFavourite(PoiDto item) {

        // open item based on his type
        switch (item.getType()) {
            case PoiType.WEBCAM:
                Intent intent = new Intent(context, ActivityWebcam.class);
                intent.putExtra("webcamId", item.getId());
                context.startActivity(intent);
                break;
            case PoiType.CONSTRUCTION:
                // data
                Bundle info = new Bundle();
                // The cast below requires context to be a FragmentActivity.
                info.putSerializable("item", item);

                // add fragment
                FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentConstructionDetail(), info, "construction");
                break;
        }
    }

    /**
     * Reloads the whole list from FavouriteManager and redraws every card.
     */
    public void refresh() {

        // update the datasource
        objectsList = FavouriteManager.getFavourites();

        // refresh the recyclerView
        notifyDataSetChanged();
    }
}
