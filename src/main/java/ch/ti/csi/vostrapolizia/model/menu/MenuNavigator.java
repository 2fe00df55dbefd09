/*
 * Maps a drawer item id to a new instance of the fragment for that section. MenuManager passes it
 * the id of the section the user selected. Every matched id creates a fresh fragment on each call,
 * and any id without a case returns null. The constants mirror the drawer's R.id values, so ids
 * taken straight from menu items match the cases.
 */
package ch.ti.csi.vostrapolizia.model.menu;

import androidx.annotation.IntDef;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.previous.settings.SettingsFragment;
import ch.ti.csi.vostrapolizia.view.api_news.missin_people.FragmentMissingPeople;
import ch.ti.csi.vostrapolizia.view.api_news.press.FragmentPress;
import ch.ti.csi.vostrapolizia.view.api_news.wanted_people.FragmentWantedPeople;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionSites;
import ch.ti.csi.vostrapolizia.view.api_poi.favourites.FragmentFavourite;
import ch.ti.csi.vostrapolizia.view.api_poi.radar.FragmentRadar;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.FragmentWebcam;
import ch.ti.csi.vostrapolizia.view.dashboard.FragmentDashboard;
import ch.ti.csi.vostrapolizia.view.dashboard.settings.FragmentDashboardSettings;
import ch.ti.csi.vostrapolizia.view.generic.FragmentBase;
import ch.ti.csi.vostrapolizia.view.other.info.FragmentInformations;
import ch.ti.csi.vostrapolizia.view.police.FragmentPrevention;
import ch.ti.csi.vostrapolizia.view.police.FragmentSchool;
import ch.ti.csi.vostrapolizia.view.police.emergency_call.FragmentEmergencyCall;
import ch.ti.csi.vostrapolizia.view.police.places.FragmentPlaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class MenuNavigator {

    /**
     * Lint uses MenuVoiceId to check that getFragment receives one of the listed constants. With
     * SOURCE retention it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DASHBOARD, WEBCAM, FAVOURITES, RADAR, CONSTRUCTION_SITES,
            EMERGENCY_CALL, PRESS_RELEASE, MISSING_PEOPLE, WANTED_PEOPLE,
            PREVENTION, PLACES, SCHOOL, INFORMATIONS, SETTINGS, DASHBOARD_SETTINGS})
    @interface MenuVoiceId {}

    /**
     * Each constant equals the drawer item's id, so an id from MenuItem.getItemId matches these
     * cases without any conversion.
     */
    private static final int DASHBOARD = R.id.nav_dashboard;
    private static final int DASHBOARD_SETTINGS = R.id.nav_dashboard_settings;

    private static final int WEBCAM = R.id.nav_webcam;
    private static final int FAVOURITES = R.id.nav_favourites;
    private static final int RADAR = R.id.nav_radar;
    private static final int CONSTRUCTION_SITES = R.id.nav_construction;

    private static final int EMERGENCY_CALL = R.id.nav_emergency_calls;
    private static final int PRESS_RELEASE = R.id.nav_press;
    private static final int MISSING_PEOPLE = R.id.nav_missing_people;
    private static final int WANTED_PEOPLE = R.id.nav_wanted_people;
    private static final int PREVENTION = R.id.nav_prevention;
    private static final int PLACES = R.id.nav_places;
    private static final int SCHOOL = R.id.nav_school;

    private static final int INFORMATIONS = R.id.nav_info;
    private static final int SETTINGS = R.id.nav_settings;

    /**
     * For example, R.id.nav_radar returns a new FragmentRadar. The group ids nav_police,
     * nav_territory and nav_other have no case, and MenuManager's item handler never records them
     * as the selection.
     */
    static FragmentBase getFragment(@MenuVoiceId int id) {
        switch (id) {
            case DASHBOARD:
                return new FragmentDashboard();
            case DASHBOARD_SETTINGS:
                return new FragmentDashboardSettings();
            case RADAR:
                return new FragmentRadar();
            case WEBCAM:
                return new FragmentWebcam();
            case FAVOURITES:
                return new FragmentFavourite();
            case CONSTRUCTION_SITES:
                return new FragmentConstructionSites();
            case PRESS_RELEASE:
                return new FragmentPress();
            case EMERGENCY_CALL:
                return new FragmentEmergencyCall();
            case MISSING_PEOPLE:
                return new FragmentMissingPeople();
            case WANTED_PEOPLE:
                return new FragmentWantedPeople();
            case PREVENTION:
                return new FragmentPrevention();
            case PLACES:
                return new FragmentPlaces();
            case SCHOOL:
                return new FragmentSchool();
            case INFORMATIONS:
                return new FragmentInformations();
            case SETTINGS:
                return new SettingsFragment();
            // Any unmapped id yields null, which getFragment in MenuManager passes on unchanged to
            // its caller.
            default:
                return null;
        }
    }
}
