/*
 * Builds a dashboard with one titled horizontal list for each item DashboardSettingsManager
 * reports, and fetches data for the active sections through ApiDownloader. Success callbacks swap
 * fresh adapters into the list references stored when rows are inflated. A shared set of counters
 * drives the swipe-refresh spinner. Local broadcasts trigger adapter refreshes or a full reload. A
 * single Handler rebinds the POI, favourites and webcam adapters every REFRESH_TIME. Receivers are
 * registered in onCreate and removed in onDestroy, and the first download and row build start from
 * onCreateView.
 */
package ch.ti.csi.vostrapolizia.view.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloader;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderListener;
import ch.ti.csi.vostrapolizia.model.api.ApiNewsAdapterManager;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardItemDto;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardSettingsManager;
import ch.ti.csi.vostrapolizia.model.favourites.FavouriteManager;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;
import ch.ti.csi.vostrapolizia.view.api_poi.AdapterListPoiDashboard;
import ch.ti.csi.vostrapolizia.view.api_poi.favourites.AdapterFavouritesDashboard;
import ch.ti.csi.vostrapolizia.view.dashboard.settings.FragmentDashboardSettings;
import ch.ti.csi.vostrapolizia.model.dashboard.DashboardType;
import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

import java.util.ArrayList;

public class FragmentDashboard extends FragmentBaseAlarms implements ApiDownloaderListener, View.OnClickListener {

    /**
     * Milliseconds between periodic adapter rebinds, so 60000 is one minute.
     */
    private final int REFRESH_TIME = 60000;
    private LinearLayout containerDashboard;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Number of downloads started by the latest startDownload call. The spinner stops once
     * completions plus errors reach it.
     */
    private int downloadTotal;
    private int downloadCompleted;
    private int downloadError;

    /**
     * These hold the list inflated for each dashboard type, assigned by saveListForRefresh. They
     * stay null until that type's row exists, which is why every download callback checks them
     * before swapping adapters.
     */
    private RecyclerView listPress;
    private RecyclerView listMissingPeople;
    private RecyclerView listWantedPeople;
    private RecyclerView listRadar;
    private RecyclerView listWebcam;
    private RecyclerView listConstructionSites;

    /**
     * Adapters that the refresh runnable notifies. inflateItem and the webcam branch of
     * apiDownloadSuccess append to it.
     */
    private ArrayList<RecyclerView.Adapter> adapterToRefresh;

    private AppCompatButton btnSettings;

