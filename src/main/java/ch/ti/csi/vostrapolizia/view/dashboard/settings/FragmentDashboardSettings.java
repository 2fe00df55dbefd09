/*
 * Hosts the dashboard settings list in a RecyclerView and wires drag-and-drop reordering to it.
 * onCreateView builds the adapter with this fragment as its drag listener. It then attaches an
 * ItemTouchHelper driven by a DragDropItemTouchHelperCallback over the same adapter. A touch on a
 * row's handle comes back through onStartDrag to that helper. When the fragment is destroyed after
 * a checkbox change, it sends a local "refresh-dashboard" broadcast so receivers can rebuild the
 * dashboard.
 */
package ch.ti.csi.vostrapolizia.view.dashboard.settings;

import android.content.Intent;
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
import ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item.DragDropItemTouchHelperCallback;
import ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item.OnStartDragListener;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentDashboardSettings extends FragmentBaseAlarms implements OnStartDragListener {

    private AdapterDashboardSettings adapter;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView list = v.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity is the context the adapter uses to load and save items.
        adapter = new AdapterDashboardSettings(getActivity(), this);
        list.setAdapter(adapter);

        DragDropItemTouchHelperCallback callback = new DragDropItemTouchHelperCallback(adapter);
        // The helper is assigned before the view is returned, so it exists before any handle touch
        // reaches onStartDrag.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(list);

        return v;

    }

    @Override
    public void onDestroy() {
        // The adapter is null if no view was ever created, and the activity is null once detached,
        // when no LocalBroadcastManager can be obtained.
        if(adapter != null && adapter.isChanged() && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("refresh-dashboard"));
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any entries already added to the menu, so this screen shows none.
        menu.clear();
    }

    /**
     * Interfaces Methods
     */

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached from the adapter's ACTION_DOWN listener on a row's handle.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Toolbar settings
     */

    @Override
    public int getToolbarColorResource() {
        // These resource ids are read through the FragmentBase getters.
        return android.R.color.black;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_other;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_dashboard;
    }

    @Override
    public boolean showAlarms() { return true; }

    @Override
    public boolean showCampagne() { return false; }

    @Override
    public boolean showTiNotifica() { return false; }

}
