/*
 * Shows one list of news items in a RecyclerView, with header rows offset by the superclass, for
 * press releases, wanted people or missing people. The realm class passed to the constructor picks
 * which NewsDto list is loaded, the date format each row shows and the toolbar title of the detail
 * screen it opens. Each row fills only the views its cell layout has, and shows them in bold while
 * the item is unread. A tap registers this adapter with ApiNewsAdapterManager and opens
 * FragmentApiNewsDetail with the item's fields in a Bundle. setAllRead marks every item read
 * through ManagerReadNews and redraws the rows.
 */
package callador.ch.poliziaeterritorio.view.api_news;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.ApiNewsAdapterManager;
import callador.ch.poliziaeterritorio.model.api.ManagerReadNews;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.NewsDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.MissingListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.PressReleaseListRealmDto;
import callador.ch.poliziaeterritorio.model.api.realm_objects.WantedListRealmDto;
import callador.ch.poliziaeterritorio.utils.DateUtils;
import callador.ch.poliziaeterritorio.utils.FragmentUtils;
import callador.ch.poliziaeterritorio.utils.StringUtils;
import callador.ch.poliziaeterritorio.view.generic.AdapterNoContent;

import java.util.List;

public class AdapterApiNews extends AdapterNoContent {

    /**
     * Compared by identity against the three realm DTO classes; any other class leaves objectsList
     * null.
     */
    private final Class realmObjectClass;
    private final Context context;
    private List<NewsDto> objectsList;
    private final int cellResourceId;

    /**
     * Any of these views may be null when the cell layout lacks that id, so binding checks each
     * one before use.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView date;
        final TextView short_date;
        final TextView title;
        final TextView description;
        final ImageView image;


        ViewHolder(View itemView) {
            super(itemView);

            this.date = itemView.findViewById(R.id.date);
            this.short_date = itemView.findViewById(R.id.short_date);
            this.title = itemView.findViewById(R.id.title);
            this.description = itemView.findViewById(R.id.description);
            this.image = itemView.findViewById(R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The returned position goes straight to getItem as an index into objectsList, with no
            // further header offset.
            openNews(getRealAdapterPosition(this));
        }
    }

    protected AdapterApiNews(Context context, Class realmObjectClass, int cellId, boolean showHeader) {
        super(showHeader);

        this.cellResourceId = cellId;
        this.context = context;
        this.realmObjectClass = realmObjectClass;

        // If none of the branches match, objectsList stays null and getRealItemCount reports 0
        // rows.
        if(realmObjectClass == PressReleaseListRealmDto.class) {
            this.objectsList = NewsDto.getPressRelease();
        } else if (realmObjectClass == WantedListRealmDto.class) {
            this.objectsList = NewsDto.getWantedPeople();
        } else if (realmObjectClass == MissingListRealmDto.class) {
            this.objectsList = NewsDto.getMissingPeople();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only this view type inflates the news cell given as cellId; every other type is created
        // by the superclass.
        if(viewType == 34534) {

            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(cellResourceId, parent, false);

            return new ViewHolder(v);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The superclass binds every holder first; only news holders get the item binding below.
        super.onBindViewHolder(holder, position);

        if(holder instanceof ViewHolder) {
            // Adapter positions count header rows, so they are removed to index the list; with one
            // header, position 1 maps to item 0.
            position -= getHeadersCount();

            NewsDto o = this.getItem(position);

            ViewHolder vh = (ViewHolder)holder;
            if(vh.date != null) {
                String txt = "";

                // Press releases show the date and hour joined by " ore "; other types reformat
                // the date from the dd.MM.yyyy pattern to day, full month name and year.
                if(this.realmObjectClass == PressReleaseListRealmDto.class) {
                    txt = String.format("%s ore %s", o.getDate(), o.getHour());
                } else {
                    txt = DateUtils.changeDateFormat(o.getDate(), "dd.MM.yyyy", "d MMMM yyyy");
                }

                SpannableString content = new SpannableString(txt);

                // isRead is checked each time a row binds, so a later notifyDataSetChanged picks
                // up items marked read elsewhere.
                if(!o.isRead(context)) {
                    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0); // make the whole string bold
                }

                vh.date.setText(content);

            }

            if(vh.short_date != null) {
                String txt = o.getDate();
                SpannableString content = new SpannableString(txt);

                vh.short_date.setText(txt);
                if(!o.isRead(context)) {
                    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0); // make the whole string bold
                }

                vh.short_date.setText(content);

            }

            if(vh.title != null) {
                String txt = o.getTitle();

                // HTML tags are stripped because the row shows plain text; the detail screen
                // renders the HTML instead.
                txt = StringUtils.stripHtml(txt);

                SpannableString content = new SpannableString(txt);

                vh.title.setText(o.getDate());
                if(!o.isRead(context)) {
                    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0); // make the whole string bold
                }

                vh.title.setText(content);

            }

            if(vh.description != null) {
                String txt = o.getText();

                txt = StringUtils.stripHtml(txt);

                SpannableString content = new SpannableString(txt);

                vh.description.setText(o.getDate());
                if(!o.isRead(context)) {
                    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0); // make the whole string bold
                }

                vh.description.setText(content);

            }

            // Ion loads the image asynchronously into the view, showing the person placeholder
            // until the download finishes.
            if(vh.image != null) {
                Ion.with(vh.image)
                        .placeholder(R.drawable.placeholder_person)
                        .load(o.getImageUrl());
            }

        }
    }



    @Override
    protected int getRealItemCount() {
        // A null list, from an unmatched realm class, counts as empty rather than failing.
        return this.objectsList != null ? this.objectsList.size() : 0;
    }

    private NewsDto getItem(int position) {
        return this.objectsList.get(position);
    }


    //OPEN AN ITEM
    private void openNews(int position) {
        // The adapter is registered with ApiNewsAdapterManager before the detail opens.
        ApiNewsAdapterManager.setAdapterToRefresh(this);

        NewsDto dto = getItem(position);
        Bundle bundle = new Bundle();
        // These keys must match the ones FragmentApiNewsDetail reads in onCreateView.
        bundle.putString("id", dto.getIdString());
        bundle.putString("date", dto.getDate());
        bundle.putString("title", dto.getTitle());
        bundle.putString("text", dto.getText());
        bundle.putString("image", dto.getImageUrl());

        bundle.putString("webUrl", dto.getWebUrl());


        FragmentApiNewsDetail fragment = new FragmentApiNewsDetail();
        // The type travels as a field rather than in the Bundle; the detail uses it to choose its
        // toolbar title.
        fragment.type = this.realmObjectClass;

        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentUtils.addFragment((FragmentActivity) context, R.id.content, fragment, bundle, "detail");
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    void setAllRead() {
        // The count check also covers a null objectsList, which the loop would otherwise fail on.
        if(getRealItemCount() > 0) {

            for(NewsDto o : this.objectsList) {
                ManagerReadNews.setRead(context, o.getIdString());
            }

            notifyDataSetChanged();
        }
    }


}
