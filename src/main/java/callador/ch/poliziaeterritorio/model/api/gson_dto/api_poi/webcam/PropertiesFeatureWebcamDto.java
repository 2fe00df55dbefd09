/*
 * Webcam properties keyed by upper-case JSON names through @SerializedName. LAT and LON are
 * Doubles carried here as well as in the feature's geometry. ENABLED is read as a String, not a
 * boolean.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam;

import com.google.gson.annotations.SerializedName;

public class PropertiesFeatureWebcamDto {

	@SerializedName("ID")
	public Long iD;
	@SerializedName("WCT_DESCRIZIONE")
	public String wCTDESCRIZIONE;
	@SerializedName("WCT_DESC_BREVE")
	public String wCTDESCBREVE;
	@SerializedName("WCT_IMMAGINE_ATTUALE")
	public String wCTIMMAGINEATTUALE;
	@SerializedName("WCT_NOME_FILE")
	public String wCTNOMEFILE;
	@SerializedName("WCT_ORDINAMENTO")
	public Long wCTORDINAMENTO;
	@SerializedName("ENABLED")
	public String eNABLED;
	@SerializedName("LAT")
	public Double lAT;
	@SerializedName("LON")
	public Double lON;

}
