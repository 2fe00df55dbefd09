/*
 * Top-level webcam response: a type, a CrsDto and a list of FeatureWebcamDto entries.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.CrsDto;

import java.util.List;

public class ApiWebcamDto {

	public String type;
	public CrsDto crs;
	public List<FeatureWebcamDto> features;

}
