/*
 * With no SerializedName, Gson matches the field name gml_id as written.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.construction.detail;

public class PropertiesFeatureConstructionDetailDto {
    public String gml_id;
}
