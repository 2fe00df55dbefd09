/*
 * Backs the swipe-to-delete favourites list. It loads the saved PoiDto favourites from
 * FavouriteManager, draws one cell per item below the base adapter's headers, and opens a webcam
 * or construction detail on tap. Adapter positions are offset by getHeadersCount() before indexing
 * objectsList. Swiping a row removes it both from FavouriteManager and from the local list.
 * refresh() reloads the whole list after favourites change elsewhere.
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

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiType;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.utils.objects.deletable_recyclerview_item.DeletableRecyclerViewItem;
import callador.ch.poliziaeterritorio.utils.objects.deletable_recyclerview_item.DeletableRecyclerViewItemInterface;
import callador.ch.poliziaeterritorio.view.api_poi.construction_sites.FragmentConstructionDetail;
import callador.ch.poliziaeterritorio.view.api_poi.webcam.ActivityWebcam;
import callador.ch.poliziaeterritorio.view.generic.AdapterNoContent;

import java.util.ArrayList;

public class AdapterFavourites extends AdapterNoContent implements DeletableRecyclerViewItem.RecyclerItemTouchHelperListener {

    /**
     * Used to start ActivityWebcam and, cast to FragmentActivity, to add the construction detail
     * fragment.
     */
    private final Context context;
    /**
     * Copy loaded from FavouriteManager; swipes edit it in step with the manager, and refresh()
     * replaces it.
     */
    private ArrayList<PoiDto> objectsList;

    AdapterFavourites(Context context) {
        super(true);

        // set context
        this.context = context;

        // load favourites
        objectsList = FavouriteManager.getFavourites();
    }

    /**
     * Only the content view type gets a favourite cell; every other type is created by
     * AdapterNoContent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // if content type
        if (viewType == 34534) {
            // create view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_favourite, parent, false);

            // create view holder
            return new ViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // remember super class
        super.onBindViewHolder(holder, position);

        // Any exception while binding, such as an index outside objectsList, is swallowed, leaving
        // the row as the base class bound it.
        try {
            // if content item
            if (holder instanceof ViewHolder) {

                // get index item
                PoiDto item = objectsList.get(position - getHeadersCount());

                // populate values
                if (((ViewHolder) holder).title != null)
                    ((ViewHolder) holder).title.setText(item.getTitle());

                if (((ViewHolder) holder).description != null)
                    ((ViewHolder) holder).description.setText(item.getDescription());

                // set type
                if (((ViewHolder) holder).imgType != null) {
                    // Only WEBCAM has its own icon; every other type shows the construction icon.
                    if (item.getType() == PoiType.WEBCAM) {
                        ((ViewHolder) holder).imgType.setImageResource(R.drawable.ic_webcam);
                    } else {
                        ((ViewHolder) holder).imgType.setImageResource(R.drawable.ic_construction);
                    }
                }
            }

        } catch (Exception ex)
        {
            // ignored
        }
    }

    @Override
    protected int getRealItemCount() {
        // A null list counts as no items.
        return objectsList != null ? objectsList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DeletableRecyclerViewItemInterface {

        final TextView title;
        final TextView description;
        final ImageView imgType;

        ViewHolder(View view) {
            super(view);

            // getting views
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            imgType = view.findViewById(R.id.imgType);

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

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // position is the adapter position, headers included.
        removeItem(position);
    }

    private void removeItem(int position) {
        // The manager is updated first, while the item is still in objectsList. For example, with
        // one header a swipe at position 3 removes objectsList index 2, and notifyItemRemoved gets
        // 3.
        FavouriteManager.removeFavourite(objectsList.get(position - getHeadersCount()));
        objectsList.remove(position - getHeadersCount());
        notifyItemRemoved(position);
    }

    /**
     * Registers this adapter with FavouriteManager before leaving, so a later refreshAdapter call
     * can reload it; types other than WEBCAM and CONSTRUCTION are ignored.
     */
    private void openFavourite(PoiDto item) {

        // register this adapter in the manager so it can be refreshed when favourites change
        FavouriteManager.setAdapterToRefresh(this);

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
                // The detail fragment gets the PoiDto as a Serializable; the cast below requires
                // context to be a FragmentActivity.
                info.putSerializable("item", item);

                // add fragment
                FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentConstructionDetail(), info, "construction");
                break;
        }
    }

    /**
     * Reloads the whole list from FavouriteManager and redraws every row, since which rows changed
     * is not known here.
     */
    public void refresh() {

        // update the datasource
        objectsList = FavouriteManager.getFavourites();

        // refresh the recyclerView
        notifyDataSetChanged();
    }
}
