/*
 * Binds the shared news list adapter to the MissingListRealmDto records, so missing-person entries
 * are listed with the chosen cell layout.
 */
package ch.ti.csi.vostrapolizia.view.api_news.missin_people;

import android.content.Context;

import ch.ti.csi.vostrapolizia.model.api.realm_objects.MissingListRealmDto;
import ch.ti.csi.vostrapolizia.view.api_news.AdapterApiNews;

public class AdapterMissingPeople extends AdapterApiNews {
    public AdapterMissingPeople(Context context, int cellResourceId, boolean isExpandable) {
        super(context, MissingListRealmDto.class, cellResourceId, isExpandable);
    }
}
