/*
 * One radar feature with an id, a type, properties and a flat GeometryDto. Both its properties
 * class and GeometryDto also implement Serializable.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.GeometryDto;

import java.io.Serializable;

public class FeatureRadarDto implements Serializable {

    public Long id;
    public String type;
    public PropertiesFeatureRadarDto properties;
    public GeometryDto geometry;

}
