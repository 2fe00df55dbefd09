/*
 * Topic tags used for Notification Hub registration and for routing incoming pushes. tagsNameList
 * holds the names AzurePushManager stores and registers, leaving out ALARM. getCodeNumber maps a
 * name to the id PushManager uses for notifications.
 */
package callador.ch.poliziaeterritorio.previous.push;

import java.util.ArrayList;
import java.util.List;

public enum EnumAzureTag {
    PRESS_RELEASE("press"),
    WANTED("wanted"),
    MISSING("missing"),
    ALARM("alarm");

    public static final List<String> tagsNameList = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            add(PRESS_RELEASE.getCodeName());
            add(WANTED.getCodeName());
            add(MISSING.getCodeName());
        }
    };

    private final String codeName;

    EnumAzureTag(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * "press" gives 1, "wanted" 2, "missing" 3, "alarm" 0, and any other string 99. A null
     * argument throws NullPointerException.
     */
    public static int getCodeNumber(String codeName) {
        if (codeName.equals(PRESS_RELEASE.getCodeName())) {
            return 1;
        } else if (codeName.equals(WANTED.getCodeName())) {
            return 2;
        } else if (codeName.equals(MISSING.getCodeName())) {
            return 3;
        } else if (codeName.equals(ALARM.getCodeName())) {
            return 0;
        } else return 99;
    }
}
