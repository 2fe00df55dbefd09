/*
 * Shows the saved favourites in a vertical list whose rows can be swiped left to delete, on top of
 * FragmentBaseAlarms. onCreateView builds an AdapterFavourites and wires it to a
 * DeletableRecyclerViewItem through an ItemTouchHelper. The helper is kept so swipes can also be
 * started from code through onStartSwipe. A local "refresh-favourites" broadcast, registered in
 * onCreate and removed in onDestroy, asks FavouriteManager to refresh the adapter it holds.
 */
package callador.ch.poliziaeterritorio.view.api_poi.favourites;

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

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.utils.objects.deletable_recyclerview_item.DeletableRecyclerViewItem;
import callador.ch.poliziaeterritorio.utils.objects.deletable_recyclerview_item.OnStartSwipeListener;
import callador.ch.poliziaeterritorio.view.alarms.FragmentBaseAlarms;

public class FragmentFavourite extends FragmentBaseAlarms implements OnStartSwipeListener {

    /**
     * Created in onCreateView; onStartSwipe needs it, so swipes can only be started once the view
     * exists.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the menu is emptied.
        setHasOptionsMenu(true);

        // Receive broadcast
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                    new IntentFilter("refresh-favourites"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Set recyclerView
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // A fixed size lets the RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // create the adapter
        AdapterFavourites adapterFavourites = new AdapterFavourites(getActivity());
        recyclerView.setAdapter(adapterFavourites);

        // create swipe and set as touch helper
        DeletableRecyclerViewItem swipeHandler = new DeletableRecyclerViewItem(0, ItemTouchHelper.LEFT, adapterFavourites);
        // 0 drag directions and LEFT as the only swipe direction: rows can be swiped left but
        // never dragged, and the adapter receives onSwiped and removes the item.
        mItemTouchHelper = new ItemTouchHelper(swipeHandler);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // return view
        return view;
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu, so this screen shows none.
        menu.clear();
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.territory;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_territory;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_favourites;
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
    public void onStartSwipe(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to the touch helper so it swipes as if the user had started the gesture.
        mItemTouchHelper.startSwipe(viewHolder);
    }

    // Our handler for received Intents. This will be called whenever an Intent
    // with an action named "refresh-favourites" is broadcasted.
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Refreshes through FavouriteManager rather than this fragment's adapter directly;
        // AdapterFavourites registers itself there when a favourite is opened.
        @Override
        public void onReceive(Context context, Intent intent) {

            // refresh favourites
            FavouriteManager.refreshAdapter();
        }
    };
}
