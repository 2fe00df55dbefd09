/*
 * Shows webcam or construction-site features as dashboard cards inside the parent's no-content
 * adapter. Each card carries an image, a title, a location and a description. A tap opens the
 * matching detail: a webcam activity for type 1, or a construction-detail fragment added over the
 * content area for type 2. Item counting and position mapping come from the parent,
 * AdapterNoContent, through getRealItemCount and getRealAdapterPosition.
 */
package ch.ti.csi.vostrapolizia.view.api_poi;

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
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.FeatureConstructionSitesDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionDetail;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ActivityWebcam;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiType;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class AdapterListPoiDashboard extends AdapterNoContent {
    private final ArrayList<PoiDto> objectsList;
    private final int cellResourceId;
    /**
     * Used for image loading and for starting screens. Opening a construction site casts it to
     * FragmentActivity, so it must be one.
     */
    private final Context context;

    private AdapterListPoiDashboard(Context context, int cellResourceId) {
        // Shared setup for both public constructors, which then fill the empty list.
        super(false);
        this.cellResourceId = cellResourceId;
        this.context = context;
        objectsList = new ArrayList<>();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView works;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            works = (TextView) itemView.findViewById(R.id.works);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while the list is empty. Otherwise the parent maps the holder's
            // position to an index in objectsList.
            if (getRealItemCount() > 0) {
                openPoi(objectsList.get(getRealAdapterPosition(this)));
            }
        }
    }

    /**
     * Webcam features become PoiDto items of type 1 with zeroed dates and coordinates. A null DTO
     * yields an empty list.
     */
    public AdapterListPoiDashboard(Context context, ApiWebcamDto apiWebcamDto, int cellResourceId) {
        this(context, cellResourceId);
        if (apiWebcamDto != null) {
            for (FeatureWebcamDto feature : apiWebcamDto.features) {
                PoiDto item = new PoiDto(feature.properties.iD.longValue(), "", feature.properties.wCTIMMAGINEATTUALE, feature.properties.wCTDESCBREVE, feature.properties.wCTDESCRIZIONE, feature.properties.wCTDESCRIZIONE, 0L, 0L, null, 0L, 0L, 0.0, 0.0, PoiType.WEBCAM);
                objectsList.add(item);
            }
        }
    }

    /**
     * Construction features become PoiDto items of type 2, with the geometry's coordinate at index
     * 1 passed before index 0. Every unboxed numeric property must be non-null.
     */
    public AdapterListPoiDashboard(Context context, ApiConstructionSitesDto apiConstructionSitesDto, int cellResourceId) {
        this(context, cellResourceId);
        if (apiConstructionSitesDto != null) {
            for (FeatureConstructionSitesDto feature : apiConstructionSitesDto.features) {
                PoiDto item = new PoiDto(feature.properties.oBJECTID.longValue(), feature.properties.fID, null, feature.properties.cOMUNE, feature.properties.dESCRIZIONELAVORI, feature.properties.lOCALITA, feature.properties.dATAINIZIOCANTIERE.longValue(), feature.properties.dATAFINECANTIERE.longValue(), feature.properties.tIPOCONDUZIONE, feature.properties.cONDUZIONEDATAINIZIO.longValue(), feature.properties.cONDUZIONEDATAFINE.longValue(), feature.geometry.coordinates.get(1).doubleValue(), feature.geometry.coordinates.get(0).doubleValue(), PoiType.CONSTRUCTION);
                objectsList.add(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_CONTENT gets this adapter's card layout. Every other type is built by the parent
        // class.
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(cellResourceId, parent, false);
            return new ViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent binds first. Only this adapter's own holders are then filled from
        // objectsList.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolder) {
            PoiDto item = objectsList.get(position);

            if (((ViewHolder) holder).image != null) {
                // Both caches of the "webcam_image" Ion instance are cleared before every load, so
                // the image is fetched again instead of showing a stale cached copy. The
                // placeholder shows until the load finishes.
                Ion.getInstance(context, "webcam_image").getCache().clear();
                Ion.getInstance(context, "webcam_image").getBitmapCache().clear();
                Ion.getInstance(context, "webcam_image").build(((ViewHolder) holder).image)
                        .placeholder(R.drawable.placeholder_webcam)
                        .load(item.getImageUrl());
            }

            if (((ViewHolder) holder).title != null) {
                // Title, location and description are trimmed without null checks, so each getter
                // must return a non-null string.
                String title = item.getTitle().trim();
                ((ViewHolder) holder).title.setText(title);
            }
            if (((ViewHolder) holder).description != null) {
                String location = item.getLocation().trim();
                ((ViewHolder) holder).description.setText(location);
            }
            if (((ViewHolder) holder).works != null) {
                String desc = item.getDescription().trim();
                ((ViewHolder) holder).works.setText(desc);
            }
        }
    }

    @Override
    protected int getRealItemCount() {
        return objectsList != null ? objectsList.size() : 0;
    }

    private void openPoi(PoiDto poi) {
        // Type codes match those set in the constructors: 1 for webcams, 2 for construction sites.
        // Any other type does nothing.
        switch (poi.getType()) {
            case PoiType.WEBCAM:
                Intent intent = new Intent(context, ActivityWebcam.class);
                // The activity receives only the id under "webcamId", not the whole item.
                intent.putExtra("webcamId", poi.getId());
                context.startActivity(intent);
                break;
            case PoiType.CONSTRUCTION:
                Bundle b = new Bundle();
                // The whole PoiDto is passed serialized under "item", and the fragment is added
                // into R.id.content with the tag "construction".
                b.putSerializable("item", poi);
                FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentConstructionDetail(), b, "construction");
                break;
        }
    }
}
