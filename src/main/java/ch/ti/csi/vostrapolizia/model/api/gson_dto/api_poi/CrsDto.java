package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi;

/**
 * Holds a coordinate reference system block; the shown fields are its type and a name-only
 * properties object.
 */
public class CrsDto {
    public String type;
    public PropertiesCrsDto properties;

}
