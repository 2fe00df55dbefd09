/*
 * Singleton controller of the navigation drawer. It tracks two ids: currentOpenMenuId picks which
 * submenu group (a MenuVoice) is drawn, and currentSelectedSectionId picks the section whose
 * fragment getFragment builds through MenuNavigator. init must run before any drawer interaction,
 * because it supplies the activity, views, MenuDrawer and listener the other methods use. Tapping
 * a group item swaps the drawn submenu, tapping any other item changes the section, notifies the
 * listener and closes the drawer, and the header buttons return to the dashboard group.
 */
package callador.ch.poliziaeterritorio.model.menu;

import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.NewsDto;
import callador.ch.poliziaeterritorio.view.generic.FragmentBase;

public class MenuManager implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created on the first getInstance call and kept in a static field, so both ids survive a
     * later init from another activity.
     */
    private static MenuManager instance = null;
    private int currentOpenMenuId = R.id.nav_dashboard;
    private int currentSelectedSectionId = R.id.nav_dashboard;
    private AppCompatActivity context;
    private NavigationView navigationView;
    /**
     * Only the four ids registered in the constructor count as submenu groups; any other selected
     * item id is treated as a section.
     */
    private final SparseArray<MenuVoice> voices = new SparseArray<>();
    private MenuDrawer menuDrawer;
    private MenuListener callback;

    /**
     * @return the references to his instance
     */
    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    private MenuManager() {
        voices.put(R.id.nav_dashboard, new MenuVoice(R.string.menu_select_context, R.menu.menu_dashboard, R.drawable.navigation_background_other, R.color.menu_dashboard_background, R.color.menu_dashboard_header_elements, android.R.color.black));
        voices.put(R.id.nav_police, new MenuVoice(R.string.menu_police, R.menu.menu_police, R.drawable.navigation_background_police, R.color.menu_police_background, R.color.menu_police_header_elements, R.color.police));
        voices.put(R.id.nav_territory, new MenuVoice(R.string.menu_territory, R.menu.menu_territory, R.drawable.navigation_background_territory, R.color.menu_territory_background, R.color.menu_territory_header_elements, R.color.territory));
        voices.put(R.id.nav_other, new MenuVoice(R.string.menu_other, R.menu.menu_other, R.drawable.navigation_background_other, R.color.menu_other_background, R.color.menu_other_header_elements, android.R.color.black));
    }

    public void init(@NonNull AppCompatActivity context, @NonNull NavigationView navigationView, @NonNull DrawerLayout drawer, @NonNull MenuListener callback) {

        this.context = context;
        this.navigationView = navigationView;
        this.callback = callback;
        this.menuDrawer = new MenuDrawer(navigationView, drawer);
        // A new listener is added on each init call.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Method not used
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Refreshes the unread counters every time the drawer is fully opened, so the
                // counts reflect reads made while it was closed.
                setNotReadCounter();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Method not used
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Method not used
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.btnSection).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.btnDashboard).setOnClickListener(this);
        // Draws the menu for the current open id straight away, so the drawer is filled before its
        // first opening.
        updateMenu();
    }

    /**
     * Draws the current open menu in the navigation drawer
     */
    private void updateMenu() {
        // The open flag is true for every group except the dashboard.
        menuDrawer.inflateSubmenu(context, getCurrentOpenMenu(), currentOpenMenuId != R.id.nav_dashboard);
        if (currentOpenMenuId == R.id.nav_police) {
            setNotReadCounter();
        }
    }

    /**
     * Sets the text in the action view of the menu items
     */
    private void setNotReadCounter() {
        // findItem returns null when the item is not in the inflated group, so each counter is
        // skipped outside the group that holds it.
        MenuItem menuItemPress = navigationView.getMenu().findItem(R.id.nav_press);
        if (menuItemPress != null) {
            // The label is empty when the count is zero or less; for a count of 3 it shows "3".
            int notReadCount = NewsDto.getPressReleaseNotReadCount(context);
            ((TextView) menuItemPress.getActionView()).setText(notReadCount > 0 ? String.valueOf(notReadCount) : "");
        }
        MenuItem menuItemMissingPeople = navigationView.getMenu().findItem(R.id.nav_missing_people);
        if (menuItemMissingPeople != null) {
            int notReadCount = NewsDto.getMissingPeopleNotReadCount(context);
            ((TextView) menuItemMissingPeople.getActionView()).setText(notReadCount > 0 ? String.valueOf(notReadCount) : "");
        }
        MenuItem menuItemWantedPeople = navigationView.getMenu().findItem(R.id.nav_wanted_people);
        if (menuItemWantedPeople != null) {
            int notReadCount = NewsDto.getWantedPeopleNotReadCount(context);
            ((TextView) menuItemWantedPeople.getActionView()).setText(notReadCount > 0 ? String.valueOf(notReadCount) : "");
        }
    }

    /**
     * Close the Navigation Drawer
     */
    private void closeMenu() {
        menuDrawer.closeMenu();
    }

    private MenuVoice getCurrentOpenMenu() {
        return voices.get(currentOpenMenuId);
    }

    public void setCurrentSelectedSectionId(@MenuNavigator.MenuVoiceId int currentSelectedSectionId) {
        this.currentSelectedSectionId = currentSelectedSectionId;
    }

    public FragmentBase getFragment() {
        return MenuNavigator.getFragment(this.currentSelectedSectionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSection:
                // Returns to the dashboard group while leaving the drawer open and the selected
                // section unchanged.
                collapseMenu();
                break;
            case R.id.btnDashboard:
                openDashboard();
                break;
            default:
                break;
        }
    }

    /**
     * Update the menu by opening the Dashboard menu voices
     */
    private void openDashboard() {
        currentOpenMenuId = R.id.nav_dashboard;
        closeMenu();
        updateMenu();
        // Notifies only if another section was selected or fragments sit on the back stack.
        // Tapping the dashboard while it already shows alone only closes and redraws the drawer.
        if (currentSelectedSectionId != R.id.nav_dashboard || context.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            currentSelectedSectionId = R.id.nav_dashboard;
            callback.menuVoiceSelected();
        }
    }

    private void collapseMenu() {
        currentOpenMenuId = R.id.nav_dashboard;
        updateMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A group id redraws the drawer with that submenu and keeps it open, without changing the
        // section.
        if (voices.get(item.getItemId()) != null) {
            currentOpenMenuId = item.getItemId();
            updateMenu();
        } else {
            // Same rule as openDashboard: re-selecting the shown section with an empty back stack
            // skips the callback, but the drawer still closes.
            if (currentSelectedSectionId != item.getItemId() || context.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                currentSelectedSectionId = item.getItemId();
                callback.menuVoiceSelected();
            }
            closeMenu();
        }
        // Returning true lets the navigation view show the item as selected.
        return true;
    }

}
