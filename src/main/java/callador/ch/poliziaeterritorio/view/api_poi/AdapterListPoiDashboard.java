/*
 * Shows webcam or construction-site points as dashboard cards on top of AdapterNoContent, which
 * creates and binds every view type other than this class's own cell and learns the real row count
 * through getRealItemCount. Each constructor flattens its API response into PoiDto rows the same
 * way the list adapter does. Binding loads a webcam image through a named Ion instance and fills
 * three text views; tapping a card opens either ActivityWebcam or a FragmentConstructionDetail,
 * chosen by the row's PoiType.
 */
package callador.ch.poliziaeterritorio.view.api_poi;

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

import com.koushikdutta.ion.Ion;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiType;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.ApiConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.FeatureConstructionSitesDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.FeatureWebcamDto;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.view.api_poi.construction_sites.FragmentConstructionDetail;
import callador.ch.poliziaeterritorio.view.api_poi.webcam.ActivityWebcam;
import callador.ch.poliziaeterritorio.view.generic.AdapterNoContent;

import java.util.ArrayList;

public class AdapterListPoiDashboard extends AdapterNoContent {
    private final ArrayList<PoiDto> objectsList;
    private final int cellResourceId;
    /**
     * Used for Ion loads and to start the detail screens; openPoi casts it to FragmentActivity for
     * construction rows.
     */
    private final Context context;

    private AdapterListPoiDashboard(Context context, int cellResourceId) {
        super(false);

        this.cellResourceId = cellResourceId;
        this.context = context;
        this.objectsList = new ArrayList<>();
    }

    public AdapterListPoiDashboard(Context context, ApiWebcamDto dto, int cellResourceId) {
        this(context, cellResourceId);

        // A null dto leaves the list empty, so the base class sees a real count of zero.
        if (dto != null) {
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

    public AdapterListPoiDashboard(Context context, ApiConstructionSitesDto dto, int cellResourceId) {
        this(context, cellResourceId);

        if (dto != null) {
            for (FeatureConstructionSitesDto featureDto : dto.features) {
                // As in AdapterListPoi, coordinate element 1 is passed before element 0.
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 34534 is inflated from cellResourceId here; every other type is created
        // by the base class.
        if (viewType == 34534) {
            View view = LayoutInflater.from(parent.getContext()).inflate(cellResourceId, parent, false);
            return new ViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs for every holder; the instanceof check then limits card filling to
        // this class's own ViewHolder.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewHolder) {
            final PoiDto item = objectsList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            if (viewHolder.image != null) {
                // Both Ion caches of the "webcam_image" instance are emptied before each load, so
                // the image is fetched again instead of reused from cache; the placeholder shows
                // until it arrives.
                Ion.getInstance(context, "webcam_image").getCache().clear();
                Ion.getInstance(context, "webcam_image").getBitmapCache().clear();
                Ion.getInstance(context, "webcam_image")
                        .build(viewHolder.image)
                        .placeholder(R.drawable.placeholder_webcam)
                        .load(item.getImageUrl());
            }

            // Each text view is optional in the cell layout; title, location and description are
            // trimmed before display.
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
        return objectsList != null ? objectsList.size() : 0;
    }

    /**
     * Webcam rows start ActivityWebcam with the id as the long extra "webcamId"; construction rows
     * pass the whole PoiDto as Serializable under "item" to a detail fragment added into
     * R.id.content with tag "construction". Any other type does nothing, and the cast requires
     * context to be a FragmentActivity.
     */
    private void openPoi(PoiDto poi) {
        switch (poi.getType()) {
            case PoiType.WEBCAM: {
                Intent intent = new Intent(context, ActivityWebcam.class);
                intent.putExtra("webcamId", poi.getId());
                context.startActivity(intent);
            }
            break;
            case PoiType.CONSTRUCTION: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", poi);
                FragmentUtils.addFragment((FragmentActivity) context, R.id.content, new FragmentConstructionDetail(), bundle, "construction");
            }
            break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title, description, works;

        ViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            works = (TextView) view.findViewById(R.id.works);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing while the list is empty; otherwise the position from the base
            // class's getRealAdapterPosition indexes objectsList.
            if (getRealItemCount() > 0) {
                openPoi(objectsList.get(getRealAdapterPosition(this)));
            }
        }
    }

}
