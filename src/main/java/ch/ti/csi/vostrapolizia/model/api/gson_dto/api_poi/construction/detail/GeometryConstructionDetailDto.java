/*
 * Geometry whose coordinates are nested, as a list of number lists.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail;

import java.util.List;

public class GeometryConstructionDetailDto {
    public String type;
    public List<List<Double>> coordinates;
}
