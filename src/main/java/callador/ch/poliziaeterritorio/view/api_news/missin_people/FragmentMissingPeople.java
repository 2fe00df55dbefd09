/*
 * Shows the stored missing-people news in the shared news list screen, with police toolbar colour,
 * title and subtitle strings. onCreateView lets the base fragment build the view, then attaches an
 * AdapterMissingPeople over R.layout.cell_missing_people, and each successful download replaces
 * that adapter with a fresh one. The options menu enables its read-all action only while NewsDto
 * reports unread missing-people items.
 */
package callador.ch.poliziaeterritorio.view.api_news.missin_people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.NewsDto;
import callador.ch.poliziaeterritorio.view.api_news.FragmentApiNews;

public class FragmentMissingPeople extends FragmentApiNews {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setAdapter(new AdapterMissingPeople(getActivity(), R.layout.cell_missing_people, true));

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so inflating top_menu_news again
        // never leaves duplicate entries.
        menu.clear();
        inflater.inflate(R.menu.top_menu_news, menu);

        // Any unread item enables the action at full icon alpha 255; a count of zero disables it
        // and dims the icon to 130 of 255.
        if (NewsDto.getMissingPeopleNotReadCount(getActivity()) > 0) {
            menu.findItem(R.id.action_read_all).setEnabled(true);
            menu.findItem(R.id.action_read_all).getIcon().setAlpha(255);
        } else {
            menu.findItem(R.id.action_read_all).setEnabled(false);
            menu.findItem(R.id.action_read_all).getIcon().setAlpha(130);
        }
    }

    @Override
    public void apiDownloadSuccess(String callbackTag) {
        // Super ends the refresh first; the news are already stored by ApiDownloader, so a new
        // adapter is built to read the fresh data.
        super.apiDownloadSuccess(callbackTag);

        setAdapter(new AdapterMissingPeople(getActivity(), R.layout.cell_missing_people, true));
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_missing_people;
    }

    @Override
    protected int getReadAllTextResource() {
        return R.string.confirm_read_all_missing;
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

}
