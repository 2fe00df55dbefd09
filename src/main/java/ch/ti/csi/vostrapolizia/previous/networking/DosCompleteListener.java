package ch.ti.csi.vostrapolizia.previous.networking;

/**
 * Callback for asynchronous operations. requestCode tells the caller which operation finished.
 */
public interface DosCompleteListener
{
	/**
     * @param success	Indica se la comunicazione ha avuto successo oppure no.
     * @param requestCode L'identificativo delle operazioni eseguite, utile in fase di callback per definire il tipo di operazione che si era lanciata.
     * @param message La risposta del ws (in caso non sia jsonizzattabile).
     */
    void resultCallback(boolean success, int requestCode, String message);
}
