/*
 * Shows one kind of police news (press releases, wanted people or missing people) as RecyclerView
 * cells and opens a detail screen when a cell is tapped. The constructor picks the NewsDto list
 * from the realm class it is given, and that same class later chooses the date format and is
 * handed to the detail fragment. Binding reads each item's read state through NewsDto.isRead and
 * sets unread text in bold. Marking items read, either all at once or by opening one, goes through
 * ManagerReadNews and is followed by a redraw.
 */
package ch.ti.csi.vostrapolizia.view.api_news;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.ApiNewsAdapterManager;
import ch.ti.csi.vostrapolizia.model.api.ManagerReadNews;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.MissingListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.PressReleaseListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.WantedListRealmDto;
import ch.ti.csi.vostrapolizia.utils.DateUtils;
import ch.ti.csi.vostrapolizia.utils.FragmentUtils;
import ch.ti.csi.vostrapolizia.utils.StringUtils;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;

import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * Rows beyond the news items, such as headers and the no-content cell, are built by
 * AdapterNoContent, so item positions here are offset by the header count.
 */
public class AdapterApiNews extends AdapterNoContent {
    private List<NewsDto> objectsList;
    private final int cellResourceId;
    private final Context context;
    /**
     * Must be one of the three realm list classes. Any other class leaves objectsList null, and
     * the adapter then reports zero items.
     */
    private final Class realmObjectClass;


    protected AdapterApiNews(Context context, Class realmObjectClass, int cellResourceId, boolean isRegularAdapter) {
        super(isRegularAdapter);
        this.cellResourceId = cellResourceId;
        this.context = context;
        this.realmObjectClass = realmObjectClass;
        if (realmObjectClass == PressReleaseListRealmDto.class) {
            objectsList = NewsDto.getPressRelease();
        } else if (realmObjectClass == WantedListRealmDto.class) {
            objectsList = NewsDto.getWantedPeople();
        } else if (realmObjectClass == MissingListRealmDto.class) {
            objectsList = NewsDto.getMissingPeople();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_CONTENT gets the news cell layout. Every other type is built by the
        // superclass.
        if (viewType == TYPE_CONTENT) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(cellResourceId, parent, false);
            return new ViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        super.onBindViewHolder(_holder, position);

        if (_holder instanceof ViewHolder) {
            // Turns the adapter position into a list index. For example, with one header, adapter
            // position 3 reads list item 2.
            final NewsDto object = getItem(position - getHeadersCount());

            ViewHolder holder = (ViewHolder) _holder;

            // Each view may be missing from a given cell layout, so every block checks for null.
            // This lets one holder serve several layouts.
            if (holder.date != null) {
                String date;
                if (realmObjectClass == PressReleaseListRealmDto.class) {
                    // Press releases show the raw date, then " ore ", then the hour. The other
                    // types reformat the date from the dd.MM.yyyy pattern to day, full month name
                    // and year.
                    date = String.format("%s ore %s", object.getDate(), object.getHour());
                } else {
                    date = DateUtils.changeDateFormat(object.getDate(), "dd.MM.yyyy", "d MMMM yyyy");
                }

                SpannableString text = new SpannableString(date);
                if (!object.isRead(context)) {
                    // The bold span runs over the whole string, from 0 to its length, so an unread
                    // cell is bold throughout.
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
                }
                holder.date.setText(text);
            }

            if (holder.short_date != null) {
                SpannableString text = new SpannableString(object.getDate());
                holder.short_date.setText(object.getDate());
                if (!object.isRead(context)) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
                }

                holder.short_date.setText(text);
            }

            if (holder.title != null) {
                SpannableString text = new SpannableString(StringUtils.stripHtml(object.getTitle()));
                holder.title.setText(object.getDate());
                if (!object.isRead(context)) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
                }

                holder.title.setText(text);
            }

            if (holder.description != null) {
                SpannableString text = new SpannableString(StringUtils.stripHtml(object.getText()));
                holder.description.setText(object.getDate());
                if (!object.isRead(context)) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
                }

                holder.description.setText(text);
            }

            if (holder.image != null) {
                // Ion shows the person placeholder until the image URL has loaded.
                Ion.with(holder.image)
                        .placeholder(R.drawable.placeholder_person)
                        .load(object.getImageUrl());
            }
        }
    }

    @Override
    protected int getRealItemCount() {
        // A null list counts as empty, so no rows are bound.
        return objectsList != null ? objectsList.size() : 0;
    }

    private NewsDto getItem(int position) {
        return objectsList.get(position);
    }

    /**
     * Registers this adapter with ApiNewsAdapterManager before opening the detail. The bundle keys
     * must match the keys FragmentApiNewsDetail reads.
     */
    private void openNews(int position) {
        ApiNewsAdapterManager.setAdapterToRefresh(this);
        NewsDto news = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", news.getIdString());
        bundle.putString("date", news.getDate());
        bundle.putString("title", news.getTitle());
        bundle.putString("text", news.getText());
        bundle.putString("image", news.getImageUrl());
        bundle.putString("webUrl", news.getWebUrl());

        FragmentApiNewsDetail fragment = new FragmentApiNewsDetail();
        // The type is set as a field rather than placed in the bundle. The detail uses it to
        // choose its toolbar title.
        fragment.type = realmObjectClass;
        // The context must be a FragmentActivity, or this cast throws.
        FragmentUtils.addFragment(((FragmentActivity) context), R.id.content, fragment, bundle, "detail");

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    void setAllRead() {
        // Does nothing when the list is empty or null. Otherwise it marks each item's id as read
        // and then redraws the cells so the bold goes away.
        if (getRealItemCount()>0) {
            for (NewsDto dto : objectsList) {
                ManagerReadNews.setRead(context, dto.getIdString());
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        final TextView date;
        final TextView short_date;
        final TextView title;
        final TextView description;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            short_date = itemView.findViewById(R.id.short_date);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            image = itemView.findViewById(R.id.image);

            // The whole cell is clickable. getRealAdapterPosition turns the holder into a list
            // index for openNews.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            openNews(getRealAdapterPosition(this));
        }

    }
}
