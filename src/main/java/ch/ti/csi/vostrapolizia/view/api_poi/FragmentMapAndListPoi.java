/*
 * Adds a switchable list view to the map screen inherited from FragmentMapPoi. The toolbar offers
 * either a list action or a map action, depending on which view is showing. Swapping cross-fades
 * the two layouts and rebuilds the menu. After a download, subclasses fill the list in
 * setDataToList.
 */
package ch.ti.csi.vostrapolizia.view.api_poi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.utils.AnimationUtils;
import ch.ti.csi.vostrapolizia.utils.objects.LinearLayoutManagerSmoothScrollTop;

import com.google.android.gms.maps.model.Marker;
import com.google.common.collect.BiMap;

public abstract class FragmentMapAndListPoi extends FragmentMapPoi {
    protected AdapterListPoi adapter;
    /**
     * Guava BiMap linking map markers to integer values, so lookups work in both directions.
     * Subclasses fill it.
     */
    protected BiMap<Marker, Integer> hashMapFeatures;
    /**
     * True while the map is visible. It chooses which toggle action the menu offers.
     */
    private boolean showingMap = true;

    protected ImageView topImage;
    private LinearLayout layoutList;

    protected RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Stops early when the parent built no view, because the list widgets live inside it.
        if (view == null) return null;

        layoutList = (LinearLayout) view.findViewById(R.id.layoutList);
        topImage = view.findViewById(R.id.topImage);

        list = (RecyclerView) view.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManagerSmoothScrollTop(getActivity()));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();

        // No toggle is offered until a subclass has created the adapter, so the list cannot be
        // shown empty before data arrives.
        if (adapter == null) return;
        if (showingMap) inflater.inflate(R.menu.top_menu_list, menu);
        else inflater.inflate(R.menu.top_menu_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list:
                showList();
                break;
            case R.id.action_map:
                showMap();
                break;
        }
        // Returns false even after handling the toggle.
        return false;
    }

    private void showMap() {
        // Both views fade over 500 ms. The menu is rebuilt afterwards, so the toolbar now offers
        // the list action.
        AnimationUtils.fadeIn(mapLayout, 500);
        AnimationUtils.fadeOut(layoutList, 500, false);
        showingMap = true;
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }


    protected void showList() {
        AnimationUtils.fadeIn(layoutList, 500);
        AnimationUtils.fadeOut(mapLayout, 500, false);
        showingMap = false;
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void apiDownloadSuccess(String tag) {
        // Nothing runs once the fragment is detached, because setDataToList and the menu refresh
        // need the activity.
        if (getActivity() == null) return;
        super.apiDownloadSuccess(tag);
        setDataToList();
        // The menu is rebuilt because the adapter may exist only now, which makes the toggle
        // action appear.
        getActivity().invalidateOptionsMenu();
    }

    protected abstract void setDataToList();
}
