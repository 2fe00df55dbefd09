package ch.ti.csi.vostrapolizia.view;

import android.graphics.PorterDuff;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.view.generic.FragmentBase;

/**
 * Activity whose toolbar (id toolbar) takes its title, subtitle and colour from the fragment shown.
 */
public abstract class ActivityBase extends AppCompatActivity {

    /**
     * Sets the toolbar texts and/or colour from the fragment's resources.
     */
    public void updateToolbar(boolean updateTexts, boolean updateColor, FragmentBase fragment) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null || fragment == null)
            return;

        if (updateTexts) {
            toolbar.setTitle(fragment.getToolbarTitleResource());
            toolbar.setSubtitle(fragment.getToolbarSubtitleResource());
        }

        if (updateColor) {
            int color = ContextCompat.getColor(this, fragment.getToolbarColorResource());
            toolbar.setTitleTextColor(color);
            toolbar.setSubtitleTextColor(color);
            if (toolbar.getNavigationIcon() != null)
                toolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
