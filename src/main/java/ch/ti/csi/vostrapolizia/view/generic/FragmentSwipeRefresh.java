/*
 * A base list fragment whose pull-to-refresh starts a news download from the web API.
 * startDownload turns on the refresh indicator and adds an item touch listener to the list. It
 * then runs an ApiDownloader on the thread pool with this fragment as the listener. Either the
 * success or the error callback turns the indicator off and removes that touch listener.
 * Subclasses set the adapter on the protected list and can call startDownload themselves.
 */
package ch.ti.csi.vostrapolizia.view.generic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloader;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderListener;
import ch.ti.csi.vostrapolizia.utils.objects.RecyclerViewDisabler;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

public abstract class FragmentSwipeRefresh extends FragmentBaseAlarms implements ApiDownloaderListener {

    protected RecyclerView list;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * A single instance is kept so the same object added in startDownload can be removed in the
     * callbacks.
     */
    private final RecyclerView.OnItemTouchListener disabler = new RecyclerViewDisabler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_swipe_refresh_list, container, false);
        list = v.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        // The refresh gesture goes through startDownload, so a subclass override also applies to
        // pulls.
        swipeRefresh.setOnRefreshListener(this::startDownload);

        return v;
    }

    protected void startDownload() {
        // Without an activity the fragment is detached, so nothing is started and the indicator
        // stays off.
        if(getActivity() == null)
            return;

        list.addOnItemTouchListener(disabler);
        swipeRefresh.setRefreshing(true);
        // The thread pool executor lets this task run alongside other AsyncTasks rather than queue
        // on the serial default executor; "news" is the tag passed back to the callbacks.
        new ApiDownloader(ApiDownloaderWebApiCalls.API_NEWS, null, "news", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Http responses
     */

    @Override
    public void apiDownloadSuccess(String tag) {
        // Both callbacks undo the same two steps, so the list is released whatever the outcome.
        swipeRefresh.setRefreshing(false);
        list.removeOnItemTouchListener(disabler);
    }

    @Override
    public void apiDownloadError(String tag) {
        swipeRefresh.setRefreshing(false);
        list.removeOnItemTouchListener(disabler);
    }
}
