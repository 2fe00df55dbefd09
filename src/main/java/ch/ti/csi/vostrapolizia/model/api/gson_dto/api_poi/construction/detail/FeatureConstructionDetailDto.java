/*
 * One detail feature: a nested-list geometry and properties that hold only gml_id.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail;

public class FeatureConstructionDetailDto {
    public String type;
    public GeometryConstructionDetailDto geometry;
    public PropertiesFeatureConstructionDetailDto properties;
}
