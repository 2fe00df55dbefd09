/*
 * Notified by MenuManager when the selected section changes, so the host can show that section's
 * fragment.
 */
package ch.ti.csi.vostrapolizia.model.menu;

public interface MenuListener {
    void menuVoiceSelected();
}
