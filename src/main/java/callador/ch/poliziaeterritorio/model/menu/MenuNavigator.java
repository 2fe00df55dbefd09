/*
 * Maps a menu item id to a new fragment for its section. The private constants copy R.id values,
 * and the MenuVoiceId annotation lists the same fifteen ids so lint can check callers. getFragment
 * switches over those ids. A new section needs a constant, an entry in the annotation and a case;
 * without the case, getFragment returns null for it.
 */
package callador.ch.poliziaeterritorio.model.menu;

import androidx.annotation.IntDef;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.previous.settings.SettingsFragment;
import callador.ch.poliziaeterritorio.view.api_news.missin_people.FragmentMissingPeople;
import callador.ch.poliziaeterritorio.view.api_news.press.FragmentPress;
import callador.ch.poliziaeterritorio.view.api_news.wanted_people.FragmentWantedPeople;
import callador.ch.poliziaeterritorio.view.api_poi.construction_sites.FragmentConstructionSites;
import callador.ch.poliziaeterritorio.view.api_poi.favourites.FragmentFavourite;
import callador.ch.poliziaeterritorio.view.api_poi.radar.FragmentRadar;
import callador.ch.poliziaeterritorio.view.api_poi.webcam.FragmentWebcam;
import callador.ch.poliziaeterritorio.view.dashboard.FragmentDashboard;
import callador.ch.poliziaeterritorio.view.dashboard.settings.FragmentDashboardSettings;
import callador.ch.poliziaeterritorio.view.generic.FragmentBase;
import callador.ch.poliziaeterritorio.view.other.info.FragmentInformations;
import callador.ch.poliziaeterritorio.view.police.FragmentPrevention;
import callador.ch.poliziaeterritorio.view.police.FragmentSchool;
import callador.ch.poliziaeterritorio.view.police.emergency_call.FragmentEmergencyCall;
import callador.ch.poliziaeterritorio.view.police.places.FragmentPlaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class MenuNavigator {
    /**
     * Each call builds a fresh fragment instance. Ids outside the fifteen constants, such as the
     * police, territory and other group ids, return null.
     */
    static FragmentBase getFragment(@MenuVoiceId int viewId) {
        switch (viewId) {
            case CONSTRUCTION_SITES:
                return new FragmentConstructionSites();
            case DASHBOARD_SETTINGS:
                return new FragmentDashboardSettings();
            case DASHBOARD:
                return new FragmentDashboard();
            case EMERGENCY_CALL:
                return new FragmentEmergencyCall();
            case FAVOURITES:
                return new FragmentFavourite();
            case INFORMATIONS:
                return new FragmentInformations();
            case MISSING_PEOPLE:
                return new FragmentMissingPeople();
            case PLACES:
                return new FragmentPlaces();
            case PREVENTION:
                return new FragmentPrevention();
            case PRESS_RELEASE:
                return new FragmentPress();
            case RADAR:
                return new FragmentRadar();
            case SCHOOL:
                return new FragmentSchool();
            case SETTINGS:
                return new SettingsFragment();
            case WANTED_PEOPLE:
                return new FragmentWantedPeople();
            case WEBCAM:
                return new FragmentWebcam();
            default:
                return null;
        }
    }

    /**
     * SOURCE retention keeps this annotation only for compile-time lint checks; nothing is checked
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DASHBOARD,
            INFORMATIONS,
            SETTINGS,
            DASHBOARD_SETTINGS,
            SCHOOL,
            PREVENTION,
            PRESS_RELEASE,
            MISSING_PEOPLE,
            WANTED_PEOPLE,
            WEBCAM,
            RADAR,
            PLACES,
            FAVOURITES,
            CONSTRUCTION_SITES,
            EMERGENCY_CALL
    })
    @interface MenuVoiceId {

    }


    /**
     * The switch case labels need constant expressions, so these must stay compile-time constants
     * copied from R.id.
     */
    private static final int DASHBOARD = R.id.nav_dashboard,
            SETTINGS = R.id.nav_settings,
            DASHBOARD_SETTINGS = R.id.nav_dashboard_settings,
            FAVOURITES = R.id.nav_favourites,
            INFORMATIONS = R.id.nav_info,
            CONSTRUCTION_SITES = R.id.nav_construction,
            PLACES = R.id.nav_places,
            RADAR = R.id.nav_radar,
            WEBCAM = R.id.nav_webcam,
            SCHOOL = R.id.nav_school,
            PREVENTION = R.id.nav_prevention,
            PRESS_RELEASE = R.id.nav_press,
            MISSING_PEOPLE = R.id.nav_missing_people,
            WANTED_PEOPLE = R.id.nav_wanted_people,
            EMERGENCY_CALL = R.id.nav_emergency_calls;
}
