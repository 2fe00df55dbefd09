/*
 * Keeps one static adapter, replaced on each set; refreshAdapter does nothing until one has been
 * set.
 */
package callador.ch.poliziaeterritorio.model.api;

import callador.ch.poliziaeterritorio.view.api_news.AdapterApiNews;

public class ApiNewsAdapterManager {

    private static AdapterApiNews adapterToRefresh;

    public static void setAdapterToRefresh(AdapterApiNews adapter) {
        adapterToRefresh = adapter;
    }

    public static void refreshAdapter() {
        if(adapterToRefresh != null) adapterToRefresh.refresh();
    }
}
