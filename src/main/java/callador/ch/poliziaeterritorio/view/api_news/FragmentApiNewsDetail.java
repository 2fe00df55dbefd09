/*
 * Shows one news item from the Bundle that AdapterApiNews.openNews fills. The title is rendered as
 * HTML and the date is reformatted. The image is loaded only when a URL is given. The body is
 * rendered as HTML whose links open through ACTION_VIEW, and the web button appears only when
 * there is a web URL. Creating the view marks the item read and broadcasts "refresh-apinews" so
 * FragmentApiNews redraws its list. The type field, set by the adapter before the fragment is
 * added, picks the toolbar title.
 */
package callador.ch.poliziaeterritorio.view.api_news;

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

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.koushikdutta.ion.Ion;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ManagerReadNews;
import callador.ch.poliziaeterritorio.model.api.realm_objects.MissingListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.PressReleaseListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.WantedListRealmDto;
import callador.ch.poliziaeterritorio.utils.DateUtils;
import callador.ch.poliziaeterritorio.utils.IntentUtils;
import callador.ch.poliziaeterritorio.utils.StringUtils;
import callador.ch.poliziaeterritorio.view.alarms.FragmentBaseAlarms;

public class FragmentApiNewsDetail extends FragmentBaseAlarms {

    /**
     * Null or an unknown class falls through to R.string.empty as the toolbar title.
     */
    public Class type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_detail, container, false);

        final TextView lblTitle = root.findViewById(R.id.title);
        final TextView lblDate = root.findViewById(R.id.date);
        final ImageView img = root.findViewById(R.id.image);
        final TextView text = root.findViewById(R.id.text);

        final View btnWeb = root.findViewById(R.id.btnWeb);

        if(getArguments() != null) {
            String id = getArguments().getString("id");
            Spanned title = StringUtils.htmlString(getArguments().getString("title"));
            // The date pattern is converted from dd.MM.yyyy to day, full month name and year for
            // every type, press releases included.
            String date = DateUtils.changeDateFormat(getArguments().getString("date"), "dd.MM.yyyy", "d MMMM yyyy");
            String imageUrl = getArguments().getString("image");
            String textStr = getArguments().getString("text");
            String webUrl = getArguments().getString("webUrl"); //press release

            lblTitle.setText(title);
            lblDate.setText(date);

            // A null or empty image URL removes the image from the layout instead of leaving an
            // empty slot.
            if(imageUrl == null || imageUrl.equals("")) {
                img.setVisibility(View.GONE);

            } else {
                Ion.with(img)
                    .load(imageUrl);
            }
            setTextViewHTML(text, textStr);

            // The web button appears only when there is a URL, as for press releases.
            if(webUrl == null || webUrl.equals("")) {
                btnWeb.setVisibility(View.GONE);
            } else {
                btnWeb.setOnClickListener(v -> IntentUtils.openWebsite(getActivity(), webUrl));
            }

            // The item is marked read only when arguments were supplied.
            setRead(id);

        }

        if(getActivity() != null) {
            // Sent each time the view is created, even without arguments, so the list fragment
            // redraws its rows.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("refresh-apinews"));
        }


        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops the list screen's menu items, such as read all, before the police
        // menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.top_menu_police, menu);
    }

    private void setRead(String id) {
        if(getActivity() != null) {
            ManagerReadNews.setRead(getActivity(), id);
            getActivity().invalidateOptionsMenu();
        }
    }

    private void setTextViewHTML(TextView text, String html)
    {
        // fromHtml turns anchor tags into URLSpans, which the loop below replaces one by one.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        int end = sequence.length();
        URLSpan[] urls = strBuilder.getSpans(0, end, URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod is needed for taps on ClickableSpans to reach their onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // The span's range and flags are copied so the replacement covers the same text with the
        // same behaviour.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                if(getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    // A link that no app opens does nothing.
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the original URLSpan leaves only the custom handler to react to a tap.
        strBuilder.removeSpan(span);
    }

    @Override
    public int getToolbarTitleResource() {
        // Press release, wanted and missing classes map to their menu titles; anything else gets
        // the empty string.
        return type == PressReleaseListRealmDto.class ? R.string.menu_press : (type == WantedListRealmDto.class ? R.string.menu_wanted_people : (type == MissingListRealmDto.class ? R.string.menu_missing_people : R.string.empty));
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
