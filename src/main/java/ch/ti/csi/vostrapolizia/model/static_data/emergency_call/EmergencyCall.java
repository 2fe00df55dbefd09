package ch.ti.csi.vostrapolizia.model.static_data.emergency_call;

import java.io.Serializable;

/**
 * Holds the string resource ids of an emergency number's name, short name and number; none of
 * them can change after construction.
 */
public class EmergencyCall implements Serializable {
    private final int name;
    private final int shortName;
    private final int number;

    public EmergencyCall(int name, int shortName, int number) {
        this.name = name;
        this.shortName = shortName;
        this.number = number;
    }

    public int getName() {
        return name;
    }

    public int getShortName() {
        return shortName;
    }

    public int getNumber() {
        return number;
    }
}
