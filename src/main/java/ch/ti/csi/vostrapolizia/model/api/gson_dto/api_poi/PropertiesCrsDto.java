/*
 * Gson target for the crs properties object, which keeps only the name.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi;

public class PropertiesCrsDto {
    public String name;
}
