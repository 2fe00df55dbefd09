package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi;

/**
 * Holds a coordinate reference system block: its type and a properties object holding only the
 * name.
 */
public class CrsDto {
    public String type;
    public PropertiesCrsDto properties;

}
