/*
 * One webcam feature: an id, a type, properties and a GeometryDto holding one flat coordinate
 * list.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.GeometryDto;

public class FeatureWebcamDto {

    public Long id;
    public String type;
    public PropertiesFeatureWebcamDto properties;
    public GeometryDto geometry;

}
