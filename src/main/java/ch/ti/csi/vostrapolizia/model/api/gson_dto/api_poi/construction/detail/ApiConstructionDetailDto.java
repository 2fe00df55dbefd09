/*
 * Construction detail response holding a collection type, features with nested coordinate lists,
 * and a crs block.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiConstructionDetailDto {
    public String type;
    public List<FeatureConstructionDetailDto> features;
    public CrsDto crs;

}
