/*
 * Lists the emergency numbers in a RecyclerView backed by AdapterEmergencyCall, with the alarm
 * header rows and the cell_emergency_call layout. It also gives FragmentBaseAlarms a police-coloured toolbar
 * and its display flags. All dialling is handled by the adapter's row clicks, not by this
 * fragment.
 */
package ch.ti.csi.vostrapolizia.view.police.emergency_call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentEmergencyCall extends FragmentBaseAlarms {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Declares that adapter changes do not alter the list's own size, which holds because the
        // adapter's five entries never change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The true flag asks the adapter for the alarm header rows (one per alarm), and getActivity
        // supplies the context the rows use to dial.
        recyclerView.setAdapter(new AdapterEmergencyCall(getActivity(), R.layout.cell_emergency_call, true));

        return view;
    }
    
    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_emergency_calls;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }

    /**
     * Only the alarms flag is enabled here, as on the other police screens.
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
