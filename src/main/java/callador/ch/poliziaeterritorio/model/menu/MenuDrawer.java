/*
 * Draws a submenu group into the navigation drawer and styles its header. The constructor looks up
 * the header views once from header view 0. inflateSubmenu then swaps the menu items, applies the
 * group's image and colours, and picks the dashboard and arrow icons from the open flag. closeMenu
 * only closes the drawer.
 */
package callador.ch.poliziaeterritorio.model.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import callador.ch.poliziaeterritorio.R;

class MenuDrawer {

    /**
     * Header views are cached here, so they refer to the header that existed when this object was
     * built.
     */
    private final ImageView headerImage;
    private final LinearLayout headerBackground;
    private final ImageView btnDashboardIconTop;
    private final TextView btnDashboardTextTop;
    private final TextView btnDashboardTextBottom;
    private final ImageView btnDashboardIconBottom;

    private final NavigationView navigationView;
    private final DrawerLayout drawer;

    MenuDrawer(NavigationView navigationView, DrawerLayout drawer) {

        this.headerImage = navigationView.getHeaderView(0).findViewById(R.id.headerImage);
        this.headerBackground = navigationView.getHeaderView(0).findViewById(R.id.headerBackground);
        this.btnDashboardIconTop = navigationView.getHeaderView(0).findViewById(R.id.btnDashboardIconTop);
        this.btnDashboardTextTop = navigationView.getHeaderView(0).findViewById(R.id.btnDashboardTextTop);
        // The bottom text and icon bind to txtSectionHeader and imgArrowHeader, not to ids that
        // match the field names.
        this.btnDashboardTextBottom = navigationView.getHeaderView(0).findViewById(R.id.txtSectionHeader);
        this.btnDashboardIconBottom = navigationView.getHeaderView(0).findViewById(R.id.imgArrowHeader);

        this.navigationView = navigationView;
        this.drawer = drawer;
    }

    void inflateSubmenu(Context context, MenuVoice voice, boolean open) {

        // Clearing first is needed because inflateMenu adds items to the existing menu rather than
        // replacing them.
        navigationView.getMenu().clear();

        navigationView.inflateMenu(voice.getMenu());

        headerImage.setImageResource(voice.getBackgroundImage());
        headerBackground.setBackgroundColor(ContextCompat.getColor(context, voice.getBackgroundColor()));

        btnDashboardTextTop.setTextColor(ContextCompat.getColor(context, voice.getElementsColor()));

        btnDashboardTextBottom.setText(voice.getTitle());
        btnDashboardTextBottom.setTextColor(ContextCompat.getColor(context, voice.getElementsColor()));

        // When open is true, the icons become the empty dashboard and an up arrow; otherwise they
        // become the full dashboard and a down arrow.
        if (open) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_dashboard_empty);
            // If a drawable resource is not found, the previous image stays in place.
            if (drawable != null) {
                // mutate gives this drawable its own state, so the colour filter does not tint
                // other uses of the same resource.
                drawable.mutate().setColorFilter(ContextCompat.getColor(context, voice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconTop.setImageDrawable(drawable);
            }
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_up);
            if (drawable != null) {
                drawable.mutate().setColorFilter(ContextCompat.getColor(context, voice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconBottom.setImageDrawable(drawable);
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_dashboard_full);
            if (drawable != null) {
                drawable.mutate().setColorFilter(ContextCompat.getColor(context, voice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconTop.setImageDrawable(drawable);
            }
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_down);
            if (drawable != null) {
                drawable.mutate().setColorFilter(ContextCompat.getColor(context, voice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconBottom.setImageDrawable(drawable);
            }
        }
    }

    void closeMenu() {
        // Closes the drawer that slides in from the start edge.
        drawer.closeDrawer(GravityCompat.START);
    }
}
