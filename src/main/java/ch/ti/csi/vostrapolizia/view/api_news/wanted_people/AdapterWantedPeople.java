/*
 * Binds the shared news list adapter to the WantedListRealmDto records, so wanted-person entries
 * are listed with the chosen cell layout.
 */
package ch.ti.csi.vostrapolizia.view.api_news.wanted_people;

import android.content.Context;

import ch.ti.csi.vostrapolizia.model.api.realm_objects.WantedListRealmDto;
import ch.ti.csi.vostrapolizia.view.api_news.AdapterApiNews;

public class AdapterWantedPeople extends AdapterApiNews {
    public AdapterWantedPeople(Context context, int cellResourceId, boolean isExpandable) {
        super(context, WantedListRealmDto.class, cellResourceId, isExpandable);
    }
}
