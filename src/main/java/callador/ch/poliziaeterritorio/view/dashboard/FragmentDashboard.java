/*
 * Builds a dashboard of horizontal lists, one for each section DashboardSettingsManager reports as
 * active, and fills them from background API downloads. startDownload launches one ApiDownloader
 * per needed source and counts the launches. apiDownloadSuccess and apiDownloadError count the
 * replies, stop the swipe spinner once every download has reported, and put fresh adapters into
 * the lists stored by saveListForRefresh. createDashboardItems rebuilds the sections after a short
 * delay and starts a handler loop that re-notifies tracked adapters every minute. Local broadcasts
 * refresh the favourite or news adapters, or rerun the downloads with a rebuild; onDestroy
 * unregisters them and stops the loop.
 */
package callador.ch.poliziaeterritorio.view.dashboard;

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

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiDownloader;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderListener;
import callador.ch.poliziaeterritorio.model.api.ApiDownloaderWebApiCalls;
import callador.ch.poliziaeterritorio.model.api.ApiNewsAdapterManager;
import callador.ch.poliziaeterritorio.model.dashboard.DashboardItemDto;
import callador.ch.poliziaeterritorio.model.dashboard.DashboardSettingsManager;
import callador.ch.poliziaeterritorio.model.favourites.FavouriteManager;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.view.alarms.FragmentBaseAlarms;
import callador.ch.poliziaeterritorio.view.api_poi.AdapterListPoiDashboard;
import callador.ch.poliziaeterritorio.view.api_poi.favourites.AdapterFavouritesDashboard;
import callador.ch.poliziaeterritorio.view.dashboard.settings.FragmentDashboardSettings;

import java.util.ArrayList;
import java.util.List;

public class FragmentDashboard extends FragmentBaseAlarms implements ApiDownloaderListener, View.OnClickListener {

    /**
     * Counters for one download round. downloadTotal is the number of downloads launched; the
     * other two count callbacks. For example, 3 launched, 2 succeeded and 1 failed gives 2 + 1 ==
     * 3, so the spinner stops.
     */
    private int downloadTotal, downloadCompleted, downloadError;
    /**
     * Delay for the first post of refreshWebcamImage and for each repost after it.
     */
    private final int REFRESH_TIME = 1000 * 60;

    /**
     * Created once by startWebcamRefresh. Its non-null state stops a second loop from starting,
     * and onDestroy uses it to remove the pending callback.
     */
    private @Nullable Handler handler;
    /**
     * Adapters the minute loop re-notifies: the POI and favourite dashboard adapters added in
     * inflateItem, plus the current webcam adapter after each webcam download.
     */
    private ArrayList<RecyclerView.Adapter> adapterToRefresh;

    /**
     * The RecyclerView of each section type, kept so download callbacks can swap its adapter. Each
     * stays null until a section of that type is inflated, and the callbacks skip null lists.
     */
    private RecyclerView listPress, listMissingPeople, listWantedPeople, listRadar, listWebcam, listConstructionSites;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout containerDashboard;
    private AppCompatButton btnSettings;