    private final BroadcastReceiver mMessageReceiverFavourites= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FavouriteManager.refreshAdapter();
        }
    };
    private final BroadcastReceiver mMessageReceiverNews= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ApiNewsAdapterManager.refreshAdapter();
        }
    };

    /**
     * A settings change triggers a full reload: new downloads plus a delayed rebuild of all rows,
     * so added or removed sections appear.
     */
    private final BroadcastReceiver mMessageReceiverSettings= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startDownload(true);
        }
    };

    /**
     * Created once by startWebcamRefresh. It stays null until the first row build, so onDestroy
     * checks it before removing callbacks.
     */
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getActivity() != null) {
            // Initialises the settings manager before any receiver or view code can call isActive
            // or getDashboardItems.
            DashboardSettingsManager.init(getActivity());

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverFavourites,
                    new IntentFilter("refresh-favourites"));

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverNews,
                    new IntentFilter("refresh-apinews"));

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverSettings,
                    new IntentFilter("refresh-dashboard"));
        }

        // Created here rather than in onCreateView so it exists before the refresh cycle or any
        // download callback can touch it.
        adapterToRefresh = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        containerDashboard    = rootView.findViewById(R.id.containerDashboard);
        btnSettings           = rootView.findViewById(R.id.btnSettings);

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        // A manual pull passes false, so data is downloaded again but the rows are not rebuilt.
        swipeRefresh.setOnRefreshListener(() -> startDownload(false));

        btnSettings.setOnClickListener(this);

        // The first build runs with animate true, which also inflates the rows after a short
        // delay.
        startDownload(true);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if(getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverFavourites);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverNews);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverSettings);
        }
        // Removing the pending runnable ends the self-reposting cycle. Without this, the runnable
        // would keep firing after the fragment is destroyed.
        if(handler != null) {
            handler.removeCallbacks(refreshWebcamImage);
        }
        super.onDestroy();
    }

    /**
     * The null check keeps a single cycle alive even though createDashboardItems, which calls
     * this, runs again on every settings change.
     */
    private void startWebcamRefresh() {
        if(handler == null) {
            handler = new Handler();
            handler.postDelayed(refreshWebcamImage, REFRESH_TIME);
        }
    }

    /**
     * The counters are reset on each call, so completion is tracked only for the downloads started
     * here. The press release, wanted and missing people keys share one "news" download. When nothing is active,
     * swipe-to-refresh is disabled and the spinner never starts, because no callback would ever
     * stop it.
     */
    private void startDownload(boolean animate) {
        if(getActivity() == null) {
            return;
        }

        FragmentActivity context = getActivity();

        this.downloadTotal     = 0;
        this.downloadCompleted = 0;
        this.downloadError     = 0;

        // One news download serves all three news sections, so it is counted once even if all
        // three are active.
        if(DashboardSettingsManager.isActive(context, DashboardType.PRESS_RELEASE) || DashboardSettingsManager.isActive(context, DashboardType.MISSING_PEOPLE) || DashboardSettingsManager.isActive(context, DashboardType.WANTED_PEOPLE)) {
            new ApiDownloader(ApiDownloaderWebApiCalls.API_NEWS, null, "news", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.downloadTotal++;
        }

        if(DashboardSettingsManager.isActive(context, DashboardType.RADAR)) {
            new ApiDownloader(ApiDownloaderWebApiCalls.API_RADAR, null, "radar", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.downloadTotal++;
        }

        if(DashboardSettingsManager.isActive(context, DashboardType.WEBCAM)) {
            new ApiDownloader(ApiDownloaderWebApiCalls.API_WEBCAM, null, "webcam", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.downloadTotal++;
        }

        if(DashboardSettingsManager.isActive(context, DashboardType.CONSTRUCTION_SITES)) {
            new ApiDownloader(ApiDownloaderWebApiCalls.API_CONSTRUCTION, null, "construction", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.downloadTotal++;
        }

        // Example: with only radar and webcam active, downloadTotal is 2 and the spinner starts.
        // With nothing active it stays 0 and refresh is disabled.
        if(this.downloadTotal > 0) {
            swipeRefresh.setRefreshing(true);
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }

        // Only the initial build and the settings broadcast rebuild rows. A swipe refresh leaves
        // them in place.
        if(animate) {
            createDashboardItemsDelay();
        }
    }

    @Override
    public void apiDownloadSuccess(String downloadType) {
        // A detached fragment has no context, so the result is ignored without counting it.
        if (getActivity() == null) {
            return;
        }

        FragmentActivity context = getActivity();

        this.downloadCompleted++;

        // Example: with downloadTotal 3, one error and then two successes give sums of 1, 2 and 3.
        // The spinner stops only on the last of these.
        if((this.downloadCompleted + this.downloadError) == this.downloadTotal) {
            swipeRefresh.setRefreshing(false);
        }

        // The single news download refreshes all three news-based lists, each with a fresh adapter
        // from its settings item.
        if(downloadType.equals("news")) {
            if(listPress != null) {
                listPress.setAdapter(DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.PRESS_RELEASE).getAdapter(context));
            }
            if(listMissingPeople != null) {
                listMissingPeople.setAdapter(DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.MISSING_PEOPLE).getAdapter(context));
            }
            if(listWantedPeople != null) {
                listWantedPeople.setAdapter(DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.WANTED_PEOPLE).getAdapter(context));
            }
        }

        if(downloadType.equals("radar")) {
            if(listRadar != null) {
                listRadar.setAdapter(DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.RADAR).getAdapter(context));
            }
        }

        if(downloadType.equals("webcam")) {
            if(listWebcam != null) {
                // The old webcam adapter leaves the refresh list before the new one joins. This
                // keeps the runnable from notifying an adapter no longer attached to the list, and
                // stops the list from growing with each download.
                adapterToRefresh.remove(listWebcam.getAdapter());

                RecyclerView.Adapter adapter = DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.WEBCAM).getAdapter(context);
                listWebcam.setAdapter(adapter);

                adapterToRefresh.add(adapter);
            }
        }

        if(downloadType.equals("construction")) {
            if(listConstructionSites != null) {
                listConstructionSites.setAdapter(DashboardSettingsManager.getDashboardSettingsItem(context, DashboardType.CONSTRUCTION_SITES).getAdapter(context));
            }
        }
    }

    @Override
    public void apiDownloadError(String downloadType) {
        if (getActivity() == null) {
            return;
        }

        this.downloadError++;

        if((this.downloadCompleted + this.downloadError) == this.downloadTotal) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Defers the row build by 200 ms on the calling thread's looper. createDashboardItems
     * re-checks the activity because the fragment may detach during the wait.
     */
    private void createDashboardItemsDelay() {
        new Handler().postDelayed(this::createDashboardItems, 200);
    }

    private void createDashboardItems() {
        if (getActivity() == null) {
            return;
        }

        // Clears old rows and dividers so a rebuild after a settings change does not stack
        // duplicates.
        containerDashboard.removeAllViews();

        for(DashboardItemDto dashboardSettingsItem : DashboardSettingsManager.getDashboardItems(getActivity())) {
            inflateItem(dashboardSettingsItem);
        }

        // With no active section, the settings button is shown and the list area hidden, so the
        // screen is never blank.
        if(containerDashboard.getChildCount() > 0) {
            btnSettings.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        } else {
            btnSettings.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }

        // Called on every rebuild, but the handler check inside starts the cycle only once.
        startWebcamRefresh();
    }

    private void inflateItem(DashboardItemDto dashboardSettingsItem) {
        if (getActivity() == null) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        // A divider precedes every item except the first. Example: three items give item, divider,
        // item, divider, item, which is five children.
        if(containerDashboard.getChildCount() > 0) {
            View inflatedDivider = layoutInflater.inflate(R.layout.divider_dashboard, containerDashboard, false);
            containerDashboard.addView(inflatedDivider);
        }

        View inflatedView = layoutInflater.inflate(R.layout.layout_dashboard_item, containerDashboard, false);
        TextView title = inflatedView.findViewById(R.id.title);
        title.setText(dashboardSettingsItem.getName(getActivity()));
        title.setTextColor(dashboardSettingsItem.getColor());

        RecyclerView listDashboard = inflatedView.findViewById(R.id.list);
        // Each row is a fixed-size horizontal list whose adapter comes from its settings item.
        listDashboard.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        listDashboard.setLayoutManager(layoutManager);

        RecyclerView.Adapter adapter = dashboardSettingsItem.getAdapter(getActivity());
        listDashboard.setAdapter(adapter);

        // Stores the list so later download results can replace its adapter. Types the switch does
        // not know are not stored.
        saveListForRefresh(listDashboard, dashboardSettingsItem.getType());

        // Only POI and favourites adapters join the periodic rebind. The webcam list's adapter is
        // added when its download succeeds.
        if((adapter instanceof AdapterListPoiDashboard) || (adapter instanceof AdapterFavouritesDashboard)) {
            adapterToRefresh.add(adapter);
        }

        containerDashboard.addView(inflatedView);
    }

    private void saveListForRefresh(RecyclerView listDashboard, String type) {
        // Matches the type string against the DashboardType constants. A later row of the same
        // type overwrites the earlier reference, and unknown types are ignored.
        switch (type) {
            case DashboardType.PRESS_RELEASE:
                listPress = listDashboard;
                break;
            case DashboardType.WANTED_PEOPLE:
                listWantedPeople = listDashboard;
                break;
            case DashboardType.MISSING_PEOPLE:
                listMissingPeople = listDashboard;
                break;
            case DashboardType.RADAR:
                listRadar = listDashboard;
                break;
            case DashboardType.WEBCAM:
                listWebcam = listDashboard;
                break;
            case DashboardType.CONSTRUCTION_SITES:
                listConstructionSites = listDashboard;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnSettings) {
            // Opens the settings screen in R.id.content under the "dashboard_settings" tag. Its
            // changes return here through the "refresh-dashboard" broadcast.
            FragmentUtils.addFragment(getActivity(), R.id.content, new FragmentDashboardSettings(), null, "dashboard_settings");
        }
    }

    /**
     * These overrides configure the shared toolbar: an empty subtitle, the alarms shown, the other
     * two extras hidden, the dashboard title and a black colour.
     */
    @Override
    public int getToolbarSubtitleResource() {
        return R.string.empty;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public boolean showTiNotifica() {
        return false;
    }

    @Override
    public boolean showCampagne() {
        return false;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_dashboard;
    }

    @Override
    public int getToolbarColorResource() {
        return android.R.color.black;
    }

    /**
     * Every 60 s this runnable calls notifyDataSetChanged on the dashboard POI, favourites and
     * webcam adapters so their rows rebind. It reposts itself even while the list is empty, so
     * sections enabled later are refreshed too; onDestroy ends the cycle.
     */
    private final Runnable refreshWebcamImage = new Runnable(){
        public void run(){
            if(adapterToRefresh != null && adapterToRefresh.size() > 0) {
                for(RecyclerView.Adapter adapter: adapterToRefresh) {
                    adapter.notifyDataSetChanged();
                }
            }
            // handler is non-null here because startWebcamRefresh assigns it before the first
            // post.
            handler.postDelayed(this, REFRESH_TIME);
        }
    };
}
