/*
 * Callback that MenuManager fires after updating its selected section id.
 */
package callador.ch.poliziaeterritorio.model.menu;

public interface MenuListener {

    void menuVoiceSelected();

}
