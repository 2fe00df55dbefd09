/*
 * Geometry whose coordinates are a list of positions, each a list of Doubles.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.construction.detail;

import java.util.List;

public class GeometryConstructionDetailDto {

	public List<List<Double>> coordinates;
	public String type;

}
