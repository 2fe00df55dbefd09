package callador.ch.poliziaeterritorio.previous.networking;

/**
 * Completion callback; errorCode identifies which task finished, as with the task codes in
 * AzurePushManager.
 */
public interface DosCompleteListener {
    void resultCallback(boolean obj, int errorCode, String errorResult);
}
