/*
 * Top-level construction-sites response: a type string, a CrsDto and a list of
 * FeatureConstructionSitesDto features.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiConstructionSitesDto {

	public String type;
	public CrsDto crs;
	public List<FeatureConstructionSitesDto> features;

}
