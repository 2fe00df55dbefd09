/*
 * Settings screen: onCreate reads the setting entries from a JSON text file into a list with Gson,
 * and onCreateView, which runs after it, hands that list to a SettingsAdapter in a vertical
 * RecyclerView and fills a footer with the app version and build date. The remaining overrides
 * tell the base fragment which toolbar colour and texts to use and which of its sections to show,
 * and empty the options menu.
 */
package ch.ti.csi.vostrapolizia.previous.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.BuildConfig;
import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.utils.DateUtils;
import ch.ti.csi.vostrapolizia.utils.StringUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends FragmentBaseAlarms {

    private List<AppSetting> pushSettingList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        String jsonFileString = StringUtils.stringFromFile(getActivity(), "json_push_option.txt");

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds AppSetting
        // objects rather than plain maps.
        Type listOfElements = new TypeToken<ArrayList<AppSetting>>() {
        }.getType();
        pushSettingList = new Gson().fromJson(jsonFileString, listOfElements);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_info_app, container, false);
        final RecyclerView listView = view.findViewById(R.id.list);

        // The list's own size does not depend on its items, so RecyclerView can skip relayout when
        // they change.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        SettingsAdapter settingsAdapter = new SettingsAdapter(getActivity(), pushSettingList);
        listView.setAdapter(settingsAdapter);

        // set info application num version and date
        setInfoApp(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so this screen shows none.
        menu.clear();
    }


    /**
     * set num version and release date for footer layout
     */
    private void setInfoApp(View view) {
        //check that the fragment is attached
        if (getActivity() == null)
            return;
        //get references for widgets
        TextView version = view.findViewById(R.id.version);
        TextView date = view.findViewById(R.id.date);
        //set num version
        version.setText(BuildConfig.VERSION_NAME);
        //set release date
        String dateString = DateUtils.dateStringFromMilliseconds(BuildConfig.TIMESTAMP, "dd.MM.yyyy");
        // Shows the build timestamp, given in milliseconds, as day.month.year.
        date.setText(dateString);
    }

    @Override
    public int getToolbarColorResource() {
        return android.R.color.black;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_other;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_settings;
    }

    /**
     * Of the sections overridden here, only alarms is shown.
     */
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
}
