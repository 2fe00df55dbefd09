/*
 * Displays the police school page with a single more-info button that opens a website from a
 * string resource. It also gives FragmentBaseAlarms a police-coloured toolbar, titled school under
 * police, and its display flags.
 */
package ch.ti.csi.vostrapolizia.view.police;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentSchool extends FragmentBaseAlarms implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_police_school, container, false);
        // No other view is bound to this listener, so onClick ignores its argument.
        view.findViewById(R.id.btnMoreInfo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The resource string is used as is, with no scheme added here.
        IntentUtils.openWebsite(getActivity(), getString(R.string.police_school_site));
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_school;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }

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
