/*
 * Fragment that shows one alarm's date and text full-screen, chosen by the "alarmId" argument from
 * the list that AlarmsDto.getAlarms returns. onCreate finds the alarm, marks it shown through
 * GenericDataManager and keeps it in currentAlarm, and onCreateView then fills the layout from
 * that field. The lookup must therefore run first. Any failure calls closeMe, which notifies
 * ActivityMenu and removes the fragment in alarm_full_frame. The failures are an empty alarm list,
 * a missing or empty id, or no matching id. A tap on the view calls closeMe as well.
 */
package callador.ch.poliziaeterritorio.previous.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callador.ch.poliziaeterritorio.R;
import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.AlarmsDto;
import callador.ch.poliziaeterritorio.model.generic.GenericDataManager;
import callador.ch.poliziaeterritorio.utils.StringUtils;
import callador.ch.poliziaeterritorio.view.ActivityMenu;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class AlarmFullFragment extends Fragment {
    /**
     * Stays null unless onCreate finds a matching id, and onCreateView checks it before calling
     * any getter.
     */
    private AlarmsDto currentAlarm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final List<AlarmsDto> alarmsDtoList = AlarmsDto.getAlarms();

        // An empty alarm list closes the fragment before the arguments are read.
        if (alarmsDtoList.size() < 1) {
            closeMe();
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("alarmId")) {
                String alarmIdString = bundle.getString("alarmId");
                if (TextUtils.isEmpty(alarmIdString)) {
                    closeMe();
                    return;
                }
                boolean alarmFound = false;
                // Only the first alarm whose id equals the argument is used, and the shown flag is
                // saved only for that alarm.
                for (int i = 0; i < alarmsDtoList.size(); i++) {
                    if (alarmsDtoList.get(i).getId().equals(alarmIdString)) {
                        currentAlarm = alarmsDtoList.get(i);
                        GenericDataManager.setAlarmShown(getActivity(), currentAlarm.getId());
                        alarmFound = true;
                        break;
                    }
                }
                // Without a match currentAlarm stays null, so onCreateView calls closeMe again and
                // returns a view with no text set.
                if (!alarmFound) {
                    closeMe();
                }
            } else {
                closeMe();
            }
        } else {
            closeMe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_alarm_full, null);

        if (currentAlarm == null) {
            closeMe();
        } else {
            ((TextView) rootView.findViewById(R.id.alarmFullFrag_textViewDate)).setText(currentAlarm.getDate());
            ((TextView) rootView.findViewById(R.id.alarmFullFrag_textViewText)).setText(StringUtils.stripHtml(currentAlarm.getText()));
            // A tap anywhere on the view dismisses it.
            rootView.setOnClickListener(v -> closeMe());
        }
        return rootView;
    }

    /**
     * Each step returns quietly if the activity, manager or fragment is absent. An Exception
     * thrown here is printed and not rethrown to the caller.
     */
    private void closeMe() {
        try {
            if (getActivity() == null) {
                return;
            }
            ((ActivityMenu) getActivity()).showAlarmFullFragment();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            // Removes whatever fragment occupies alarm_full_frame, found by container id rather
            // than by this instance.
            Fragment actualFragment = fm.findFragmentById(R.id.alarm_full_frame);
            if (actualFragment == null) {
                return;
            }
            fm.beginTransaction().remove(actualFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
