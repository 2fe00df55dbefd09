/*
 * One collapsible alarm row. The constructor inflates the row layout into this view, looks up its
 * children and writes the formatted date and the alarm text. Tapping the arrow switches between a
 * collapsed form (icon visible, date row hidden, one text line) and an expanded form (date row
 * visible, icon hidden, full text).
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.utils.DateUtils;

public class AlarmView extends LinearLayout implements View.OnClickListener {

	private LinearLayout layout_date;
	private ImageView icon;
	private TextView date;
	private TextView text;
	private ImageView arrow;

	/**
	 * Starts false to match the one-line layout.
	 */
	private boolean isExpanded = false;
	private final AlarmsDto alarm;

	/**
	 * init must run before renderView, which writes into the views init looks up.
	 */
	public AlarmView(Context context, AlarmsDto _alarm) {
		super(context);
		alarm = _alarm;
		init();
		renderView();
	}

	private void init() {
		inflate(getContext(), R.layout.element_notification_alarm, this);

		layout_date = findViewById(R.id.layout_date);
		icon = findViewById(R.id.icon);
		date = findViewById(R.id.date);
		text = findViewById(R.id.text);
		arrow = findViewById(R.id.arrow);

		arrow.setOnClickListener(this);
	}

	private void renderView() {
		// Converts the date from the day.month.year pattern to day, full month name and year, then
		// appends the hour after " - ".
		date.setText(String.format("%s - %s", DateUtils.changeDateFormat(alarm.getDate(), "dd.MM.yyyy", "d MMMM yyyy"), alarm.getHour()));
		text.setText(alarm.getText());
	}

	/**
	 * The flag flips first, so each branch sets the look of the new state.
	 */
	private void toggle() {
		isExpanded = !isExpanded;
		if (isExpanded) {
			layout_date.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			text.setMaxLines(Integer.MAX_VALUE);
			arrow.setImageResource(R.drawable.ic_arrow_drop_up);
		} else {
			layout_date.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			text.setMaxLines(1);
			arrow.setImageResource(R.drawable.ic_arrow_drop_down);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the arrow registers this listener, so any other id is ignored.
		int id = v.getId();
		if (id == R.id.arrow) {
			toggle();
		}
	}
}
