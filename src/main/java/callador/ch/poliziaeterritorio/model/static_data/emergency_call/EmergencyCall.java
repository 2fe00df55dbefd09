/*
 * Immutable, serializable holder of three int values that the constructor sets once and the
 * getters read back.
 */
package callador.ch.poliziaeterritorio.model.static_data.emergency_call;

import java.io.Serializable;

public class EmergencyCall implements Serializable {
    private final int name, shortName, number;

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
