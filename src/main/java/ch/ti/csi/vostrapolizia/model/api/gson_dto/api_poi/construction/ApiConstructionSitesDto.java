/*
 * Top-level construction-sites response holding a collection type, a crs block and the site
 * features.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiConstructionSitesDto {
    public String type;
    public CrsDto crs;
    public List<FeatureConstructionSitesDto> features;

}
