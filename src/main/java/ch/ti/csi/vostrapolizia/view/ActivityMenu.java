/*
 * Shows the disclaimer until it has been accepted, then builds the drawer screen. MenuManager
 * reports menu choices through menuVoiceSelected, which puts the chosen fragment in the content
 * frame. The toolbar follows that fragment after creation and on every back-stack change. A local
 * "show-alarms-fullscreen" broadcast makes the activity scan the stored alarms, and a push topic
 * in the launch intent picks the first section.
 */
package ch.ti.csi.vostrapolizia.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.model.menu.MenuListener;
import ch.ti.csi.vostrapolizia.model.menu.MenuManager;
import ch.ti.csi.vostrapolizia.previous.alarm.AlarmFullFragment;
import ch.ti.csi.vostrapolizia.previous.push.AzurePushManager;
import ch.ti.csi.vostrapolizia.previous.push.EnumAzureTag;
import ch.ti.csi.vostrapolizia.previous.push.PushManager;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.view.generic.FragmentBase;
import ch.ti.csi.vostrapolizia.view.police.emergency_call.ActivityDetailCall;

import com.google.android.material.navigation.NavigationView;

/**
 * Launcher: the disclaimer on the first start, then the drawer with the selected section in the
 * content frame and the full-screen alarms above it.
 */
public class ActivityMenu extends ActivityBase implements MenuListener {

    /**
     * Request code passed with the single location permission request.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Stays null until start runs, which is why onBackPressed checks it while the disclaimer is
     * shown.
     */
    private DrawerLayout drawer;

    /**
     * Each broadcast rescans the stored alarms and shows at most one of them.
     */
    private final BroadcastReceiver alarmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showAlarmFullFragment();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first run only the disclaimer layout is set up. Accepting stores the flag and calls
        // start with null, so the first section is chosen as on a fresh launch.
        if (!GenericDataManager.isDisclaimerAccepted(this)) {
            setContentView(R.layout.activity_disclaimer);
            findViewById(R.id.btnAccept).setOnClickListener(v -> {
                GenericDataManager.setDisclaimerAccepted(this);
                start(null);
            });
            return;
        }
        start(savedInstanceState);
    }

    private void start(Bundle savedInstanceState) {
        // Replaces the disclaimer layout when start is called from the accept button.
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toggle icon match the drawer's current state.
        toggle.syncState();

        NavigationView navView = findViewById(R.id.nav_view);
        // Passing this as the MenuListener sends menu choices back to menuVoiceSelected.
        MenuManager.getInstance().init(this, navView, drawer, this);

        getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbarFromContent);

        // Registered only once start runs, so no alarm is shown while the disclaimer is up.
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmsReceiver, new IntentFilter("show-alarms-fullscreen"));

        if (!GenericDataManager.isGpsPermissionsRequested(this)) {
            // The flag is stored before asking, so the permission is requested at most once across
            // launches, whatever the answer.
            GenericDataManager.setGpsPermissionsRequested(this);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }

        AzurePushManager.getInstance().registerKeepingTagsWithNotificationHubs(this);

        // On recreation the fragment manager restores the content fragment, so the section is not
        // chosen again.
        if (savedInstanceState == null) {
            String topic = getIntent().getStringExtra(PushManager.KEY_NOTIFICATION_TOPIC);
            // For example, the WANTED code name as topic selects nav_wanted_people, and a missing
            // extra selects the dashboard.
            MenuManager.getInstance().setCurrentSelectedSectionId(getSectionId(topic));
            menuVoiceSelected();
        }
    }

    /**
     * The activity's post-create title step puts the manifest label on the toolbar: the shown
     * fragment's title comes back after it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateToolbarFromContent();
    }

    private void updateToolbarFromContent() {
        // Nothing changes when the frame is empty or holds a fragment that is not a FragmentBase.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof FragmentBase)
            updateToolbar(true, true, (FragmentBase) fragment);
    }

    /**
     * The section that a push topic opens; the dashboard for any other topic.
     */
    private static int getSectionId(String topic) {
        // equals is called on the tag's code name, so a null topic falls through to the dashboard
        // without throwing.
        if (EnumAzureTag.PRESS_RELEASE.getCodeName().equals(topic))
            return R.id.nav_press;
        if (EnumAzureTag.WANTED.getCodeName().equals(topic))
            return R.id.nav_wanted_people;
        if (EnumAzureTag.MISSING.getCodeName().equals(topic))
            return R.id.nav_missing_people;
        return R.id.nav_dashboard;
    }

    @Override
    public void menuVoiceSelected() {
        FragmentBase fragment = MenuManager.getInstance().getFragment();
        // A null fragment from MenuManager leaves the current content in place.
        if (fragment != null)
            FragmentUtils.replaceFragment(this, R.id.content, fragment, null);
    }

    /**
     * Shows the first alarm not yet shown full screen, if there is one.
     */
    public void showAlarmFullFragment() {
        // Alarms are checked in query order and only one is shown per call. A later broadcast
        // moves on to the next alarm only once isAlarmShown reports the earlier one as shown.
        for (AlarmsDto alarm : AlarmsDto.getAlarms()) {
            if (!GenericDataManager.isAlarmShown(this, alarm.getId())) {
                Bundle bundle = new Bundle();
                // The fragment reads the alarm id under the key "alarmId".
                bundle.putString("alarmId", alarm.getId());
                AlarmFullFragment fragment = new AlarmFullFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.alarm_full_frame, fragment)
                        .commitAllowingStateLoss();
                return;
            }
        }
    }

    /**
     * The police top menu's call action opens the 117 screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_call) {
            IntentUtils.openActivity(this, ActivityDetailCall.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. The null check covers the disclaimer screen, where no
        // drawer exists.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends the broadcasts before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmsReceiver);
        super.onDestroy();
    }
}
