/*
 * A singleton that drives the navigation drawer through two ids: the group whose menu is shown
 * (currentOpenMenuId) and the section the user picked (currentSelectedSectionId). Tapping an item
 * whose id is a key in voices swaps the drawer's menu and leaves it open. Tapping any other item
 * records it as selected, notifies the MenuListener and closes the drawer. The host then calls
 * getFragment, which asks MenuNavigator for a new fragment for the selected id. init must run
 * before any click, selection or drawer callback, because those rely on the activity, views,
 * helper and listener that it sets.
 */
package ch.ti.csi.vostrapolizia.model.menu;

import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.view.generic.FragmentBase;

import com.google.android.material.navigation.NavigationView;

public class MenuManager implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
{

    private static MenuManager instance;
    private AppCompatActivity context;
    private MenuDrawer menuDrawer;
    private MenuListener callback;

    private NavigationView navigationView;

    private int currentOpenMenuId = R.id.nav_dashboard;
    private int currentSelectedSectionId = R.id.nav_dashboard;
    private final SparseArray<MenuVoice> voices = new SparseArray<>();

    /**
     * Gets the unique instance of the manager
     *
     * @return the instance
     */
    public static MenuManager getInstance() {
        // The instance is created on the first call and returned on every later call, so the open
        // and selected ids persist for as long as the instance does.
        if (instance == null)
        {
            instance = new MenuManager();
        }
        return instance;
    }

    private MenuManager()
    {
        // The four ids registered here are the group items. onNavigationItemSelected treats only
        // these as menus to open, and every other id as a section.
        this.voices.put(R.id.nav_dashboard, new MenuVoice(R.string.menu_select_context, R.menu.menu_dashboard, R.drawable.navigation_background_other, R.color.menu_dashboard_background, R.color.menu_dashboard_header_elements, android.R.color.black));
        this.voices.put(R.id.nav_police, new MenuVoice(R.string.menu_police, R.menu.menu_police, R.drawable.navigation_background_police, R.color.menu_police_background, R.color.menu_police_header_elements, R.color.police));
        this.voices.put(R.id.nav_territory, new MenuVoice(R.string.menu_territory, R.menu.menu_territory, R.drawable.navigation_background_territory, R.color.menu_territory_background, R.color.menu_territory_header_elements, R.color.territory));
        this.voices.put(R.id.nav_other, new MenuVoice(R.string.menu_other, R.menu.menu_other, R.drawable.navigation_background_other, R.color.menu_other_background, R.color.menu_other_header_elements, android.R.color.black));
    }

    /**
     * Calling this again with a new activity rebinds the views, drawer and listener but keeps the
     * current open and selected ids held by the singleton.
     */
    public void init(AppCompatActivity context, NavigationView navigationView, DrawerLayout drawer, MenuListener callback) {

        this.context = context;
        this.navigationView = navigationView;
        this.callback = callback;
        this.menuDrawer = new MenuDrawer(navigationView, drawer);

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) { }
            @Override public void onDrawerOpened(View drawerView) {
                // The unread counters are refreshed each time the drawer opens, so counts that
                // changed while it was closed are shown.
                setNotReadCounter();
            }
            @Override public void onDrawerClosed(View drawerView) { }
            @Override public void onDrawerStateChanged(int newState) { }
        });

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.btnSection).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.btnDashboard).setOnClickListener(this);

        updateMenu();
    }

    /**
     * Updates the entire menu (submenu + background)
     */
    private void updateMenu() {
        // The expanded flag is true for any open group other than the dashboard.
        menuDrawer.inflateSubmenu(context, getCurrentOpenMenu(), currentOpenMenuId != R.id.nav_dashboard);

        // The police group's counters are filled right after inflation. For other groups the
        // drawer-open listener still calls setNotReadCounter, where the missing items are skipped.
        if (currentOpenMenuId == R.id.nav_police) {
            setNotReadCounter();
        }
    }


    private void setNotReadCounter()
    {
        // findItem returns null when the current menu has no such item, so each counter is skipped
        // in menus that lack it. A present item is expected to have a TextView as its action view.
        MenuItem pressRelease = navigationView.getMenu().findItem(R.id.nav_press);
        if (pressRelease != null) {
            int count = NewsDto.getPressReleaseNotReadCount(context);
            TextView textView= ((TextView) pressRelease.getActionView());
            // A count of 3 shows "3", while 0 or less shows an empty badge instead of "0".
            textView.setText((count > 0 ? String.valueOf(count) : ""));
        }

        MenuItem missingPeople = navigationView.getMenu().findItem(R.id.nav_missing_people);
        if (missingPeople != null) {
            int count = NewsDto.getMissingPeopleNotReadCount(context);
            TextView textView= ((TextView) missingPeople.getActionView());
            textView.setText((count > 0 ? String.valueOf(count) : ""));
        }

        MenuItem wantedPeople = navigationView.getMenu().findItem(R.id.nav_wanted_people);
        if (wantedPeople != null) {
            int count = NewsDto.getWantedPeopleNotReadCount(context);
            TextView textView= ((TextView) wantedPeople.getActionView());
            textView.setText((count > 0 ? String.valueOf(count) : ""));
        }
    }

    private void closeMenu() {
        menuDrawer.closeMenu();
    }

    /**
     * Gets the current open menu
     *
     * @return the current open menu
     */
    private MenuVoice getCurrentOpenMenu() {
        return voices.get(currentOpenMenuId);
    }


    /**
     * Sets the current selected section ID
     * USE WITH CAUTION: It is needed to keep track of what the user selected, NOT SHOWN! (This should be edited only by this manager)
     *
     * @param currentSelectedSectionId the currently selected section ID
     */
    public void setCurrentSelectedSectionId(int currentSelectedSectionId) {
        this.currentSelectedSectionId = currentSelectedSectionId;
    }

    /**
     * Gets the selected fragment
     *
     * @return the fragment
     */
    public FragmentBase getFragment() {
        // Each call builds a new fragment. The result is null for an id that MenuNavigator does
        // not map.
        return MenuNavigator.getFragment(currentSelectedSectionId);
    }



    /* The callbacks  */

    /**
     * On click listener
     *
     * @param v the view
     */
    @Override public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnDashboard:
                openDashboard();
                break;

            case R.id.btnSection:
                collapseMenu();
                break;
        }
    }

    private void openDashboard() {
        currentOpenMenuId = R.id.nav_dashboard;
        closeMenu();
        updateMenu();

        // The listener fires only if the selection changes or the back stack has entries. Tapping
        // the dashboard while already at its root therefore only closes the drawer and collapses
        // the menu.
        if (currentSelectedSectionId != R.id.nav_dashboard || context.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            currentSelectedSectionId = R.id.nav_dashboard;
            callback.menuVoiceSelected();
        }
    }

    private void collapseMenu() {
        // Unlike openDashboard, this leaves the drawer open and the selected section unchanged. It
        // only returns the drawer to the group list.
        this.currentOpenMenuId = R.id.nav_dashboard;
        updateMenu();
    }


    /**
     * On NavigationItem Selected
     *
     * @param item the voice
     * @return always true
     */
    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (voices.get(id) != null) {
            currentOpenMenuId = id;
            updateMenu();
        } else {
            // The same check as openDashboard: reselecting the current section with an empty back
            // stack does not notify the listener, but the drawer still closes.
            if (currentSelectedSectionId != id || context.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                currentSelectedSectionId = id;
                callback.menuVoiceSelected();
            }
            closeMenu();
        }
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }


}
