/*
 * Keeps favourite points of interest as PoiDto records in the default Realm, treating the pair of
 * id and type as a favourite's identity. Adding skips a pair that is already stored, and removing
 * deletes the stored match. A single static adapter slot lets the registered favourites list be
 * refreshed on demand.
 */
package ch.ti.csi.vostrapolizia.model.favourites;

import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.view.api_poi.favourites.AdapterFavourites;
import ch.ti.csi.vostrapolizia.view.api_poi.favourites.AdapterFavouritesDashboard;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class FavouriteManager {

    private static RecyclerView.Adapter adapterToRefresh;

    public static void addFavourite(PoiDto poiDto){
        // The existence check keeps at most one record for each id and type pair.
        if(!isFavourite(poiDto)) {
            Realm.getDefaultInstance().executeTransaction(realm -> realm.insert(poiDto));
        }
    }

    public static void removeFavourite(PoiDto poiDto){
        PoiDto poiDtoFound = getFavourite(poiDto);
        if(poiDtoFound != null) {
            // Deletes the stored match instead of the argument, so any PoiDto with the same id and
            // type can be passed.
            Realm.getDefaultInstance().executeTransaction(realm -> poiDtoFound.deleteFromRealm());
        }
    }

    public static boolean isFavourite(PoiDto poiDto){
        return  getFavourite(poiDto) != null;
    }

    /**
     * Copies the live query results into a plain ArrayList.
     */
    public  static  ArrayList<PoiDto>  getFavourites() {
        RealmResults<PoiDto> results = Realm.getDefaultInstance().where(PoiDto.class).findAll();
        if(results == null){
            return null;
        } else {
            return new ArrayList<>(results);
        }
    }

    private static PoiDto getFavourite(PoiDto poiDto){

        // An IllegalStateException from Realm counts as no match, so isFavourite reports false and
        // addFavourite goes on to insert.
        try {

            return Realm.getDefaultInstance().where(PoiDto.class)
                    .beginGroup()
                    .equalTo("id", poiDto.getId())
                    .and()
                    .equalTo("type", poiDto.getType())
                .endGroup()
                .findFirst();
        } catch (IllegalStateException e){
            return null;
        }
    }

    public static void setAdapterToRefresh(RecyclerView.Adapter adapterToRefresh) {
        FavouriteManager.adapterToRefresh = adapterToRefresh;
    }

    public static void refreshAdapter(){
        if(FavouriteManager.adapterToRefresh != null){
            // Only the two favourites adapter classes get refresh called; any other registered
            // adapter is left unchanged.
            if(adapterToRefresh instanceof AdapterFavourites){
                ((AdapterFavourites)adapterToRefresh).refresh();
            } else if (adapterToRefresh instanceof AdapterFavouritesDashboard){
                ((AdapterFavouritesDashboard)adapterToRefresh).refresh();
            }
        }
    }
}
