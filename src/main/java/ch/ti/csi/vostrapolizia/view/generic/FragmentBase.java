/*
 * Declares the resource ids each fragment supplies for the toolbar colour, title and subtitle.
 */
package ch.ti.csi.vostrapolizia.view.generic;

import androidx.fragment.app.Fragment;

public abstract class FragmentBase extends Fragment {

    public abstract int getToolbarColorResource();
    public abstract int getToolbarSubtitleResource();
    public abstract int getToolbarTitleResource();

}
