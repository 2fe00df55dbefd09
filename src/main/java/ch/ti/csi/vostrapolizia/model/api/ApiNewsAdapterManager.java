/*
 * Keeps one static adapter so code without a reference to it can trigger a reload; each set
 * replaces the previous one, and passing null clears it.
 */
package ch.ti.csi.vostrapolizia.model.api;

import ch.ti.csi.vostrapolizia.view.api_news.AdapterApiNews;

/* ----------------------------------------------------------------------------------------------------- FILE DESCRIPTION -- */

/**
 * Reload / notifyDatasetChanged dell'adapter delle news
 */

/* ------------------------------------------------------------------------------------------------------------ CODE -- */

public class ApiNewsAdapterManager {
  
  /* --------------------------------------------------------------------------------------------------- DECLARATIONS -- */
  
  private static AdapterApiNews adapterToRefresh;
  
  /* ----------------------------------------------------------------------------------------------------- FUNCTIONS -- */

  public static void setAdapterToRefresh(AdapterApiNews adapterToRefresh) {
    ApiNewsAdapterManager.adapterToRefresh = adapterToRefresh;
  }
  
  public static void refreshAdapter() {
    // Does nothing until an adapter has been set, so calls made before one is registered are
    // dropped, not queued.
    if (adapterToRefresh != null) adapterToRefresh.refresh();
  }
}
