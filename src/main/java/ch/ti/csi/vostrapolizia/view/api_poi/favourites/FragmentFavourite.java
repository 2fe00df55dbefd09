/*
 * Hosts the favourites list screen: it puts an AdapterFavourites in a RecyclerView, enables
 * left-swipe deletion through an ItemTouchHelper, and listens for the local refresh-favourites
 * broadcast. The receiver is registered in onCreate and unregistered in onDestroy, so it stays
 * active for the fragment's whole life and not only while its view exists. On each broadcast it
 * asks FavouriteManager to refresh rather than touching the adapter directly. The remaining
 * overrides configure the base screen: showCampagne and showTiNotifica return false, showAlarms
 * returns true, the toolbar uses territory resources, and the options menu is emptied.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.favourites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item.DeletableRecyclerViewItem;
import ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item.OnStartSwipeListener;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentFavourite extends FragmentBaseAlarms implements OnStartSwipeListener {
    /**
     * Created in onCreateView; onStartSwipe relies on it, so a swipe must not be started before
     * the view exists.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            // mMessageReceiver is a field initialised when the fragment is constructed, so it is
            // already set when registered here.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("refresh-favourites"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list,container,false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AdapterFavourites adapter = new AdapterFavourites(getActivity());
        recyclerView.setAdapter(adapter);

        // Drag directions are 0 and the swipe direction is LEFT, so items can only be swiped left;
        // the adapter receives the swipe through its onSwiped listener.
        DeletableRecyclerViewItem deletableRecyclerViewItem = new DeletableRecyclerViewItem(
                0, ItemTouchHelper.LEFT, adapter);
        mItemTouchHelper = new ItemTouchHelper(deletableRecyclerViewItem);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onDestroy() {
        // Mirrors the check in onCreate, so the receiver is only unregistered through an activity
        // that can be looked up.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean showCampagne() {
        return false;
    }

    @Override
    public boolean showTiNotifica() {
        return false;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public int getToolbarColorResource() { return R.color.territory; }

    @Override
    public int getToolbarTitleResource() { return R.string.menu_favourites; }

    @Override
    public int getToolbarSubtitleResource() { return R.string.menu_territory; }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already added by the activity or by other fragments, so this screen
        // shows no options.
        menu.clear();
    }

    @Override
    public void onStartSwipe(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startSwipe(viewHolder);
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Delegates to FavouriteManager, the object AdapterFavourites hands itself to through
            // setAdapterToRefresh when an item is opened.
            FavouriteManager.refreshAdapter();
        }
    };
}
