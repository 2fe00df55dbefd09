/*
 * Maps the upper-case JSON keys of a construction site onto Java fields through @SerializedName,
 * so renaming a field does not change the key it is read from. FID, gml_id and OBJECTID are three
 * separate identifiers. FID and gml_id are Strings, while OBJECTID is a Long. Every field named
 * after a date is a plain Long that this class never converts.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction;

import com.google.gson.annotations.SerializedName;

public class PropertiesFeatureConstructionSitesDto {

	@SerializedName("FID")
	public String fID;
	@SerializedName("gml_id")
	public String gmlId;
	@SerializedName("DESCRIZIONE_LAVORI")
	public String dESCRIZIONELAVORI;
	@SerializedName("CONDUZIONE_DATA_INIZIO")
	public Long cONDUZIONEDATAINIZIO;
	@SerializedName("CONDUZIONE_DATA_FINE")
	public Long cONDUZIONEDATAFINE;
	@SerializedName("TIPO_CONDUZIONE")
	public String tIPOCONDUZIONE;
	@SerializedName("COMUNE")
	public String cOMUNE;
	@SerializedName("LOCALITA")
	public String lOCALITA;
	@SerializedName("DATA_ULTIMA_ELAB")
	public Long dATAULTIMAELAB;
	@SerializedName("DATA_INIZIO_CANTIERE")
	public Long dATAINIZIOCANTIERE;
	@SerializedName("DATA_FINE_CANTIERE")
	public Long dATAFINECANTIERE;
	@SerializedName("OBJECTID")
	public Long oBJECTID;

}
