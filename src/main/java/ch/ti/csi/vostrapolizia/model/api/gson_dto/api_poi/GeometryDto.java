/*
 * Geometry with a type string and one flat list of coordinates.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi;

import java.io.Serializable;
import java.util.List;

public class GeometryDto implements Serializable {
    public String type;
    public List<Double> coordinates;
}
