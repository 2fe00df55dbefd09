/*
 * Detail screen for one police news item. It fills its views from the bundle keys that
 * AdapterApiNews.openNews writes, renders the HTML body with its links opening an external viewer,
 * and marks the item read. Each time its view is created it sends the "refresh-apinews" local
 * broadcast, which makes the list fragment redraw its read state. The public type field, set by
 * the adapter before the fragment is added, chooses the toolbar title.
 */
package ch.ti.csi.vostrapolizia.view.api_news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ManagerReadNews;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.MissingListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.PressReleaseListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.WantedListRealmDto;
import ch.ti.csi.vostrapolizia.utils.DateUtils;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.utils.StringUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

import com.koushikdutta.ion.Ion;

public class FragmentApiNewsDetail extends FragmentBaseAlarms {
    /**
     * Set by the caller before the fragment is shown. A null or unknown class gives the
     * R.string.empty title.
     */
    public Class type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail, container, false);

        TextView title = v.findViewById(R.id.title);
        TextView date = v.findViewById(R.id.date);
        ImageView image = v.findViewById(R.id.image);
        TextView text = v.findViewById(R.id.text);
        View webButton = v.findViewById(R.id.btnWeb);

        // Without arguments the views keep their layout defaults and nothing is marked read, but
        // the refresh broadcast is still sent.
        if (getArguments() != null) {
            String id = getArguments().getString("id");
            Spanned sTitle = StringUtils.htmlString(getArguments().getString("title"));
            // Converts the dd.MM.yyyy bundle date into day, full month name and year, the same
            // format the list uses for non-press items.
            String sDate = DateUtils.changeDateFormat(getArguments().getString("date"), "dd.MM.yyyy", "d MMMM yyyy");
            String sImage = getArguments().getString("image");
            String sText = getArguments().getString("text");
            String sWeb = getArguments().getString("webUrl");

            title.setText(sTitle);
            date.setText(sDate);

            // A null or empty image URL hides the image view, so no empty frame is left.
            if (sImage == null || sImage.equals("")) {
                image.setVisibility(View.GONE);
            } else {
                //image
                Ion.with(image)
                        .load(sImage);
            }

            setTextViewHTML(text, sText);

            // The web button appears only when the item has a web URL.
            if (sWeb == null || sWeb.equals("")) {
                webButton.setVisibility(View.GONE);
            } else {
                webButton.setOnClickListener(view -> IntentUtils.openWebsite(getActivity(), sWeb));
            }

            // Marks the item read when the view is created, before the list is asked to redraw.
            setRead(id);
        }

        if (getActivity() != null) {
            // Tells FragmentApiNews to redraw, so the item just opened no longer shows as unread.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("refresh-apinews"));
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items added by other fragments before inflating the police top menu, so this
        // screen shows only that menu.
        menu.clear();
        inflater.inflate(R.menu.top_menu_police, menu);
    }

    private void setRead(String id) {
        if (getActivity() != null) {
            ManagerReadNews.setRead(getActivity(), id);
            // Rebuilds the options menu now that the read state has changed.
            getActivity().invalidateOptionsMenu();
        }
    }

    private void setTextViewHTML(TextView text, String html) {
        // Parses the HTML into spanned text. Anchor tags become URLSpan ranges, which the loop
        // swaps for click handlers.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod, taps would never reach the clickable spans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags are read before the URLSpan is removed, because a removed span no
        // longer has a position. This lets the new span cover exactly the same range.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan myActivityLauncher = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Opens the link's URL with an ACTION_VIEW intent from the hosting activity. A
                    // click after the fragment has detached, or on a link no app opens, does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        };
        strBuilder.setSpan(myActivityLauncher, start, end, flags);
        // Removing the original span leaves only the custom handler on that range.
        strBuilder.removeSpan(span);
    }

    @Override
    public int getToolbarTitleResource() {
        if (type == PressReleaseListRealmDto.class) {
            return R.string.menu_press;
        } else if (type == WantedListRealmDto.class) {
            return R.string.menu_wanted_people;
        } else if (type == MissingListRealmDto.class) {
            return R.string.menu_missing_people;
        } else {
            return R.string.empty;
        }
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
