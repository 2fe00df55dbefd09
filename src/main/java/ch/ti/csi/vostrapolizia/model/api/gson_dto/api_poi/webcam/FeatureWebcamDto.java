/*
 * One webcam entry of the collection, pairing a geometry and a numeric id with its property block
 * and a type string.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.GeometryDto;

public class FeatureWebcamDto {
    public GeometryDto geometry;
    public Long id;
    public PropertiesFeatureWebcamDto properties;
    public String type;
}
