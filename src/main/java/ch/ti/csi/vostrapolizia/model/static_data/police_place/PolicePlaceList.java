/*
 * Wraps a list of police places in a single object.
 */
package ch.ti.csi.vostrapolizia.model.static_data.police_place;

import java.util.List;

public class PolicePlaceList {
    public List<PolicePlace> list;
}
