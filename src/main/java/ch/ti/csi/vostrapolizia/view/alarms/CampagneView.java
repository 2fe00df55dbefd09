/*
 * One collapsible campaign row coloured from the alarm's own colour strings. Construction inflates
 * the layout, wires the arrow and the read-all link to onClick and paints title, link and
 * background. The arrow toggles between a one-line title and a full title with the read-all link
 * shown. The read-all link opens ActivityCampagneDetail, passing only the activity class, so no
 * data from this alarm goes with it.
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;

public class CampagneView extends LinearLayout implements View.OnClickListener {

	private View background;
	private TextView title;
	private TextView textReadAll;
	private ImageView arrow;

	/**
	 * The read-all link is visible only when expanded.
	 */
	private boolean isExpanded = false;
	/**
	 * Kept to launch the detail activity from openDetail.
	 */
	private final Context context;
	private final AlarmsDto alarm;

	public CampagneView(Context context, AlarmsDto _alarm) {
		super(context);
		this.context = context;
		this.alarm = _alarm;
		init();
		renderView();
	}

	private void init() {
		inflate(getContext(), R.layout.element_notification_campagne, this);

		background = findViewById(R.id.background);
		title = findViewById(R.id.title);
		textReadAll = findViewById(R.id.textReadAll);
		arrow = findViewById(R.id.arrow);

		textReadAll.setOnClickListener(this);
		arrow.setOnClickListener(this);
	}

	private void renderView() {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
		// would fail the construction of this row.
		title.setTextColor(Color.parseColor(alarm.getColor()));
		textReadAll.setTextColor(Color.parseColor(alarm.getColor()));
		background.setBackgroundColor(Color.parseColor(alarm.getBackground()));
		title.setText(alarm.getTitle());
		// OR-ing adds the underline while keeping the text's existing paint flags.
		textReadAll.setPaintFlags(textReadAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * The read-all link is shown and hidden together with the full title, so it is reachable only
	 * when expanded.
	 */
	private void toggle() {
		isExpanded = !isExpanded;
		if (isExpanded) {
			title.setMaxLines(Integer.MAX_VALUE);
			textReadAll.setVisibility(View.VISIBLE);
			arrow.setImageResource(R.drawable.ic_arrow_drop_up);
		} else {
			title.setMaxLines(1);
			textReadAll.setVisibility(View.GONE);
			arrow.setImageResource(R.drawable.ic_arrow_drop_down);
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
	 * Starts the detail screen, which fetches its own communication.
	 */
	private void openDetail() {
		IntentUtils.openActivity(context, ActivityCampagneDetail.class);
	}
}
