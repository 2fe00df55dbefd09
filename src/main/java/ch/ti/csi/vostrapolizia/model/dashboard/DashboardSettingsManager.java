/*
 * Persists the dashboard layout in a private SharedPreferences file, one JSON-encoded
 * DashboardItemDto per content type, keyed by the type code. init seeds every type that has no
 * entry yet, so it must run before the readers, which deserialize the stored entries. The readers
 * return one item, all items sorted by position, or only the activated ones. Saving an item
 * overwrites the entry for its type, and that is how changes to position or activation are kept.
 */
package ch.ti.csi.vostrapolizia.model.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import ch.ti.csi.vostrapolizia.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DashboardSettingsManager {
    /**
     * Name of the preferences file used by every method here; changing it would leave earlier
     * saved settings unread.
     */
    private static final String SHARED_NAME = "dashboard_preferences";

    /**
     * Only types whose key is absent are written, so a user's saved order and toggles survive
     * repeated calls while any missing key still gets its default. Every default starts
     * deactivated.
     */
    public static void init(Context context){
        SharedPreferences sh = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);


        // Press release through emergency call take positions 0 to 5 with the police color;
        // webcam, construction sites and favourites take positions 6 to 8 with the territory
        // color.
        if (!sh.contains(DashboardType.PRESS_RELEASE)) {

            int color = ContextCompat.getColor(context,
                    R.color.police);

            saveDashboardSettingItem(context, new DashboardItemDto(0, false, DashboardType.PRESS_RELEASE, color));
        }

        if (!sh.contains(DashboardType.WANTED_PEOPLE)) {

            int color = ContextCompat.getColor(context,
                    R.color.police);

            saveDashboardSettingItem(context, new DashboardItemDto(1, false, DashboardType.WANTED_PEOPLE, color));
        }

        if (!sh.contains(DashboardType.MISSING_PEOPLE)) {

            int color = ContextCompat.getColor(context,
                    R.color.police);

            saveDashboardSettingItem(context, new DashboardItemDto(2, false, DashboardType.MISSING_PEOPLE, color));
        }

        if (!sh.contains(DashboardType.RADAR)){

            int color = ContextCompat.getColor(context,
                    R.color.police);

            saveDashboardSettingItem(context, new DashboardItemDto(3, false, DashboardType.RADAR, color));

        }

        if (!sh.contains(DashboardType.POLICE_PLACES)){

            int color = ContextCompat.getColor(context,
                    R.color.police);

            saveDashboardSettingItem(context, new DashboardItemDto(4, false, DashboardType.POLICE_PLACES, color));

        }

        if (!sh.contains(DashboardType.EMERGENCY_CALL)){

            int color = ContextCompat.getColor(context,
                    R.color.police);

            saveDashboardSettingItem(context, new DashboardItemDto(5, false, DashboardType.EMERGENCY_CALL, color));

        }

        if (!sh.contains(DashboardType.WEBCAM)){

            int color = ContextCompat.getColor(context,
                    R.color.territory);

            saveDashboardSettingItem(context, new DashboardItemDto(6, false, DashboardType.WEBCAM, color));

        }

        if (!sh.contains(DashboardType.CONSTRUCTION_SITES)){

            int color = ContextCompat.getColor(context, R.color.territory);

            saveDashboardSettingItem(context, new DashboardItemDto(7, false, DashboardType.CONSTRUCTION_SITES, color));

        }

        if (!sh.contains(DashboardType.FAVOURITES)){

            int color = ContextCompat.getColor(context, R.color.territory);

            saveDashboardSettingItem(context, new DashboardItemDto(8, false, DashboardType.FAVOURITES, color));

        }

    }

    /**
     * Serializes the whole item with Gson and stores it under its type code, replacing any earlier
     * entry for that type. apply updates the in-memory preferences at once and writes to disk in
     * the background, so a read straight afterwards already sees the new value.
     */
    public static void saveDashboardSettingItem(Context c, DashboardItemDto dashboardItemDto){
        Gson gson = new Gson();
        SharedPreferences sh = c.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sh.edit();
        edit.putString(dashboardItemDto.getType(), gson.toJson(dashboardItemDto));
        edit.apply();
    }

    /**
     * Reads the nine entries in a fixed key order and then sorts them by position, so the key
     * order here does not affect the result. For example, with webcam saved at position 0 and
     * press release at 6, webcam comes first. Every key must already hold a saved item, as init
     * ensures.
     */
    public static ArrayList<DashboardItemDto> getDashboardSettingsItems(Context c){
        ArrayList<DashboardItemDto> list = new ArrayList<>();

        SharedPreferences sh = c.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);

        Gson gson = new Gson();

        list.add(gson.fromJson(sh.getString(DashboardType.PRESS_RELEASE, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.WANTED_PEOPLE, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.MISSING_PEOPLE, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.RADAR, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.WEBCAM, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.CONSTRUCTION_SITES, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.FAVOURITES, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.EMERGENCY_CALL, ""), DashboardItemDto.class));
        list.add(gson.fromJson(sh.getString(DashboardType.POLICE_PLACES, ""), DashboardItemDto.class));

        Collections.sort(list);
        return  list;
    }

    /**
     * Returns a newly deserialized copy, so changes to it are kept only after it is passed back to
     * saveDashboardSettingItem.
     */
    public static DashboardItemDto getDashboardSettingsItem(Context c, @DashboardType.Type String type){

        SharedPreferences sh = c.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);

        return new Gson().fromJson(sh.getString(type, ""), DashboardItemDto.class);
    }

    /**
     * Takes the sorted list and removes deactivated items in place through the iterator, which
     * keeps the activated ones in their position order.
     */
    public static ArrayList<DashboardItemDto> getDashboardItems(Context c){

        ArrayList<DashboardItemDto> list = getDashboardSettingsItems(c);
        Iterator<DashboardItemDto> iterator = list.iterator();
        while (iterator.hasNext()){
            if(!iterator.next().isActivated()){
                iterator.remove();
            }
        }
        return list;

    }

    /**
     * Decodes the stored entry for one type; like the other readers, it depends on init having
     * seeded that key.
     */
    public static boolean isActive(Context c, @DashboardType.Type String type){
        SharedPreferences sh = c.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        DashboardItemDto dashboardItemDto = gson.fromJson(sh.getString(type, ""), DashboardItemDto.class);
        return dashboardItemDto.isActivated();
    }

}
