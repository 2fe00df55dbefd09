package callador.ch.poliziaeterritorio.view.api_news.press;

import android.content.Context;

import androidx.annotation.NonNull;

import callador.ch.poliziaeterritorio.model.api.realm_objects.PressReleaseListRealmDto;
import callador.ch.poliziaeterritorio.view.api_news.AdapterApiNews;

/**
 * Binds the shared news list adapter to PressReleaseListRealmDto rows; layout and header flag come
 * from the caller.
 */
public class AdapterPress extends AdapterApiNews {

    public AdapterPress(@NonNull Context context, int cellResourceId, boolean showHeader) {
        super(context, PressReleaseListRealmDto.class, cellResourceId, showHeader);
    }

}
