/*
 * Radar feature properties. The @SerializedName values on fotografia, localita and limite equal
 * their field names, so OBJECTID is the only key mapped onto a differently spelled field.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertiesFeatureRadarDto implements Serializable {

    @SerializedName("fotografia")
    public String fotografia;
    @SerializedName("localita")
    public String localita;
    @SerializedName("limite")
    public Long limite;
    @SerializedName("OBJECTID")
    public Long oBJECTID;

}
