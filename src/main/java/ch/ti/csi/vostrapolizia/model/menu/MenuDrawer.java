/*
 * Holds the navigation drawer's header views and redraws the drawer for a given MenuVoice. It
 * replaces the item menu, applies the header image, background and text colours, and picks the
 * dashboard and arrow icons by expanded state. The views are looked up once in the constructor, so
 * header view 0 must already exist at that point. Afterwards only inflateSubmenu and closeMenu
 * touch them.
 */
package ch.ti.csi.vostrapolizia.model.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ch.ti.csi.vostrapolizia.R;

import com.google.android.material.navigation.NavigationView;

class MenuDrawer {

    private final DrawerLayout drawer;
    private final NavigationView navigationView;
    private final ImageView headerImage;
    private final LinearLayout headerBackground;
    private final ImageView btnDashboardIconTop;
    private final TextView btnDashboardTextTop;
    private final TextView btnDashboardTextBottom;
    private final ImageView btnDashboardIconBottom;

    /**
     * All six views come from header view 0. btnDashboardTextBottom is bound to txtSectionHeader
     * and btnDashboardIconBottom to imgArrowHeader, so the field names do not match the layout
     * ids.
     */
    MenuDrawer(NavigationView navigationView, DrawerLayout drawer) {
        this.headerImage = navigationView.getHeaderView(0).findViewById(R.id.headerImage);
        this.headerBackground = navigationView.getHeaderView(0).findViewById(R.id.headerBackground);
        this.btnDashboardIconTop = navigationView.getHeaderView(0).findViewById(R.id.btnDashboardIconTop);
        this.btnDashboardTextTop = navigationView.getHeaderView(0).findViewById(R.id.btnDashboardTextTop);
        this.btnDashboardTextBottom = navigationView.getHeaderView(0).findViewById(R.id.txtSectionHeader);
        this.btnDashboardIconBottom = navigationView.getHeaderView(0).findViewById(R.id.imgArrowHeader);
        this.navigationView = navigationView;
        this.drawer = drawer;
    }

    void inflateSubmenu(Context context, MenuVoice menuVoice, boolean setExpanded) {
        // Clearing first is required because inflateMenu adds items to the existing menu rather
        // than replacing it. Without the clear, each switch would stack another group's items
        // below the previous ones.
        navigationView.getMenu().clear(); //clear old inflated items.
        navigationView.inflateMenu(menuVoice.getMenu()); //inflate new items.

        headerImage.setImageResource(menuVoice.getBackgroundImage());
        headerBackground.setBackgroundColor(ContextCompat.getColor(context, menuVoice.getBackgroundColor()));

        btnDashboardTextTop.setTextColor(ContextCompat.getColor(context, menuVoice.getElementsColor()));

        // The section title goes in the lower text view. The upper text keeps its text and only
        // takes the group's header element colour.
        btnDashboardTextBottom.setText(menuVoice.getTitle());
        btnDashboardTextBottom.setTextColor(ContextCompat.getColor(context, menuVoice.getElementsColor()));

        // When expanded (a group other than the dashboard is open), the header shows the empty
        // dashboard icon and an up arrow. When collapsed, it shows the full dashboard icon and a
        // down arrow.
        if (setExpanded) {

            Drawable dashboard = ContextCompat.getDrawable(context, R.drawable.ic_menu_dashboard_empty);
            if (dashboard != null) {
                // mutate() gives this drawable its own state, so the tint does not leak into other
                // drawables loaded from the same resource. If getDrawable returns null, the icon
                // keeps whatever image it had before.
                dashboard.mutate().setColorFilter(ContextCompat.getColor(context, menuVoice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconTop.setImageDrawable(dashboard);
            }

            Drawable arrow = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_up);
            if (arrow != null)  {
                arrow.mutate().setColorFilter(ContextCompat.getColor(context, menuVoice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconBottom.setImageDrawable(arrow);
            }
        } else {
            Drawable dashboard = ContextCompat.getDrawable(context, R.drawable.ic_menu_dashboard_full);
            if (dashboard != null) {
                dashboard.mutate().setColorFilter(ContextCompat.getColor(context, menuVoice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconTop.setImageDrawable(dashboard);
            }

            Drawable arrow = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_down);
            if (arrow != null)  {
                arrow.mutate().setColorFilter(ContextCompat.getColor(context, menuVoice.getElementsColor()), PorterDuff.Mode.SRC_IN);
                btnDashboardIconBottom.setImageDrawable(arrow);
            }
        }
    }

    /**
     * Closes the drawer anchored at the start edge, which is left in left-to-right layouts.
     */
    void closeMenu() {
        drawer.closeDrawer(GravityCompat.START);
    }


}
