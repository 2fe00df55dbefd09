/*
 * Base for the news list screens, which supply the adapter through setAdapter and the confirmation
 * text for "read all". It registers a local broadcast receiver for "refresh-apinews", which
 * FragmentApiNewsDetail sends when it opens an item, and redraws the adapter's rows whenever that
 * arrives. Each resume restarts the download. The read-all menu action asks for confirmation, then
 * marks every item read and rebuilds the options menu.
 */
package callador.ch.poliziaeterritorio.view.api_news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderListener;
import callador.ch.poliziaeterritorio.view.generic.FragmentSwipeRefresh;

public abstract class FragmentApiNews extends FragmentSwipeRefresh implements ApiDownloaderListener {

    private AdapterApiNews adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Register the receiver
        if(getActivity() != null){
            // The receiver is tied to onCreate and onDestroy, not to the view, so it keeps
            // listening while the detail fragment is on top.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                    new IntentFilter("refresh-apinews"));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a detail screen.
        startDownload();
    }


    @Override
    public void onDestroy() {

        // Unregister the receiver
        if(getActivity() != null) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_read_all) {
            readAll();
        }

        // Returns false for every item, including the read-all action.
        return false;
    }


    private void readAll() {
        if(getActivity() == null) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setMessage(getReadAllTextResource())
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                        // The adapter is null until a subclass calls setAdapter, and then marking
                        // is skipped.
                        if(adapter != null) {
                            adapter.setAllRead();
                        }
                        // Rebuilds the options menu after items are marked read.
                        getActivity().invalidateOptionsMenu();
                    }
                )
                .setNegativeButton(android.R.string.cancel, (dialog, whichButton) -> dialog.dismiss())
                .show();

    }


    protected abstract int getReadAllTextResource();





    /**
     * BROADCAST RECEIVER
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebinding the rows re-checks isRead, so an item just opened loses its bold text.
            if(FragmentApiNews.this.adapter != null) {
                FragmentApiNews.this.adapter.notifyDataSetChanged();
            }


        }
    };

    protected void setAdapter(AdapterApiNews adapter) {
        this.adapter = adapter;

        // list comes from the superclass and must already exist when this is called.
        this.list.setAdapter(this.adapter);
    }
}
