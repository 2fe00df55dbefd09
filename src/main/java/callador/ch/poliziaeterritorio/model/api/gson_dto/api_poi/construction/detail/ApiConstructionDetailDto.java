/*
 * Top-level construction-detail response with the same outer shape as the sites list. Its features
 * are FeatureConstructionDetailDto entries with nested coordinate lists.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.detail;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiConstructionDetailDto {

	public String type;
	public CrsDto crs;
	public List<FeatureConstructionDetailDto> features;

}
