/*
 * One detail feature, without an id, holding properties and nested-list geometry.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.detail;

public class FeatureConstructionDetailDto {

	public String type;
	public PropertiesFeatureConstructionDetailDto properties;
	public GeometryConstructionDetailDto geometry;

}
