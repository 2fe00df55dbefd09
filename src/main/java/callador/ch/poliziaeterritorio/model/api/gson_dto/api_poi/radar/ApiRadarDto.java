/*
 * Top-level radar response: a type, a CrsDto and a list of FeatureRadarDto entries.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.radar;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiRadarDto {

	public String type;
	public CrsDto crs;
	public List<FeatureRadarDto> features;

}
