/*
 * Displays the prevention page with a single more-info button that opens a website taken from a
 * string resource. It also gives FragmentBaseAlarms a police-coloured toolbar, titled prevention
 * under police, and its display flags.
 */
package ch.ti.csi.vostrapolizia.view.police;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentPrevention extends FragmentBaseAlarms implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prevention, container, false);
        // This is the only view that gets this listener, so onClick does not check which view was
        // tapped.
        view.findViewById(R.id.btnMoreInfo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The resource is passed unchanged, without the scheme prefix that FragmentInformations
        // adds to its links.
        IntentUtils.openWebsite(getActivity(), getString(R.string.police_prevention_site));
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_prevention;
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
