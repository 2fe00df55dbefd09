/*
 * Defines the nine string codes that identify dashboard content. Each code is both a
 * SharedPreferences key and the stored type field, so changing a value leaves settings saved under
 * the old code unread.
 */
package ch.ti.csi.vostrapolizia.model.dashboard;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DashboardType {

    public static final String PRESS_RELEASE = "1";
    public static final String WANTED_PEOPLE = "2";
    public static final String MISSING_PEOPLE = "3";
    public static final String RADAR = "4";
    public static final String WEBCAM = "5";
    public static final String CONSTRUCTION_SITES = "6";
    public static final String FAVOURITES = "7";
    public static final String EMERGENCY_CALL = "8";
    public static final String POLICE_PLACES = "9";

    @StringDef({PRESS_RELEASE, WANTED_PEOPLE, MISSING_PEOPLE,
            WEBCAM, CONSTRUCTION_SITES, RADAR, FAVOURITES, EMERGENCY_CALL, POLICE_PLACES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}
}
