/*
 * Shows press releases in the shared news screen. Each time the view is built or a download
 * succeeds, it installs a new AdapterPress, and the top menu reflects whether unread press
 * releases remain.
 */
package ch.ti.csi.vostrapolizia.view.api_news.press;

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

public class FragmentPress extends FragmentApiNews {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is set only after the parent has built the view, because the parent's view
        // must already exist.
        setAdapter(new AdapterPress(getActivity(), R.layout.cell_press, true));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops any items left by another screen, so the news menu is never added
        // twice.
        menu.clear();
        inflater.inflate(R.menu.top_menu_news, menu);
        // With any unread press release, "read all" is enabled and its icon is opaque (alpha 255).
        // With zero, it is disabled and dimmed to 130.
        if (NewsDto.getPressReleaseNotReadCount(getActivity()) > 0) {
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
        // A new adapter is built after the parent stores the download, so the list shows the fresh
        // records.
        setAdapter(new AdapterPress(getActivity(), R.layout.cell_press, true));
    }

    @Override
    protected int getReadAllTextResource() {
        return R.string.confirm_read_all_press;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_press;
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
