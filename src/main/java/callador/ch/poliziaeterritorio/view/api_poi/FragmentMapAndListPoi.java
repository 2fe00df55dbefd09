/*
 * Adds a list alongside the map of FragmentMapPoi and lets the user switch between the two from
 * the toolbar. After the base class handles a successful download and draws the pins, the subclass
 * fills the list through setDataToList and the menu is rebuilt. The showingMap flag decides which
 * toggle action onCreateOptionsMenu inflates. Every switch invalidates the menu so that the icon
 * follows the visible view.
 */
package callador.ch.poliziaeterritorio.view.api_poi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.google.common.collect.BiMap;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.utils.AnimationUtils;
import callador.ch.poliziaeterritorio.utils.objects.LinearLayoutManagerSmoothScrollTop;

public abstract class FragmentMapAndListPoi extends FragmentMapPoi {

    protected AdapterListPoi adapter;

    private boolean showingMap = true;
    protected RecyclerView list;
    protected ImageView topImage;
    private LinearLayout layoutList;

    /**
     * Two-way map between markers and Integer values, left for subclasses to fill and read.
     */
    protected BiMap<Marker, Integer> hashMapFeatures;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            layoutList = view.findViewById(R.id.layoutList);
            topImage = view.findViewById(R.id.topImage);
            list = view.findViewById(R.id.list);
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManagerSmoothScrollTop(getActivity()));
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        // Until an adapter exists there is nothing to switch to, so the menu stays empty.
        // apiDownloadSuccess invalidates the menu after setDataToList, which runs this check
        // again.
        if (adapter == null) {
            return;
        }

        // The menu offers the view that is not on screen: the list action while the map shows, and
        // the map action while the list shows.
        if (showingMap) {
            inflater.inflate(R.menu.top_menu_list, menu);
        } else {
            inflater.inflate(R.menu.top_menu_map, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_map:
                // Mappa
                showMap();
                break;
            case R.id.action_list:
                // Elenco
                showList();
                break;
        }
        return false;
    }

    private void showMap() {
        AnimationUtils.fadeIn(mapLayout, 500);
        AnimationUtils.fadeOut(layoutList, 500, false);
        // The flag must change before invalidateOptionsMenu, so the rebuilt menu shows the list
        // action again.
        showingMap = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    protected void showList() {
        AnimationUtils.fadeIn(layoutList, 500);
        AnimationUtils.fadeOut(mapLayout, 500, false);
        showingMap = false;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    protected abstract void setDataToList();

    @Override
    public void apiDownloadSuccess(String callbackTag) {
        // A detached fragment skips all UI work, including the pin drawing in the base class.
        if (getActivity() == null) {
            return;
        }
        super.apiDownloadSuccess(callbackTag);


        setDataToList();

        getActivity().invalidateOptionsMenu();
    }
}
