/*
 * Base fragment that puts a vertical strip of alarm, TI-notifica and campaign rows at the top of
 * its content; subclasses pick which kinds appear through three abstract flags. onViewCreated
 * registers a local receiver for "update-alarms", builds the strip and attaches it to the top
 * container or the list view. Each broadcast, like the first fill, rebuilds the strip from
 * AlarmsDto's static lists. onDestroy unregisters the receiver.
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;
import ch.ti.csi.vostrapolizia.view.generic.FragmentBase;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentBaseAlarms extends FragmentBase {

	/**
	 * Stays null when every flag is false or no top view is found, which makes
	 * updateAlarmHeaderView do nothing.
	 */
	private LinearLayout alarmsContainer;

	@Override
	public void onViewCreated(View content, Bundle savedInstanceState) {
		// With every kind disabled there is nothing to show, so neither the receiver nor the strip
		// is set up.
		if (!showAlarms() && !showCampagne() && !showTiNotifica()) return;

		if (getActivity() != null)
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdate, new IntentFilter("update-alarms"));

		// Falls back to the list view when the layout has no dedicated top container.
		View topLayout = content.findViewById(R.id.layoutTopContainer);
		if (topLayout == null)
			topLayout = content.findViewById(R.id.list);

		if (topLayout != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			alarmsContainer = new LinearLayout(getActivity());
			alarmsContainer.setOrientation(LinearLayout.VERTICAL);
			alarmsContainer.setLayoutParams(layoutParams);

			// A RecyclerView is not given the strip and the initial fill is skipped; the container
			// is still kept, so later broadcasts fill it.
			if (topLayout instanceof RecyclerView) return;
			if (topLayout instanceof ViewGroup)
				((ViewGroup) topLayout).addView(alarmsContainer);

			updateAlarmHeaderView();
		}
	}

	/**
	 * Each update-alarms broadcast rebuilds the strip from the current static lists.
	 */
	private final BroadcastReceiver mUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateAlarmHeaderView();
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so no broadcast reaches a destroyed fragment.
		if (getActivity() != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdate);
		super.onDestroy();
	}

	private void updateAlarmHeaderView() {
		if (alarmsContainer == null) return;
		// Clearing first keeps repeated broadcasts from stacking duplicate rows.
		alarmsContainer.removeAllViews();
		List<AlarmsDto> alarmsDtoList = new ArrayList<>();
		// Rows appear in list order: alarms, then TI-notifica, then campaigns.
		alarmsDtoList.addAll(AlarmsDto.getAlarms());
		alarmsDtoList.addAll(AlarmsDto.getTiNotifica());
		alarmsDtoList.addAll(AlarmsDto.getCampagne());

		// The three checks are independent, so an item matching several kinds gets one row for
		// each. Example: two alarms and one campaign with showCampagne false give two AlarmView
		// rows.
		for (AlarmsDto alarmsDto : alarmsDtoList) {
			if (alarmsDto.isCampagne() && showCampagne())
				addCampagna(alarmsDto, alarmsContainer);
			if (alarmsDto.isTiNotifica() && showTiNotifica())
				addNotifica(alarmsDto, alarmsContainer);
			if (alarmsDto.isAlarm() && showAlarms())
				addAlarm(alarmsDto, alarmsContainer);
		}
	}

	private void addAlarm(AlarmsDto alarmsDto, LinearLayout content) {
		content.addView(new AlarmView(getActivity(), alarmsDto));
	}

	private void addNotifica(AlarmsDto alarmsDto, LinearLayout content) {
		content.addView(new TiNotificaView(getActivity(), alarmsDto));
	}

	private void addCampagna(AlarmsDto alarmsDto, LinearLayout content) {
		content.addView(new CampagneView(getActivity(), alarmsDto));
	}

	protected abstract boolean showTiNotifica();

	protected abstract boolean showCampagne();

	protected abstract boolean showAlarms();
}
