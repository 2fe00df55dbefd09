/*
 * Top-level radar response holding a collection type, the radar features and a crs block.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.radar;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiRadarDto {
    public String type;
    public List<FeatureRadarDto> features;
    public CrsDto crs;

}
