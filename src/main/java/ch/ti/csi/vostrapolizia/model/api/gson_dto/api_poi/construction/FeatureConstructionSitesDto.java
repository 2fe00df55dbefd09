/*
 * One site feature; the boxed Long id is null when absent, and geometry holds a flat coordinate
 * list.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.GeometryDto;

public class FeatureConstructionSitesDto {
    public String type;
    public Long id;
    public GeometryDto geometry;
    public PropertiesFeatureConstructionSitesDto properties;

}
