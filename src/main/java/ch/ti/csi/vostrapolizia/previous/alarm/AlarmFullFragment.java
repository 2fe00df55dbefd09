/*
 * Shows one alarm full screen. onCreate finds the alarm whose id matches the "alarmId" argument in
 * AlarmsDto.getAlarms() and marks it as shown, and onCreateView fills in its date and
 * HTML-stripped text. Any failed lookup, and any tap on the view, ends in closeMe, which calls
 * ActivityMenu.showAlarmFullFragment and removes the fragment held in alarm_full_frame.
 */
package ch.ti.csi.vostrapolizia.previous.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.utils.StringUtils;
import ch.ti.csi.vostrapolizia.view.ActivityMenu;

import java.util.List;

public class AlarmFullFragment extends Fragment {
	/**
	 * Set only by a successful id match in onCreate; onCreateView fills the view only when it is
	 * non-null.
	 */
	private AlarmsDto currentAlarm;

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		List<AlarmsDto> alarms = AlarmsDto.getAlarms();

		// Unexpected
		if (alarms.size() < 1) {
			closeMe();
			return;
		}

		Bundle bundle = getArguments();
		if (bundle == null || !bundle.containsKey("alarmId")) {
			closeMe();
			return;
		}

		String alarmId = bundle.getString("alarmId");
		if(TextUtils.isEmpty(alarmId)) {
			closeMe();
			return;
		}

		for (int i = 0; i < alarms.size(); i++) {
			// The first matching alarm wins and is recorded as shown through GenericDataManager
			// before any view is built.
			if (alarms.get(i).getId().equals(alarmId)) {
				currentAlarm = alarms.get(i);
				GenericDataManager.setAlarmShown(getActivity(), currentAlarm.getId());
				return;
			}
		}

		// Unexpected
		closeMe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View rootView = inflater.inflate(R.layout.fragment_alarm_full, null);

		// Reached after onCreate has already called closeMe; the layout is returned without date
		// or text while the removal transaction is pending.
		if (currentAlarm == null) {
			// Unexpected
			closeMe();
			return rootView;
		}

		// Date
		TextView textViewDate = rootView.findViewById(R.id.alarmFullFrag_textViewDate);
		textViewDate.setText(currentAlarm.getDate());

		// Content
		TextView textViewContent = rootView.findViewById(R.id.alarmFullFrag_textViewText);
		textViewContent.setText(StringUtils.stripHtml(currentAlarm.getText()));

		// Set closing event
		rootView.setOnClickListener(view -> closeMe());

		return rootView;
    }

	private void closeMe() {
		// The whole sequence is wrapped, so a host that is not an ActivityMenu
		// (ClassCastException) or a failing transaction only prints a stack trace.
		try {
			if (getActivity() == null) {
				return;
			}
			((ActivityMenu) getActivity()).showAlarmFullFragment();

			// The fragment in alarm_full_frame is removed only when one is attached there.
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

			if (fragmentManager == null) {
				return;
			}

			Fragment fragment = fragmentManager.findFragmentById(R.id.alarm_full_frame);

			if (fragment == null) {
				return;
			}

			fragmentManager.beginTransaction().remove(fragment).commit();

		} catch (Exception e) { e.printStackTrace(); }
	}
}
