package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction;

import com.google.gson.annotations.SerializedName;

/**
 * Each field is filled from the JSON key named in its SerializedName annotation; the keys must
 * match exactly, case included.
 */
public class PropertiesFeatureConstructionSitesDto {

    /**
     * The gml_id value is also the key read by the detail response properties.
     */
    @SerializedName("gml_id")
    public String gmlId;
    @SerializedName("OBJECTID")
    public Long oBJECTID;
    @SerializedName("FID")
    public String fID;
    /**
     * Boxed Long, so a missing date parses as null, not zero; dates are epoch milliseconds.
     */
    @SerializedName("CONDUZIONE_DATA_FINE")
    public Long cONDUZIONEDATAFINE;
    @SerializedName("CONDUZIONE_DATA_INIZIO")
    public Long cONDUZIONEDATAINIZIO;
    @SerializedName("DATA_INIZIO_CANTIERE")
    public Long dATAINIZIOCANTIERE;
    @SerializedName("DATA_FINE_CANTIERE")
    public Long dATAFINECANTIERE;
    @SerializedName("DATA_ULTIMA_ELAB")
    public Long dATAULTIMAELAB;
    @SerializedName("COMUNE")
    public String cOMUNE;
    @SerializedName("TIPO_CONDUZIONE")
    public String tIPOCONDUZIONE;
    @SerializedName("DESCRIZIONE_LAVORI")
    public String dESCRIZIONELAVORI;
    @SerializedName("LOCALITA")
    public String lOCALITA;

}
