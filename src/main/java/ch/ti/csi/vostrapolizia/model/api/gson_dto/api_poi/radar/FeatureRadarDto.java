/*
 * One radar feature with an id, a flat-coordinate geometry and properties; its geometry and
 * properties classes are also Serializable.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.GeometryDto;

import java.io.Serializable;

public class FeatureRadarDto implements Serializable {
    public String type;
    public Long id;
    public GeometryDto geometry;
    public PropertiesFeatureRadarDto properties;

}
