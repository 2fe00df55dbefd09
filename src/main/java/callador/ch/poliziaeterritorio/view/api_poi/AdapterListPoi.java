/*
 * Lists points of interest in a RecyclerView, built once from either a webcam or a
 * construction-site API response that each constructor flattens into PoiDto rows. Each row shows a
 * trimmed title and location, hides a text view whose text is blank, highlights the one selected
 * position, and carries a favourite toggle backed by FavouriteManager. Row taps reach an
 * OnItemClickListener as positions; favourite taps flip the stored state, rebind every row, then
 * call OnFavouriteChanged. selectItem and getSelectedItem share the selectedIndex field.
 */
package callador.ch.poliziaeterritorio.view.api_poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiType;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.FeatureConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;

import java.util.ArrayList;

public class AdapterListPoi extends RecyclerView.Adapter<AdapterListPoi.ViewHolder> {
    private final ArrayList<PoiDto> objectsList;
    private final int cellResourceId;
    private OnItemClickListener itemClickListener;
    private OnFavouriteChanged favouriteChangedListener;
    /**
     * -1 means no row is selected; selectItem stores whatever value it is given.
     */
    private int selectedIndex = -1;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnFavouriteChanged {
        void onFavouriteChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnFavouriteChanged(OnFavouriteChanged favouriteChangedListener) {
        this.favouriteChangedListener = favouriteChangedListener;
    }

    /**
     * Both public constructors chain here, so the list is non-null and starts empty; a null dto
     * leaves it empty.
     */
    private AdapterListPoi(int cellResourceId) {
        this.cellResourceId = cellResourceId;
        this.objectsList = new ArrayList<>();
    }

    public AdapterListPoi(ApiWebcamDto dto, int cellResourceId) {
        this(cellResourceId);

        if (dto != null) {
            // Webcam rows get an empty second string, a null string, zeros for every numeric
            // field, and the same description value twice.
            for (FeatureWebcamDto featureDto : dto.features) {
                PoiDto item = new PoiDto(
                        featureDto.properties.iD.longValue(),
                        "",
                        featureDto.properties.wCTIMMAGINEATTUALE,
                        featureDto.properties.wCTDESCBREVE,
                        featureDto.properties.wCTDESCRIZIONE,
                        featureDto.properties.wCTDESCRIZIONE,
                        0,
                        0,
                        null,
                        0,
                        0,
                        0,
                        0,
                        PoiType.WEBCAM
                );

                objectsList.add(item);
            }
        }
    }

    public AdapterListPoi(ApiConstructionSitesDto dto, int cellResourceId) {
        this(cellResourceId);

        if (dto != null) {
            for (FeatureConstructionSitesDto featureDto : dto.features) {
                // Coordinate element 1 is passed before element 0, so the pair reaches PoiDto in
                // the reverse of its stored order; ids and dates are converted with longValue().
                PoiDto item = new PoiDto(
                        featureDto.properties.oBJECTID.longValue(),
                        featureDto.properties.fID,
                        null,
                        featureDto.properties.cOMUNE,
                        featureDto.properties.dESCRIZIONELAVORI,
                        featureDto.properties.lOCALITA,
                        featureDto.properties.dATAINIZIOCANTIERE.longValue(),
                        featureDto.properties.dATAFINECANTIERE.longValue(),
                        featureDto.properties.tIPOCONDUZIONE,
                        featureDto.properties.cONDUZIONEDATAINIZIO.longValue(),
                        featureDto.properties.cONDUZIONEDATAFINE.longValue(),
                        featureDto.geometry.coordinates.get(1).doubleValue(),
                        featureDto.geometry.coordinates.get(0).doubleValue(),
                        PoiType.CONSTRUCTION);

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
    public void onBindViewHolder(@NonNull AdapterListPoi.ViewHolder holder, int position) {
        final PoiDto item = objectsList.get(position);

        // Both branches set a background because holders are recycled; without the reset a reused
        // holder would keep the highlight of the row it showed before.
        if (position == selectedIndex) {
            holder.itemView.setBackgroundResource(R.color.selected_item);
        } else {
            holder.itemView.setBackgroundResource(android.R.color.transparent);
        }

        // Each view comes from findViewById and is null when the cell layout lacks that id, hence
        // the checks.
        if (holder.title != null) {
            String text = item.getTitle().trim();

            // Text that is empty after trimming hides the view with GONE so it takes no space; for
            // example "  " trims to "" and is hidden.
            if (text.equals("")) {
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setText(text);
                holder.title.setVisibility(View.VISIBLE);
            }
        }

        if (holder.text != null) {
            String text = item.getLocation().trim();

            if (text.equals("")) {
                holder.text.setText("");
                holder.text.setVisibility(View.GONE);
            } else {
                holder.text.setText(text);
                holder.text.setVisibility(View.VISIBLE);
            }
        }

        if (holder.btnFavourite != null) {
            if (FavouriteManager.isFavourite(item)) {
                holder.btnFavourite.setImageResource(R.drawable.ic_favourite_checked);
            } else {
                holder.btnFavourite.setImageResource(R.drawable.ic_favourite_unchecked);
            }

            // The handler captures the item bound here; toggling rebinds every row so the icon
            // flips, and only then is the listener told.
            holder.btnFavourite.setOnClickListener(v -> {
                changeFavouriteStatus(item);

                if (favouriteChangedListener != null) {
                    favouriteChangedListener.onFavouriteChanged();
                }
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
     * Linear scan that returns the first row whose id matches, or -1 when none does or the list is
     * empty.
     */
    public int getItemPositionById(long id) {
        if (getItemCount() > 0) {
            for (int i = 0; i < getItemCount(); i++) {
                if (objectsList.get(i).getId() == id) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Rebinding the whole list clears the highlight on the previously selected row and paints the
     * new one.
     */
    public void selectItem(int position) {
        selectedIndex = position;

        notifyDataSetChanged();
    }

    private int getSelectedItemPosition() {
        return selectedIndex;
    }

    /**
     * A negative index gives null; a non-negative one must be below getItemCount(), or
     * ArrayList.get throws IndexOutOfBoundsException.
     */
    public PoiDto getSelectedItem() {
        if (selectedIndex >= 0) {
            return getItem(getSelectedItemPosition());
        } else {
            return null;
        }
    }

    /**
     * Reads the current state first: a favourite is removed, anything else is added, then every
     * row is rebound.
     */
    public void changeFavouriteStatus(PoiDto item) {
        boolean isFavourite = FavouriteManager.isFavourite(item);

        if (isFavourite) {
            FavouriteManager.removeFavourite(item);
        } else {
            FavouriteManager.addFavourite(item);
        }

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView btnFavourite;
        final TextView title, text;

        ViewHolder(View view) {
            super(view);

            btnFavourite = (ImageView) view.findViewById(R.id.btnFavourite);
            title = (TextView) view.findViewById(R.id.title);
            text = (TextView) view.findViewById(R.id.text);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes getAdapterPosition() unchanged, which RecyclerView reports as NO_POSITION
            // (-1) when the holder no longer maps to a row.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
