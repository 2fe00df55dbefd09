/*
 * Callback pair reporting download success or failure, with the caller's tag.
 */
package callador.ch.poliziaeterritorio.model.api;

public interface ApiDownloaderListener {

    void apiDownloadSuccess(String callbackTag);

    void apiDownloadError(String callbackTag);
}
