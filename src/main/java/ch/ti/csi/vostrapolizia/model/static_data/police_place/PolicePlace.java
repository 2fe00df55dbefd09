/*
 * Holds one police location's contact, position and display fields, plus a distance that callers
 * fill in; compareTo orders places by that distance, nearest first.
 */
package ch.ti.csi.vostrapolizia.model.static_data.police_place;

import java.io.Serializable;

public class PolicePlace implements Serializable, Comparable<PolicePlace> {
    public String address;
    public String openingTime;
    public String email;
    public double latitude;
    public double longitude;
    public String name;
    public String notes;
    public String phoneNumber;
    public String resImage;
    public String type;
    public String shortName;
    public float distance;
    public String distanceString;

    @Override
    public int compareTo(PolicePlace policePlace)
    {
        // Float.compare ranks NaN above every number.
        return Float.compare(this.distance, policePlace.distance);
    }
}
