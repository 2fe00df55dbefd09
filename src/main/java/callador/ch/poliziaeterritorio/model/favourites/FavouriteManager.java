/*
 * Stores favourite points of interest as PoiDto records in the default Realm and keeps one list
 * adapter to notify. A favourite is identified by its id and type together. getFavourite runs that
 * lookup, and isFavourite, addFavourite and removeFavourite build on it, so adding skips
 * duplicates and removing does nothing when no match exists. The adapter reference is static and
 * shared by every caller until it is replaced.
 */
package callador.ch.poliziaeterritorio.model.favourites;

import androidx.recyclerview.widget.RecyclerView;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.PoiDto;
import callador.ch.poliziaeterritorio.view.api_poi.favourites.AdapterFavourites;
import callador.ch.poliziaeterritorio.view.api_poi.favourites.AdapterFavouritesDashboard;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class FavouriteManager {

    /**
     * Holds at most one adapter; while it is null, refreshAdapter does nothing.
     */
    private static RecyclerView.Adapter adapterToRefresh = null;

    public static void addFavourite(PoiDto favourite) {
        // Skips the insert when a record with the same id and type is already stored, so repeated
        // calls leave a single copy.
        if (!isFavourite(favourite)) {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction((Realm r) -> {
                r.insert(favourite);
            });
            realm.close();
        }
    }

    public static void removeFavourite(PoiDto favourite) {
        PoiDto favToRemove = getFavourite(favourite);
        if (favToRemove != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction((Realm r) -> {
                // favToRemove is the managed object returned by the query, and deleting it needs
                // the write transaction opened here.
                favToRemove.deleteFromRealm();
            });
            realm.close();
        }
    }

    public static boolean isFavourite(PoiDto poi) {
        return getFavourite(poi) != null;
    }

    public static ArrayList<PoiDto> getFavourites() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PoiDto> result = realm.where(PoiDto.class).findAll();
        if (result == null) {
            return null;
        }
        // Copies the results into a plain list for callers.
        return new ArrayList<>(result);
    }

    private static PoiDto getFavourite(PoiDto poi) {
        try {
            Realm realm = Realm.getDefaultInstance();
            // Both id and type must match, so two POIs that share an id but differ in type count
            // as separate favourites.
            RealmQuery<PoiDto> query = realm.where(PoiDto.class)
                    .beginGroup()
                    .equalTo("id", poi.getId()).and().equalTo("type", poi.getType())
                    .endGroup();
            return query.findFirst();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public static void setAdapterToRefresh(RecyclerView.Adapter adapter) {
        adapterToRefresh = adapter;
    }

    public static void refreshAdapter() {
        if (adapterToRefresh != null) {
            // Only the two favourites adapter types get refresh(); an adapter of any other type is
            // ignored.
            if (adapterToRefresh instanceof AdapterFavourites) {
                ((AdapterFavourites) adapterToRefresh).refresh();
            } else if (adapterToRefresh instanceof AdapterFavouritesDashboard) {
                ((AdapterFavouritesDashboard) adapterToRefresh).refresh();
            }

        }
    }
}
