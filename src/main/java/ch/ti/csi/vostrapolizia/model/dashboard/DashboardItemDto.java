/*
 * Describes one dashboard tile: its place in the order, whether the user turned it on, which kind
 * of content it shows and its accent color. DashboardSettingsManager stores these items as JSON in
 * shared preferences, keyed by type, and reads them back sorted by position. Each item then
 * supplies a localized title and a newly built RecyclerView adapter that matches its type.
 */
package ch.ti.csi.vostrapolizia.model.dashboard;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.view.api_news.missin_people.AdapterMissingPeople;
import ch.ti.csi.vostrapolizia.view.api_news.press.AdapterPress;
import ch.ti.csi.vostrapolizia.view.api_news.wanted_people.AdapterWantedPeople;
import ch.ti.csi.vostrapolizia.view.api_poi.AdapterListPoiDashboard;
import ch.ti.csi.vostrapolizia.view.api_poi.construction_sites.FragmentConstructionSites;
import ch.ti.csi.vostrapolizia.view.api_poi.favourites.AdapterFavouritesDashboard;
import ch.ti.csi.vostrapolizia.view.api_poi.radar.AdapterRadar;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.ManagerWebcam;
import ch.ti.csi.vostrapolizia.view.police.emergency_call.AdapterEmergencyCall;
import ch.ti.csi.vostrapolizia.view.police.places.AdapterPlaces;

public class DashboardItemDto implements Comparable<DashboardItemDto>{

    /**
     * Sort key used by compareTo; the defaults written by DashboardSettingsManager.init run from 0
     * to 8.
     */
    private int position;
    /**
     * Whether the tile is shown; DashboardSettingsManager.getDashboardItems drops items where this
     * is false.
     */
    private boolean activated;
    /**
     * One of the DashboardType codes, and also the preferences key the item is saved under, so it
     * stays fixed once the item exists.
     */
    private final String type;
    /**
     * A resolved color int, not a resource id: init passes the result of ContextCompat.getColor.
     */
    private final int color;

    /**
     * Package-private; in the shown code only DashboardSettingsManager.init creates items this
     * way, and every other item comes from deserialized JSON.
     */
    DashboardItemDto(int position, boolean isActivated, @DashboardType.Type String type, int color){
        this.position = position;
        this.activated = isActivated;
        this.type = type;
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() { return this.type; }

    public boolean isActivated(){
        return this.activated;
    }

    public int getColor(){
        return this.color;
    }

    /**
     * Maps the type code to its menu string in the current locale; an unrecognised code gives an
     * empty string instead of throwing.
     */
    public String getName(Context c){

        switch (this.type){
            case DashboardType.PRESS_RELEASE:
                return c.getString(R.string.menu_press);
            case DashboardType.WANTED_PEOPLE:
                return c.getString(R.string.menu_wanted_people);
            case DashboardType.MISSING_PEOPLE:
                return c.getString(R.string.menu_missing_people);
            case DashboardType.CONSTRUCTION_SITES:
                return c.getString(R.string.menu_construction);
            case DashboardType.RADAR:
                return c.getString(R.string.menu_radar);
            case DashboardType.WEBCAM:
                return c.getString(R.string.menu_webcam);
            case DashboardType.FAVOURITES:
                return c.getString(R.string.menu_favourites);
            case DashboardType.POLICE_PLACES:
                return c.getString(R.string.menu_places);
            case DashboardType.EMERGENCY_CALL:
                return c.getString(R.string.menu_emergency_calls);
            default:
                return "";
        }
    }

    /** @noinspection ConstantConditions*/
    public RecyclerView.Adapter getAdapter(Context context){

        // Each call builds a new adapter, and the layout passed selects the dashboard-sized cell
        // for that content; an unrecognised type returns null.
        switch (this.type){
            case DashboardType.PRESS_RELEASE:
                return new AdapterPress(context, R.layout.cell_press_dashboard, false);
            case DashboardType.WANTED_PEOPLE:
                return new AdapterWantedPeople(context, R.layout.cell_wanted_people_dashboard, false);
            case DashboardType.MISSING_PEOPLE:
                return new AdapterMissingPeople(context, R.layout.cell_missing_people_dashboard, false);
            case DashboardType.RADAR:
                return new AdapterRadar(context);
            case DashboardType.WEBCAM:
                // Webcam and construction-site adapters get the static result list as it stands
                // when this runs, not a later one.
                return new AdapterListPoiDashboard(context, ManagerWebcam.getApiResult(), R.layout.cell_webcam_dashboard);
            case DashboardType.FAVOURITES:
                // Registering the adapter in FavouriteManager's single static slot lets
                // refreshAdapter reach this tile, and it replaces whatever adapter was registered
                // before.
                AdapterFavouritesDashboard adapterFavouritesDashboard = new AdapterFavouritesDashboard(context);
                FavouriteManager.setAdapterToRefresh(adapterFavouritesDashboard);
                return adapterFavouritesDashboard;
            case DashboardType.POLICE_PLACES:
                return new AdapterPlaces(context, R.layout.cell_place_dashboard, false);
            case DashboardType.EMERGENCY_CALL:
                return new AdapterEmergencyCall(context, R.layout.cell_emergency_call_dashboard, false);
            case DashboardType.CONSTRUCTION_SITES:
                return new AdapterListPoiDashboard(
                        context,
                        FragmentConstructionSites.apiResult,
                        R.layout.cell_construction_dashboard);
            default:
                return null;
        }
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @Override
    public int compareTo(DashboardItemDto dashboardItemDto) {
        return Integer.compare(this.position, dashboardItemDto.position);
    }
}
