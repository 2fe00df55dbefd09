/*
 * Radar properties read from the JSON keys OBJECTID, localita, fotografia and limite; a boxed Long
 * stays null when its key is missing.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertiesFeatureRadarDto implements Serializable {
    @SerializedName("OBJECTID")
    public Long oBJECTID;
    @SerializedName("localita")
    public String localita;
    @SerializedName("fotografia")
    public String fotografia;
    @SerializedName("limite")
    public Long limite;

}
