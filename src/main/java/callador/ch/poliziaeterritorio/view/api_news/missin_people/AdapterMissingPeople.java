package callador.ch.poliziaeterritorio.view.api_news.missin_people;

import android.content.Context;

import androidx.annotation.NonNull;

import callador.ch.poliziaeterritorio.model.api.realm_objects.MissingListRealmDto;
import callador.ch.poliziaeterritorio.view.api_news.AdapterApiNews;

/**
 * Binds the shared news list adapter to MissingListRealmDto rows; layout and header flag come from
 * the caller.
 */
public class AdapterMissingPeople extends AdapterApiNews {

    public AdapterMissingPeople(@NonNull Context context, int cellResourceId, boolean showHeader) {
        super(context, MissingListRealmDto.class, cellResourceId, showHeader);
    }

}
