package callador.ch.poliziaeterritorio.view.api_news.wanted_people;

import android.content.Context;

import androidx.annotation.NonNull;

import callador.ch.poliziaeterritorio.model.api.realm_objects.WantedListRealmDto;
import callador.ch.poliziaeterritorio.view.api_news.AdapterApiNews;

/**
 * Binds the shared news list adapter to WantedListRealmDto rows; layout and image flag come from
 * the caller.
 */
public class AdapterWantedPeople extends AdapterApiNews {

    public AdapterWantedPeople(@NonNull Context context, int cellResourceId, boolean showImage) {
        super(context, WantedListRealmDto.class, cellResourceId, showImage);
    }

}
