/*
 * One collapsible TI-notifica row. Construction inflates the layout, wires the arrow and read-all
 * link to onClick and shows the text underlined-link style. Expanding shows the full text and
 * reveals the read-all link only when the alarm has a non-empty link; collapsing returns to one
 * line and hides the link. Tapping read-all opens that link with an ACTION_VIEW intent.
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;

public class TiNotificaView extends LinearLayout implements View.OnClickListener {

	private TextView text;
	private TextView textReadAll;
	private ImageView arrow;

	private boolean isExpanded = false;
	/**
	 * Used to start the browser intent in openDetail.
	 */
	private final Context context;
	private final AlarmsDto alarm;

	public TiNotificaView(Context context, AlarmsDto _alarm) {
		super(context);
		this.context = context;
		this.alarm = _alarm;
		init();
		renderView();
	}

	private void init() {
		inflate(getContext(), R.layout.element_notification_tinotifica, this);

		text = findViewById(R.id.text);
		textReadAll = findViewById(R.id.textReadAll);
		arrow = findViewById(R.id.arrow);

		textReadAll.setOnClickListener(this);
		arrow.setOnClickListener(this);
	}

	private void renderView() {
		text.setText(alarm.getText());
		// OR-ing adds the underline while keeping the existing paint flags.
		textReadAll.setPaintFlags(textReadAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Expanding without a link leaves read-all hidden; collapsing always hides it.
	 */
	private void toggle() {
		isExpanded = !isExpanded;
		if (isExpanded) {
			text.setMaxLines(Integer.MAX_VALUE);
			arrow.setImageResource(R.drawable.ic_arrow_drop_up_black);
			if (alarm.getLink() != null && !alarm.getLink().isEmpty())
				textReadAll.setVisibility(View.VISIBLE);
		} else {
			text.setMaxLines(1);
			arrow.setImageResource(R.drawable.ic_arrow_drop_down_black);
			textReadAll.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Both the arrow and the read-all link share this listener; the id decides the action.
		int id = v.getId();
		if (id == R.id.arrow) {
			toggle();
		} else if (id == R.id.textReadAll) {
			openDetail();
		}
	}

	/**
	 * Reached only through read-all, which toggle makes visible only when the link is non-empty.
	 */
	private void openDetail() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(alarm.getLink()));
		context.startActivity(browserIntent);
	}
}
