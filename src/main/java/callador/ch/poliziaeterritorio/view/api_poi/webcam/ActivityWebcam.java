/*
 * Shows the webcams from ManagerWebcam's shared result both as a list and as a swipeable pager of
 * images, and keeps the two in step. A list click moves the pager and selects the row, and a page
 * swipe selects the row and scrolls the list. The starting webcam id comes from saved state, the
 * intent extra or the first item, and it is saved again on rotation. Once a positive id is known,
 * a Handler posts a runnable each minute that tells the pager its data changed; onDestroy removes
 * it. Favourite changes are announced with a "refresh-favourites" local broadcast.
 */
package callador.ch.poliziaeterritorio.view.api_poi.webcam;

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

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.utils.objects.LinearLayoutManagerSmoothScrollTop;
import callador.ch.poliziaeterritorio.view.api_poi.AdapterListPoi;
import callador.ch.poliziaeterritorio.view.api_poi.webcam.viewPager.AdapterWebcamViewPager;

public class ActivityWebcam extends AppCompatActivity implements AdapterListPoi.OnItemClickListener, AdapterListPoi.OnFavouriteChanged, ViewPager.OnPageChangeListener {

    private FragmentStatePagerAdapter adapterViewPager;
    private RecyclerView list;
    private AdapterListPoi adapter;
    private ViewPager topImagePager;
    private long webcamId;
    /**
     * Created by the first startWebcamRefresh call that has a positive id; while it is null no
     * refresh is scheduled.
     */
    private Handler handler;
    /**
     * 1000 × 60 = 60,000 ms, one minute between refreshes.
     */
    private final int REFRESH_TIME = 1000*60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcam);

        setToolbar();

        // Both adapters read the same result, so a list position matches the pager page with the
        // same index.
        adapter = new AdapterListPoi(ManagerWebcam.getApiResult(), R.layout.cell_poi);
        adapterViewPager = new AdapterWebcamViewPager(ManagerWebcam.getApiResult(), getSupportFragmentManager());

        list = findViewById(R.id.list);
        // The list is optional in the layout; without it setData moves only the pager.
        if(list != null){
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManagerSmoothScrollTop(this));
        }

        topImagePager = findViewById(R.id.topImage);
        topImagePager.setAdapter(adapterViewPager);
        topImagePager.addOnPageChangeListener(this);

        // Saved state wins over the intent extra, which wins over the first item; a missing key
        // reads as 0.
        if(savedInstanceState != null){
            webcamId = savedInstanceState.getLong("webcamId", 0);
        } else if(getIntent().getExtras() != null) {
            webcamId = getIntent().getExtras().getLong("webcamId");
        } else if(adapter.getItemCount() > 0){
            // If none of these apply, webcamId stays 0, so nothing is selected and no refresh
            // starts.
            webcamId = adapter.getItem(0).getId();
        }

        setData();
        startWebcamRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity reopens on the same webcam.
        outState.putLong("webcamId", webcamId);
        super.onSaveInstanceState(outState);
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle(R.string.menu_webcam);
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.territory));
            toolbar.setSubtitle(R.string.menu_territory);
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.territory));

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.territory), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    private void setData() {
        if(list != null){
            list.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnFavouriteChanged(this);

            // An id of 0 means none; a negative position means the id is not in the list, and the
            // user gets a toast instead.
            if(webcamId > 0) {
                int position = adapter.getItemPositionById(webcamId);
                if (position >= 0) {
                    // Reuses the click path to move the pager, select the row, scroll and start
                    // the refresh.
                    onItemClick(position);
                } else {
                    Toast.makeText(this, R.string.err_no_webcam_favourite, Toast.LENGTH_LONG).show();
                }
            }
        } else if(webcamId > 0){
            int position = adapter.getItemPositionById(webcamId);
            if (position >= 0) {
                topImagePager.setCurrentItem(position);
            } else {
                Toast.makeText(this, R.string.err_no_webcam_favourite, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // false jumps to the page without the slide animation.
        topImagePager.setCurrentItem(position, false);
        adapter.selectItem(position);
        // Reached only from list clicks or from setData's list branch, where list is not null.
        list.smoothScrollToPosition(position);
        webcamId = adapter.getItem(position).getId();
        // Does nothing if a refresh chain already exists, so clicks never stack timers.
        startWebcamRefresh();
    }

    @Override
    public void onFavouriteChanged() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh-favourites"));
    }

    @Override
    protected void onDestroy() {
        // Stops the pending refresh so it does not fire after the activity is gone.
        if(handler != null) {
            handler.removeCallbacks(refreshWebcamImage);
        }
        super.onDestroy();
    }

    private void startWebcamRefresh(){
        // Needs both no existing handler and a known webcam; every later call is a no-op.
        if(handler == null && webcamId > 0) {
            this.handler = new Handler();
            handler.postDelayed(refreshWebcamImage, REFRESH_TIME);
        }
    }

    private final Runnable refreshWebcamImage = new Runnable() {
        public void run() {

            // Returning here skips the repost, which ends the refresh chain.
            if(adapter.getSelectedItem() == null){
                return;
            }

            // Tells the pager its data changed so it can re-query its pages and reload the image.
            adapterViewPager.notifyDataSetChanged();

            handler.postDelayed(this, REFRESH_TIME);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the list selection on the swiped page, scrolling only when the list exists.
        adapter.selectItem(position);
        if(list != null) {
            list.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
