/*
 * Holds a list of PolicePlace entries in one public field.
 */
package callador.ch.poliziaeterritorio.model.static_data.police_place;

import java.util.List;

public class PolicePlaceList {
    public List<PolicePlace> list;
}
