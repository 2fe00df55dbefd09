/*
 * Checks FavouriteManager's favourites stored in Realm as PoiDto rows. Adding the same poi twice
 * keeps a single entry. Lookup and removal match on id together with type, and ignore the title.
 * The stored title is the one from the added poi. Each test starts with the PoiDto table emptied.
 */
package ch.ti.csi.vostrapolizia.model.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiDto;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.PoiType;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteManagerTest {

    @Before
    public void clearFavourites() {
        // Deletes every PoiDto inside one transaction, so favourites from earlier tests do not
        // change the counts.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(PoiDto.class));
    }

    /**
     * Builds a poi from only id, title and type, plus a derived second value ("f" + id) and fixed
     * numbers; the remaining arguments stay null or zero.
     */
    private static PoiDto poi(long id, int type, String title) {
        return new PoiDto(id, "f" + id, null, title, null, null, 0, 0, null, 0, 0, 46.0, 8.9, type);
    }

    @Test
    public void favouriteIsFoundListedOnceAndRemovedByIdAndType() {
        FavouriteManager.addFavourite(poi(7, PoiType.WEBCAM, "Webcam Airolo"));
        // A second add with the same id and type must not create a second entry.
        FavouriteManager.addFavourite(poi(7, PoiType.WEBCAM, "Webcam Airolo"));

        // A null title still matches, so the lookup does not depend on the title.
        assertTrue(FavouriteManager.isFavourite(poi(7, PoiType.WEBCAM, null)));
        assertFalse(FavouriteManager.isFavourite(poi(7, PoiType.CONSTRUCTION, null)));
        assertEquals(1, FavouriteManager.getFavourites().size());
        assertEquals("Webcam Airolo", FavouriteManager.getFavourites().get(0).getTitle());

        // Removing with the same id but another type leaves the favourite in place.
        FavouriteManager.removeFavourite(poi(7, PoiType.CONSTRUCTION, null));
        assertEquals(1, FavouriteManager.getFavourites().size());
        FavouriteManager.removeFavourite(poi(7, PoiType.WEBCAM, null));
        assertFalse(FavouriteManager.isFavourite(poi(7, PoiType.WEBCAM, null)));
        assertEquals(0, FavouriteManager.getFavourites().size());
    }
}
