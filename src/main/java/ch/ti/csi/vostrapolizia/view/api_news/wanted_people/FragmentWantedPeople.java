/*
 * Shows wanted-person news in the shared news screen. Each time the view is built or a download
 * succeeds, it installs a new AdapterWantedPeople, and the top menu reflects whether unread
 * entries remain.
 */
package ch.ti.csi.vostrapolizia.view.api_news.wanted_people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.view.api_news.FragmentApiNews;

public class FragmentWantedPeople extends FragmentApiNews {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is set only after the parent has built the view, because the parent's view
        // must already exist.
        setAdapter(new AdapterWantedPeople(getActivity(), R.layout.cell_wanted_people, true));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops any items left by another screen, so the news menu is never added
        // twice.
        menu.clear();
        inflater.inflate(R.menu.top_menu_news, menu);
        // With any unread wanted entry, "read all" is enabled with an opaque icon (alpha 255).
        // With zero, it is disabled and dimmed to 130.
        if (NewsDto.getWantedPeopleNotReadCount(getActivity()) > 0) {
            menu.findItem(R.id.action_read_all).setEnabled(true);
            menu.findItem(R.id.action_read_all).getIcon().setAlpha(255);
        } else {
            menu.findItem(R.id.action_read_all).setEnabled(false);
            menu.findItem(R.id.action_read_all).getIcon().setAlpha(130);
        }
    }

    @Override
    public void apiDownloadSuccess(String tag) {
        super.apiDownloadSuccess(tag);
        // A new adapter is built after the parent handles the download, so the list reflects the
        // newly stored records.
        setAdapter(new AdapterWantedPeople(getActivity(), R.layout.cell_wanted_people, true));
    }

    @Override
    protected int getReadAllTextResource() {
        return R.string.confirm_read_all_wanted;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_wanted_people;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }
}
