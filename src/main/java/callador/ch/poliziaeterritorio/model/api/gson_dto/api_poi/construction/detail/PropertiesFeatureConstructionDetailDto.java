/*
 * Holds only gml_id, matched to the JSON key by its field name.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.detail;

public class PropertiesFeatureConstructionDetailDto {

	public String gml_id;

}
