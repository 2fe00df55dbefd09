/*
 * Binds the shared news list adapter to the PressReleaseListRealmDto records, so press releases
 * are listed with the chosen cell layout.
 */
package ch.ti.csi.vostrapolizia.view.api_news.press;

import android.content.Context;

import ch.ti.csi.vostrapolizia.model.api.realm_objects.PressReleaseListRealmDto;
import ch.ti.csi.vostrapolizia.view.api_news.AdapterApiNews;

public class AdapterPress extends AdapterApiNews {
    public AdapterPress(Context context, int cellResourceId, boolean isExpandable) {
        super(context, PressReleaseListRealmDto.class, cellResourceId, isExpandable);
    }
}
