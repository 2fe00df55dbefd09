package ch.ti.csi.vostrapolizia.model.api;

/* ----------------------------------------------------------------------------------------------------- FILE DESCRIPTION -- */

/**
 * Listener per il download delle API
 */

/* ------------------------------------------------------------------------------------------------------------ CODE -- */

public interface ApiDownloaderListener {
  
  /**
   * The tag is the same string passed to the ApiDownloader constructor, so one listener can tell
   * several downloads apart.
   */
  void apiDownloadSuccess(String tag);
  void apiDownloadError(String tag);
}
