/*
 * Holds a single name string with no logic; it stays null when unset.
 */
package callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi;

public class PropertiesCrsDto {

    public String name;

}
