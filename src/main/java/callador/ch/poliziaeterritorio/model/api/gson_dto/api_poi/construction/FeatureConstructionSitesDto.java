/*
 * One construction-site feature that pairs a numeric id and a type with its properties and a
 * GeometryDto holding one flat coordinate list.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.GeometryDto;

public class FeatureConstructionSitesDto {

	public Long id;
	public String type;
	public PropertiesFeatureConstructionSitesDto properties;
	public GeometryDto geometry;

}
