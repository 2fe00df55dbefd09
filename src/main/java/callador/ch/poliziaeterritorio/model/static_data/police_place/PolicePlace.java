/*
 * Serializable record of a police location with public mutable fields. Instances are ordered by
 * their distance field, so sorting a list puts the smallest distance first.
 */
package callador.ch.poliziaeterritorio.model.static_data.police_place;

import java.io.Serializable;

public class PolicePlace implements Serializable, Comparable<PolicePlace> {
    public String name;
    public String shortName;
    public String address;
    public double latitude;
    public double longitude;
    public float distance;
    public String distanceString;
    public String openingTime;
    public String email;
    public String phoneNumber;
    public String type;
    public String notes;
    public String resImage;

    @Override
    public int compareTo(PolicePlace compare) {
        return Float.compare(this.distance, compare.distance);
    }
}
