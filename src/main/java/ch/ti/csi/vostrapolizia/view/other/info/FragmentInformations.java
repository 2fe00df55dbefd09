/*
 * Shows a static contact screen whose six rows each start an external action through IntentUtils:
 * a phone call, an email or a web page. onCreateView inflates the layout and registers the
 * fragment itself as the click listener of every row, and onClick picks the action by the clicked
 * view's id. onCreate turns on options-menu callbacks so that onCreateOptionsMenu can empty the
 * menu. The remaining overrides give FragmentBaseAlarms a black toolbar with info and other
 * titles, and its display flags.
 */
package ch.ti.csi.vostrapolizia.view.other.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentInformations extends FragmentBaseAlarms implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is never called, and menu items added elsewhere
        // stay visible on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_informations, container, false);
        
        // Each row id registered here needs a matching case in onClick; a row without a case does
        // nothing when tapped.
        view.findViewById(R.id.layoutTelephone).setOnClickListener(this);
        view.findViewById(R.id.layoutEmail).setOnClickListener(this);
        view.findViewById(R.id.layoutWebsite).setOnClickListener(this);

        view.findViewById(R.id.layoutEmailTerritory).setOnClickListener(this);
        view.findViewById(R.id.layoutWebcam).setOnClickListener(this);
        view.findViewById(R.id.layoutConstruction).setOnClickListener(this);
        
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu and inflates nothing in its place, so this screen
        // shows no options.
        menu.clear();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTelephone:
                IntentUtils.phoneCall(getActivity(), getString(R.string.info_polca_number));
                break;

            case R.id.layoutEmail:
                IntentUtils.sendEmail(getActivity(), getString(R.string.info_polca_email));
                break;

            case R.id.layoutWebsite:
                // A scheme is put in front of the string before it is handed on as a URL: http for
                // this row and https for the two territory rows.
                IntentUtils.openWebsite(getActivity(), String.format("http://%s", 
                        getString(R.string.info_polca_website)));
                break;

            case R.id.layoutEmailTerritory:
                IntentUtils.sendEmail(getActivity(), getString(R.string.info_territory_email));
                break;

            case R.id.layoutWebcam:
                IntentUtils.openWebsite(getActivity(), String.format("https://%s", 
                        getString(R.string.info_territory_webcam)));
                break;

            case R.id.layoutConstruction:
                IntentUtils.openWebsite(getActivity(), String.format("https://%s", 
                        getString(R.string.info_territory_construction)));
                break;
        }
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_info;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_other;
    }

    /**
     * Uses the platform black rather than an app colour, unlike the police screens.
     */
    @Override
    public int getToolbarColorResource() {
        return android.R.color.black;
    }

    /**
     * Of the three flags, only alarms is enabled for this screen.
     */
    @Override
    public boolean showCampagne() {
        return false;
    }

    @Override
    public boolean showAlarms() {
        return true;
    }

    @Override
    public boolean showTiNotifica() {
        return false;
    }
}
