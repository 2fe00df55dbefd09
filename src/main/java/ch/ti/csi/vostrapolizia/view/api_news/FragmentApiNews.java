/*
 * Base list screen for the police news types, showing alarms but not the campagne or TiNotifica
 * sections. Subclasses create an AdapterApiNews and pass it to setAdapter. A local broadcast
 * receiver lives from onCreate to onDestroy and redraws the list whenever a detail screen sends
 * "refresh-apinews". A download starts on every resume, and the read-all menu action marks
 * everything read after the user confirms.
 */
package ch.ti.csi.vostrapolizia.view.api_news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderListener;
import ch.ti.csi.vostrapolizia.view.generic.FragmentSwipeRefresh;

public abstract class FragmentApiNews extends FragmentSwipeRefresh implements ApiDownloaderListener {
    /**
     * String resource for the message in the read-all confirmation dialog.
     */
    protected abstract int getReadAllTextResource();

    private AdapterApiNews adapter;

    //alarms
    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public boolean showCampagne() {
        return false;
    }

    @Override
    public boolean showTiNotifica() {
        return false;
    }

    // Subclasses set their AdapterApiNews here.
    protected void setAdapter(AdapterApiNews adapter) {
        this.adapter = adapter;
        // Sets the adapter on the inherited list and keeps a reference for the receiver and
        // readAll. Both of those check for null, since no adapter exists until a subclass calls
        // this.
        list.setAdapter(this.adapter);
    }

    /**
     * This section is used to notify adapter to refresh
     * specially when user opens a notify detail.
     */

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getActivity() != null) {
            // Registration is skipped when there is no activity. onDestroy pairs with it and
            // unregisters under the same check.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                    new IntentFilter("refresh-apinews"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, including coming back from a detail, so the list is
        // fetched again each time.
        startDownload();
    }

    @Override
    public void apiDownloadSuccess(String tag) {
        super.apiDownloadSuccess(tag);
        // The menu follows the download: "read all" is enabled while unread items remain.
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_read_all) {
            readAll();
        }
        // Always returns false, even after handling the read-all item.
        return false;
    }

    private void readAll() {
        if (getActivity() == null) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setMessage(getReadAllTextResource())
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    if (adapter != null) {
                        adapter.setAllRead();
                    }
                    // Rebuilds the options menu after marking everything read.
                    getActivity().invalidateOptionsMenu();
                })
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }
}
