package callador.ch.poliziaeterritorio.previous.networking;

/**
 * Completion callback; requestCode identifies which task finished, as with the task codes in
 * AzurePushManager.
 */
public interface DosCompleteListener {
    void resultCallback(boolean success, int requestCode, String message);
}