    private final BroadcastReceiver mMessageReceiverFavourites = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FavouriteManager.refreshAdapter();
        }
    };

    private final BroadcastReceiver mMessageReceiverNews = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ApiNewsAdapterManager.refreshAdapter();
        }
    };

    private final BroadcastReceiver mMessageReceiverSettings = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A settings change reruns every download and also rebuilds the sections, because
            // refreshItems is true.
            startDownload(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity()!=null) {
            // Initialised here, before onCreateView calls startDownload, which reads the active
            // sections from it.
            DashboardSettingsManager.init(getActivity());

            //registro un listener e gli passo il nome del filtro creato
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mMessageReceiverFavourites, new IntentFilter("refresh-favourites"));

            //registro un listener e gli passo il nome del filtro creato
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mMessageReceiverNews, new IntentFilter("refresh-apinews"));

            //registro un listener e gli passo il nome del filtro creato
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mMessageReceiverSettings, new IntentFilter("refresh-dashboard"));

        }
        // Created even without an activity, so the later code that adds to, removes from or clears
        // this list always has one.
        adapterToRefresh = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        containerDashboard = root.findViewById(R.id.containerDashboard);
        btnSettings = root.findViewById(R.id.btnSettings);

        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        // A manual swipe only downloads data again into the existing sections; it does not rebuild
        // them.
        swipeRefresh.setOnRefreshListener(() -> startDownload(false));

        btnSettings.setOnClickListener(this);

        // The first display downloads data and also schedules the section build.
        startDownload(true);
        return root;
    }

    @Override
    public void onDestroy() {
        // The receivers were registered only when an activity was present, and this check follows
        // the same condition.
        if(getActivity()!=null) {
            LocalBroadcastManager
                    .getInstance(getActivity())
                    .unregisterReceiver(mMessageReceiverFavourites);

            LocalBroadcastManager
                    .getInstance(getActivity())
                    .unregisterReceiver(mMessageReceiverNews);


            LocalBroadcastManager
                    .getInstance(getActivity())
                    .unregisterReceiver(mMessageReceiverSettings);

        }

        //interrompo il refresh della webcam
        if(handler != null) {
            // Each run of the runnable posts the next one, so removing the pending post ends the
            // loop.
            handler.removeCallbacks(refreshWebcamImage);
        }
        super.onDestroy();
    }

    private void startWebcamRefresh() {
        // Only the first call starts the loop. Later rebuilds reuse it, since the runnable keeps
        // reposting itself.
        if(handler==null) {
            handler = new Handler();
            handler.postDelayed(refreshWebcamImage, REFRESH_TIME);
        }
    }

    private void startDownload(boolean refreshItems) {
        if(getActivity()==null) {
            return;
        }
        final FragmentActivity activity = getActivity();

        // The counters are reset on each call, so completion is judged only against the downloads
        // this call starts.
        downloadTotal = 0;
        downloadCompleted = 0;
        downloadError = 0;

        //news
        if( DashboardSettingsManager.isActive(activity, "1") ||
            DashboardSettingsManager.isActive(activity, "3") ||
            DashboardSettingsManager.isActive(activity, "2")){
            //scarico da api le news
            new ApiDownloader(ApiDownloaderWebApiCalls.API_NEWS, null, "news", this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            downloadTotal++;
        }

        //radar
        if( DashboardSettingsManager.isActive(activity, "4")){
            //scarico da api i radar
            new ApiDownloader(ApiDownloaderWebApiCalls.API_RADAR, null, "radar", this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            downloadTotal++;
        }

        //webcam
        if( DashboardSettingsManager.isActive(activity, "5")){
            //scarico da api le webcam
            new ApiDownloader(ApiDownloaderWebApiCalls.API_WEBCAM, null, "webcam", this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            downloadTotal++;
        }

        //cantieri
        if( DashboardSettingsManager.isActive(activity, "6")){
            //scarico da api i cantieri
            new ApiDownloader(ApiDownloaderWebApiCalls.API_CONSTRUCTION, null, "construction", this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            downloadTotal++;
        }

        //Se ci sono elementi abilito lo swipeRefresh
        if(downloadTotal > 0) {
            swipeRefresh.setRefreshing(true);
            swipeRefresh.setEnabled(true);
        }
        else {
            swipeRefresh.setEnabled(false);
        }

        //Creo gli elementi in homepage
        if(refreshItems) {
            // Sections are built after the downloads start, using whatever adapter each settings
            // item gives at that moment. The callbacks then replace those adapters as data
            // arrives.
            createDashboardItemsDelay();
        }
    }

    @Override
    public void apiDownloadSuccess(String typeDownloaded) {
        // Callbacks that arrive after the fragment has left its activity are ignored and update no
        // counter.
        if(getActivity()==null) {
            return;
        }
        final FragmentActivity activity = getActivity();

        //Inserisco l'adapter nelle rispettive recycler

        downloadCompleted++;

        // Counted before the type is checked, so every success counts toward the total, even for a
        // type with no visible list.
        if(downloadCompleted+downloadError == downloadTotal) {
            swipeRefresh.setRefreshing(false);
        }

        //news
        if(typeDownloaded.equals("news") ) {

            //Aggiorno i recycler delle news
            if(listPress!=null) {
                listPress.setAdapter(
                        DashboardSettingsManager.getDashboardSettingsItem(activity, "1").getAdapter(activity)
                );
            }

            //Aggiorno i recycler delle news
            if(listMissingPeople!=null) {
                listMissingPeople.setAdapter(
                        DashboardSettingsManager.getDashboardSettingsItem(activity, "3").getAdapter(activity)
                );
            }

            //Aggiorno i recycler delle news
            if(listWantedPeople!=null) {
                listWantedPeople.setAdapter(
                        DashboardSettingsManager.getDashboardSettingsItem(activity, "2").getAdapter(activity)
                );
            }
        }


        //radar
        if(typeDownloaded.equals("radar") ) {
            //Aggiorno il recycler dei radar
            if(listRadar!=null) {
                listRadar.setAdapter(
                        DashboardSettingsManager.getDashboardSettingsItem(activity, "4").getAdapter(activity)
                );
            }
        }

        //webcam
        if(typeDownloaded.equals("webcam") ) {
            if(listWebcam!=null) {
                // The old webcam adapter is removed before the new one is added. This way repeated
                // webcam downloads never leave more than one webcam adapter tracked for the loop.
                adapterToRefresh.remove(listWebcam.getAdapter());

                final RecyclerView.Adapter adapter = DashboardSettingsManager.getDashboardSettingsItem(activity, "5").getAdapter(activity);
                listWebcam.setAdapter(adapter);
                adapterToRefresh.add(adapter);
            }
        }

        //cantieri
        if(typeDownloaded.equals("construction") ) {
            //Aggiorno il recycler dei cantieri
            if(listConstructionSites!=null) {
                listConstructionSites.setAdapter(
                        DashboardSettingsManager.getDashboardSettingsItem(activity, "6").getAdapter(activity)
                );
            }
        }
    }

    @Override
    public void apiDownloadError(String typeDownloaded) {
        if(getActivity()==null) {
            return;
        }
        // Failures count toward completion just like successes, so a failed source still lets the
        // spinner stop.
        downloadError++;
        if(downloadCompleted+downloadError == downloadTotal) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void createDashboardItemsDelay() {
        // The build is deferred by 200 ms through a handler on the calling thread's looper. By
        // then the activity may be gone, which createDashboardItems checks.
        new Handler().postDelayed(() -> createDashboardItems(), 200);
    }

    private void createDashboardItems() {
        if(getActivity()==null) {
            return;
        }
        // Sections are rebuilt from scratch. inflateItem adds the adapters back to the tracked
        // list, so clearing it here avoids notifying adapters of removed views.
        this.containerDashboard.removeAllViews();
        // The sections' adapters are tracked again as the sections are built.
        adapterToRefresh.clear();

        List<DashboardItemDto> items = DashboardSettingsManager.getDashboardItems(getActivity());
        for(DashboardItemDto item :  items) {
            inflateItem(item);
        }

        // If no section was inflated, the settings button takes the place of the swipe container.
        if(this.containerDashboard.getChildCount() > 0) {
            this.btnSettings.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }
        else {
            this.btnSettings.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }

        //parto con il refresh della webcam
        startWebcamRefresh();
    }

    private void inflateItem(DashboardItemDto item) {

        if(getActivity()==null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater ==null) {
            return;
        }

        //Aggiungo un divider se non sono il primo item
        if(this.containerDashboard.getChildCount() > 0) {
            View divider = inflater.inflate(R.layout.divider_dashboard, this.containerDashboard, false);
            this.containerDashboard.addView(divider);
        }

        View view = inflater.inflate(R.layout.layout_dashboard_item, this.containerDashboard, false);

        TextView title = view.findViewById(R.id.title);
        title.setText(item.getName(getActivity()));
        title.setTextColor(item.getColor());

        RecyclerView list = view.findViewById(R.id.list);
        list.setHasFixedSize(true); //la dimensione della lista non dipende dal contenuto
        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // This adapter may come before the matching download finishes. For types "1" to "6", the
        // download callback later replaces it through the stored list.
        RecyclerView.Adapter adapterItem = item.getAdapter(getActivity());
        list.setAdapter(adapterItem);
        saveListForRefresh(list, item.getType());

        // Adapters of other kinds are not re-notified by the minute loop.
        if(adapterItem instanceof AdapterListPoiDashboard || adapterItem instanceof AdapterFavouritesDashboard) {
            adapterToRefresh.add(adapterItem);
        }
        this.containerDashboard.addView(view);
    }

    private void saveListForRefresh(RecyclerView list, String type) {
        // Types "1" to "6" select the field to store the list in. Any other type is not kept, so
        // no download callback updates its list.
        switch (type) {
            case "1":
                listPress = list;
                break;
            case "2":
                listWantedPeople = list;
                break;
            case "3":
                listMissingPeople = list;
                break;
            case "4":
                listRadar = list;
                break;
            case "5":
                listWebcam = list;
                break;
            case "6":
                listConstructionSites = list;
                break;
            default:
                break;
        }
    }

    /**
     * Re-notifies the tracked adapters every REFRESH_TIME (60,000 ms); it reschedules even when the
     * list is empty, so sections added later are refreshed too, until onDestroy removes it.
     */
    private final Runnable refreshWebcamImage = new Runnable() {
        @Override
        public void run() {
            if(adapterToRefresh!=null && adapterToRefresh.size()>0) {
                for (RecyclerView.Adapter adapter : adapterToRefresh) {
                    adapter.notifyDataSetChanged();
                }
            }
            // handler is set in startWebcamRefresh before this runnable is first posted, and is
            // read here to schedule the next pass.
            handler.postDelayed(this, REFRESH_TIME);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the settings button is handled. It adds the settings fragment into R.id.content
        // under the tag "dashboard_settings".
        switch (v.getId()) {
            case R.id.btnSettings:
                FragmentUtils.addFragment(getActivity(), R.id.content, new FragmentDashboardSettings(),  null, "dashboard_settings");
                break;
        }
    }

    // ------------------------------------------------------------- //
    // ----------------------- GETTERS ----------------------------- //
    // ------------------------------------------------------------- //

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.empty;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_dashboard;
    }

    @Override
    public boolean showAlarms() {
        // This screen turns on showAlarms and turns off showCampagne and showTiNotifica; the base
        // class acts on these values.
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

    @Override
    public int getToolbarColorResource() {
        return android.R.color.black;
    }
}
