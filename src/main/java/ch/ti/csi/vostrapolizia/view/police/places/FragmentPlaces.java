/*
 * Hosts the police places list: it inflates a generic list layout, attaches a vertical linear
 * layout manager and an AdapterPlaces built on the cell_place layout, and sets the police toolbar
 * colour and titles.
 */
package ch.ti.csi.vostrapolizia.view.police.places;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentPlaces extends FragmentBaseAlarms {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        RecyclerView list = rootView.findViewById(R.id.list);

        // Content changes do not resize the RecyclerView itself, letting it skip a full relayout
        // when rows update.
        list.setHasFixedSize(true);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity is passed as the adapter's context because a row click casts it to
        // FragmentActivity to add the detail fragment.
        list.setAdapter(new AdapterPlaces(getActivity(), R.layout.cell_place, true));

        return rootView;
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_places;
    }

    @Override
    public boolean showAlarms() {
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
}
