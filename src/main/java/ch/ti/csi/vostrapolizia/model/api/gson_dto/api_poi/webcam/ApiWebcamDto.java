/*
 * Holds a webcam response shaped as a feature collection: its reference system, its list of
 * features and a type string.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiWebcamDto {
    public CrsDto crs;
    public List<FeatureWebcamDto> features;
    public String type;
}
