/*
 * Turns downloaded webcam or construction-site features into a flat list of PoiDto rows for a
 * RecyclerView. Each row shows a title, a location line and a favourite toggle. One row can be
 * highlighted through selectItem, and callers can find it again by id or read it back with
 * getSelectedItem. Row clicks report their position to an OnItemClickListener. Toggling a
 * favourite updates FavouriteManager, redraws all rows and then notifies an OnFavouriteChanged
 * listener.
 */
package ch.ti.csi.vostrapolizia.view.api_poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.FeatureConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiType;

import java.util.ArrayList;

public class AdapterListPoi extends RecyclerView.Adapter<AdapterListPoi.ViewHolder> {
    private final ArrayList<PoiDto> objectsList;
    private final int cellResourceId;
    private OnItemClickListener itemClickListener;
    private OnFavouriteChanged favouriteChangedListener;
    /**
     * Position of the highlighted row. -1 means no row is selected, and selectItem may set it back
     * to -1 to clear the highlight.
     */
    private int selectedIndex = -1;

    /**
     * Shared setup for both public constructors, which then add their items to the empty list.
     */
    private AdapterListPoi(int cellResourceId) {
        this.cellResourceId = cellResourceId;
        objectsList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnFavouriteChanged(OnFavouriteChanged listener) {
        this.favouriteChangedListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView btnFavourite;
        final TextView title;
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            btnFavourite = (ImageView) itemView.findViewById(R.id.btnFavourite);
            title = (TextView) itemView.findViewById(R.id.title);
            text = (TextView) itemView.findViewById(R.id.text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener has been set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnFavouriteChanged {
        void onFavouriteChanged();
    }

    /**
     * Each webcam feature becomes a PoiDto with type code 1, zero for the numeric fields and 0.0
     * for both coordinates. A null DTO leaves the list empty, and every feature's iD must be
     * non-null for longValue to succeed.
     */
    public AdapterListPoi(ApiWebcamDto apiWebcamDto, int cellResourceId) {
        this(cellResourceId);
        if (apiWebcamDto != null) {
            for (FeatureWebcamDto feature : apiWebcamDto.features) {
                PoiDto item = new PoiDto(feature.properties.iD.longValue(), "", feature.properties.wCTIMMAGINEATTUALE, feature.properties.wCTDESCBREVE, feature.properties.wCTDESCRIZIONE, feature.properties.wCTDESCRIZIONE, 0L, 0L, null, 0L, 0L, 0.0, 0.0, PoiType.WEBCAM);
                objectsList.add(item);
            }
        }
    }

    /**
     * Each construction feature becomes a PoiDto with type code 2. The geometry's coordinate at
     * index 1 is passed before index 0, so the pair is reversed from the feature's order. All
     * unboxed numeric properties must be non-null. A null DTO gives an empty list.
     */
    public AdapterListPoi(ApiConstructionSitesDto apiConstructionSitesDto, int cellResourceId) {
        this(cellResourceId);
        if (apiConstructionSitesDto != null) {
            for (FeatureConstructionSitesDto feature : apiConstructionSitesDto.features) {
                PoiDto item = new PoiDto(feature.properties.oBJECTID.longValue(), feature.properties.fID, null, feature.properties.cOMUNE, feature.properties.dESCRIZIONELAVORI, feature.properties.lOCALITA, feature.properties.dATAINIZIOCANTIERE.longValue(), feature.properties.dATAFINECANTIERE.longValue(), feature.properties.tIPOCONDUZIONE, feature.properties.cONDUZIONEDATAINIZIO.longValue(), feature.properties.cONDUZIONEDATAFINE.longValue(), feature.geometry.coordinates.get(1).doubleValue(), feature.geometry.coordinates.get(0).doubleValue(), PoiType.CONSTRUCTION);
                objectsList.add(item);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(cellResourceId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiDto item = objectsList.get(position);

        // Backgrounds are reset on every bind, because recycled views would otherwise keep the
        // highlight of a row they showed earlier.
        if (position == selectedIndex) {
            holder.itemView.setBackgroundResource(R.color.selected_item);
        } else {
            holder.itemView.setBackgroundResource(android.R.color.transparent);
        }

        if (holder.title != null) {
            // The title is trimmed without a null check, so getTitle must never return null. A
            // blank title hides the view entirely instead of leaving an empty gap.
            String title = item.getTitle().trim();

            if (title.equals("")) {
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setText(title);
                holder.title.setVisibility(View.VISIBLE);
            }
        }

        if (holder.text != null) {
            // A null location and a blank location are treated the same way: the text view is
            // cleared and hidden.
            if (item.getLocation() != null) {
                String text = item.getLocation().trim();
                if (text.isEmpty()) {
                    holder.text.setText("");
                    holder.text.setVisibility(View.GONE);
                } else {
                    holder.text.setText(text);
                    holder.text.setVisibility(View.VISIBLE);
                }
            } else {
                holder.text.setText("");
                holder.text.setVisibility(View.GONE);
            }
        }

        if (holder.btnFavourite != null) {
            if (FavouriteManager.isFavourite(item)) {
                holder.btnFavourite.setImageResource(R.drawable.ic_favourite_checked);
            } else {
                holder.btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked);
            }
            // The listener is replaced on every bind and captures this row's item.
            // changeFavouriteStatus redraws the list before the outside listener is told about the
            // change.
            holder.btnFavourite.setOnClickListener(v -> {
                changeFavouriteStatus(item);
                if (favouriteChangedListener != null)
                    favouriteChangedListener.onFavouriteChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return objectsList != null ? objectsList.size() : 0;
    }

    public PoiDto getItem(int position) {
        return objectsList.get(position);
    }

    /**
     * Linear scan that returns the first row with a matching id, or -1 when none matches or the
     * list is empty.
     */
    public int getItemPositionById(long id) {
        if (getItemCount() > 0) {
            for (int i = 0; i < getItemCount(); i++) {
                PoiDto item = objectsList.get(i);
                if (item.getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Every row is redrawn, because both the old and the new highlighted rows must change
     * background.
     */
    public void selectItem(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    private int getSelectedItemPosition() {
        return selectedIndex;
    }

    /**
     * Returns null when nothing is selected. A selectedIndex past the end of the list would make
     * getItem throw, so callers must select only valid positions.
     */
    public PoiDto getSelectedItem() {
        if (selectedIndex >= 0) {
            return getItem(getSelectedItemPosition());
        }
        return null;
    }

    /**
     * Toggles membership in FavouriteManager, then refreshes all rows so every star icon matches
     * the new state.
     */
    public void changeFavouriteStatus(PoiDto item) {
        if (FavouriteManager.isFavourite(item)) {
            FavouriteManager.removeFavourite(item);
        } else {
            FavouriteManager.addFavourite(item);
        }
        notifyDataSetChanged();
    }
}
