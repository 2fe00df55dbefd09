package callador.ch.poliziaeterritorio.view.api_news.wanted_people;

import android.content.Context;

import androidx.annotation.NonNull;

import callador.ch.poliziaeterritorio.model.api.realm_objects.WantedListRealmDto;
import callador.ch.poliziaeterritorio.view.api_news.AdapterApiNews;

/**
 * Binds the shared news list adapter to WantedListRealmDto rows; layout and header flag come from
 * the caller.
 */
public class AdapterWantedPeople extends AdapterApiNews {

    public AdapterWantedPeople(@NonNull Context context, int cellResourceId, boolean showHeader) {
        super(context, WantedListRealmDto.class, cellResourceId, showHeader);
    }

}
