/*
 * Shows webcams as a swipeable image pager, paired with a list when the layout has one, both built
 * from ManagerWebcam's shared result. On start it picks a webcam id from saved state, the
 * launching intent or the first list item, then selects it: with a list by simulating an item
 * click, without one by moving the pager. Selection stays in sync both ways, with list clicks
 * moving the pager and page swipes selecting and scrolling the list. A Handler refreshes the pager
 * once a minute while an item is selected, and favourite changes are announced by a local
 * "refresh-favourites" broadcast.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.webcam;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.utils.objects.LinearLayoutManagerSmoothScrollTop;
import ch.ti.csi.vostrapolizia.view.api_poi.AdapterListPoi;
import ch.ti.csi.vostrapolizia.view.api_poi.webcam.viewPager.AdapterWebcamViewPager;

public class ActivityWebcam extends AppCompatActivity implements AdapterListPoi.OnItemClickListener,
        AdapterListPoi.OnFavouriteChanged, ViewPager.OnPageChangeListener {

    private AdapterListPoi adapter;
    private FragmentStatePagerAdapter adapterViewPager;
    /**
     * Id of the selected webcam; 0 means none and blocks both the initial selection and the start
     * of the refresh.
     */
    private long webcamId;
    private RecyclerView list;
    private ViewPager topImagePager;
    /**
     * Created once in startWebcamRefresh; non-null means the refresh loop has already been
     * started. onDestroy removes its pending refresh.
     */
    private Handler handler;
    /**
     * 60 * 1000 ms, so one minute between refreshes.
     */
    private final int REFRESH_TIME = 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcam);

        setToolbar();

        // setto l'adapter
        adapter = new AdapterListPoi(ManagerWebcam.getApiResult(), R.layout.cell_poi);

        // setto il viewpager
        adapterViewPager = new AdapterWebcamViewPager(ManagerWebcam.getApiResult(), getSupportFragmentManager());

        list = findViewById(R.id.list);
        // The list exists only in some layouts, so list code either checks for null or runs only
        // on the list path of setData.
        if (list != null) {
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManagerSmoothScrollTop(this));
        }

        topImagePager = findViewById(R.id.topImage);
        topImagePager.setAdapter(adapterViewPager);
        topImagePager.addOnPageChangeListener(this);

        // recupero la webcam da selezionare (stato salvato, extra dell'intent o prima della lista)
        if (savedInstanceState != null) {
            // Defaults to 0 when no id was saved, which leaves nothing selected.
            webcamId = savedInstanceState.getLong("webcamId", 0);
        } else if (getIntent().getExtras() != null) {
            webcamId = getIntent().getExtras().getLong("webcamId");
        } else if (adapter.getItemCount() > 0) {
            // Falls back to the first webcam only when neither saved state nor extras supply an
            // id.
            webcamId = adapter.getItem(0).getId();
        }

        setData();

        // avvio il refresh delle webcam ogni REFRESH_TIME millisecondi
        startWebcamRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the id lets a recreated activity reselect the same webcam.
        outState.putLong("webcamId", webcamId);
        super.onSaveInstanceState(outState);
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle(R.string.menu_webcam);
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.territory));
            toolbar.setSubtitle(R.string.menu_territory);
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.territory));
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (toolbar.getNavigationIcon() != null)
                //noinspection ConstantConditions
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.territory), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void setData() {
        if (list != null) { // layout con la lista
            list.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnFavouriteChanged(this);
            if (webcamId > 0) { // scateno il clic in modo da avere il webcam selezionato
                // A negative index means the id is not in the current list, and the error toast is
                // shown instead of selecting.
                int index = adapter.getItemPositionById(webcamId);
                if (index >= 0)
                    onItemClick(index);
                else
                    Toast.makeText(this, R.string.err_no_webcam_favourite, Toast.LENGTH_LONG).show();
            }
        } else { // layout senza lista
            if (webcamId > 0) {
                int index = adapter.getItemPositionById(webcamId);
                if (index >= 0) {
                    topImagePager.setCurrentItem(index);
                    // Index 0 is already the current page, so no page-selected call selects it.
                    adapter.selectItem(index);
                } else Toast.makeText(this, R.string.err_no_webcam_favourite, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // false jumps without animation; a page change also fires onPageSelected, which repeats
        // the selection and scroll below.
        topImagePager.setCurrentItem(position, false);
        adapter.selectItem(position);
        list.smoothScrollToPosition(position);
        // Keeping webcamId current means a recreation returns to this webcam and the refresh below
        // can start.
        webcamId = adapter.getItem(position).getId();

        // avvio il refresh delle webcam ogni REFRESH_TIME millisecondi
        startWebcamRefresh();
    }

    @Override
    public void onFavouriteChanged() {
        // notifico il cambio dello stato di preferito del poi
        Intent intent = new Intent("refresh-favourites");
        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // that action get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private final Runnable refreshWebcamImage = new Runnable() {
        // Ends the loop for good once no item is selected, since it then returns without posting
        // itself again.
        public void run() {
            // se non ho elementi selezionati esco
            if (adapter.getSelectedItem() == null)
                return;

            // aggiorno la lista del viewpager che caricherà la webcam giusta
            adapterViewPager.notifyDataSetChanged();
            // riesegue il codice dopo REFRESH_TIME millisecondi
            handler.postDelayed(this, REFRESH_TIME);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending callback ends the refresh loop, which otherwise reposts itself
        // every minute.
        if (handler != null)
            handler.removeCallbacks(refreshWebcamImage);
        super.onDestroy();
    }

    private void startWebcamRefresh() {
        // The handler check starts at most one loop per activity; later calls, including from
        // onItemClick, add nothing. With webcamId 0 nothing is scheduled until a click sets an id.
        if (handler == null && webcamId > 0) {
            handler = new Handler();
            handler.postDelayed(refreshWebcamImage, REFRESH_TIME);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // unused
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe makes the swiped position the selected item and scrolls it into view when the
        // list exists; as after a click, a recreation returns to it and the refresh can start.
        adapter.selectItem(position);
        if (list != null) {
            list.smoothScrollToPosition(position);
        }
        webcamId = adapter.getItem(position).getId();
        startWebcamRefresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // unused
    }


}
