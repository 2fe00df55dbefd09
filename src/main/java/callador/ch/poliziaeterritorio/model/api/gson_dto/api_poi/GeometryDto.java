/*
 * Holds one geometry as a type string plus a flat list of Double coordinates, and implements
 * Serializable.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi;

import java.io.Serializable;
import java.util.List;

public class GeometryDto implements Serializable {

	public List<Double> coordinates;
	public String type;

}
