/*
 * Carries one webcam's attributes; each @SerializedName tells Gson which uppercase JSON key fills
 * the field, so the Java field names can change without breaking the mapping.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam;

import com.google.gson.annotations.SerializedName;

public class PropertiesFeatureWebcamDto {

    /**
     * Kept as text rather than a boolean, so callers must compare its string value.
     */
    @SerializedName("ENABLED")
    public String eNABLED;
    @SerializedName("ID")
    public Long iD;
    @SerializedName("LAT")
    public Double lAT;
    @SerializedName("LON")
    public Double lON;
    @SerializedName("WCT_DESC_BREVE")
    public String wCTDESCBREVE;
    @SerializedName("WCT_DESCRIZIONE")
    public String wCTDESCRIZIONE;
    @SerializedName("WCT_IMMAGINE_ATTUALE")
    public String wCTIMMAGINEATTUALE;
    @SerializedName("WCT_NOME_FILE")
    public String wCTNOMEFILE;
    @SerializedName("WCT_ORDINAMENTO")
    public Long wCTORDINAMENTO;
}
