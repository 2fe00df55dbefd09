/*
 * Shows the settings list as RecyclerView rows: entries typed "switch" get a switch row, and any
 * other type gets a slider row that edits the stored map zoom level. A switch row either stores a
 * local boolean through BoolSettingsManager or, for push settings, adds or removes a
 * notification-hub tag through AzurePushManager and updates its subtitle when the request answers.
 * Switch states are set silently before a new listener is attached, so a recycled row's old
 * handler does not fire. The canGo flag and dialog field, shared by every row, close a progress
 * dialog only after both a 500 ms delay and the hub request have finished.
 */
package ch.ti.csi.vostrapolizia.previous.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.CsiApplication;
import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.generic.GenericDataManager;
import ch.ti.csi.vostrapolizia.previous.networking.DosCompleteListener;
import ch.ti.csi.vostrapolizia.previous.push.AzurePushManager;
import ch.ti.csi.vostrapolizia.previous.utils.BoolSettingsManager;
import ch.ti.csi.vostrapolizia.previous.utils.PolUtils;
import ch.ti.csi.vostrapolizia.view.generic.AdapterNoContent;

import java.util.List;
import java.util.Locale;

public class SettingsAdapter extends AdapterNoContent {

    /**
     * Values must not clash with the view types the base adapter returns, including
     * TYPE_CONTENT for content rows.
     */
    private static final int TYPE_SWITCH = 65483;
    private static final int TYPE_SLIDER = 87763;

    private final Context context;
    /**
     * Held by reference; adapter positions map into it after subtracting the header count.
     */
    private final List<AppSetting> elementList;

    SettingsAdapter(Context context, List<AppSetting> elementList) {
        super(true);
        this.context = context;
        this.elementList = elementList;
    }

    /**
     * Splits the base adapter's single content type in two by the entry's type string; any value
     * other than "switch" becomes a slider, and every entry needs a type because it is compared
     * here.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // content row as reported by the base adapter
        if (type == TYPE_CONTENT) {
            // Adapter positions include headers: with one header, position 3 reads element 2.
            if (elementList.get(position-getHeadersCount()).getType().equals("switch"))
                return TYPE_SWITCH;
            else
                return TYPE_SLIDER;
        }
        return type;
    }

    /**
     * Inflates the layouts for the two setting types; every other type, such as headers, is left
     * to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SWITCH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_push_setting_switch, parent, false);
            return new ViewHolderSwitch(view);
        } else if (viewType == TYPE_SLIDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_push_setting_slider, parent, false);
            return new ViewHolderSlider(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base adapter binds first; only the two setting row types are handled below.
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof ViewHolderSwitch) {
            AppSetting app = elementList.get(position-getHeadersCount());

            // Looks the title up by resource name; getIdentifier returns 0 for an unknown name and
            // setText then throws, so resName must name a string resource.
            int resTitle = context.getResources().getIdentifier(app.getResName(), "string", context.getPackageName());
            ViewHolderSwitch viewHolderSwitch = (ViewHolderSwitch) viewHolder;

            viewHolderSwitch.ePushSetting_textViewTitle.setText(resTitle);

            // Both branches set the switch state silently and attach a listener bound to this
            // entry.
            if(app.isPushSetting())
                setPushSetting(app, viewHolderSwitch.ePushSetting_switch, resTitle, viewHolderSwitch.ePushSetting_textViewSubtitle);
            else
                setLocalSetting(app, viewHolderSwitch.ePushSetting_switch, resTitle, viewHolderSwitch.ePushSetting_textViewSubtitle);

            //Controllo descrizione
            if (app.getResNameDescription() != null) {
                int resDescription = context.getResources().getIdentifier(app.getResNameDescription(), "string", context.getPackageName());
                // Visibility is set in both branches because a recycled row may still show the
                // previous entry's description.
                viewHolderSwitch.ePushSetting_textViewAdditionalSubtitle.setVisibility(View.VISIBLE);
                viewHolderSwitch.ePushSetting_textViewAdditionalSubtitle.setText(resDescription);
            } else {
                viewHolderSwitch.ePushSetting_textViewAdditionalSubtitle.setVisibility(View.GONE);
            }
            // Reads back the state set just above, so the subtitle matches the stored value.
            boolean tagPresent = viewHolderSwitch.ePushSetting_switch.isChecked();
            updateSubtitle(resTitle, viewHolderSwitch.ePushSetting_textViewSubtitle, tagPresent, app.isPushSetting());
        } else if (viewHolder instanceof ViewHolderSlider) {
            AppSetting app = elementList.get(position-getHeadersCount());

            int resTitle = context.getResources().getIdentifier(app.getResName(), "string", context.getPackageName());
            ViewHolderSlider viewHolderSlider = (ViewHolderSlider) viewHolder;

            viewHolderSlider.ePushSetting_textViewTitle.setText(resTitle);

            // Progress runs from 0 to the width of the zoom range, for example 0 to 15 if the
            // maximum were 18 and the minimum 3.
            viewHolderSlider.slider.setMax(context.getResources().getInteger(R.integer.max_map_zoom_level) - context.getResources().getInteger(R.integer.min_map_zoom_level));
            viewHolderSlider.slider.setProgress(GenericDataManager.getMapZoomLevel(context, false));
            viewHolderSlider.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Stores every change at once, during a drag as well as from code.
                    GenericDataManager.setMapZoomLevel(context, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

            });
        }
    }

    /**
     * The value lives under the entry id as text; the listener below saves each toggle and
     * refreshes the subtitle.
     */
    private void setLocalSetting(AppSetting app, DosSwitch switchCompat, int resTitle, TextView textViewSubtitle) {
        // Local settings are stored under the id as a string key. Set silently, so the listener a
        // recycled row still holds does not store this value under its own setting.
        switchCompat.silentlySetChecked(BoolSettingsManager.getSettingValue(context, String.valueOf(app.getId())));
        // The lambda captures this entry, so rebinding a recycled row replaces it with one for the
        // new entry.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BoolSettingsManager.setSettingValue(context, String.valueOf(app.getId()), isChecked);
            // Toggling the text-to-speech setting also fetches the app's text-to-speech instance.
            if(BoolSettingsManager.OPTION_TTS.equals(String.valueOf(app.getId())))
                CsiApplication.getInstance().getTTS();

            updateSubtitle(resTitle, textViewSubtitle, isChecked, app.isPushSetting());
        });
    }

    /**
     * Formats the subtitle string with the title, then appends the on or off text. Push titles are
     * lowercased in the default locale; local titles get their first letter upper-cased and the
     * rest lowered, so "MAP view" becomes "Map view". An empty title throws at substring.
     */
    private void updateSubtitle(int resTitle, TextView textViewSubtitle, boolean isChecked, boolean pushSetting) {
        String subtitle;
        String subtitleInfo, enableStatus;

        String title = context.getResources().getString(resTitle);

        StringBuilder stringBuilder = new StringBuilder();
        if(pushSetting) {
            enableStatus = (isChecked? context.getResources().getString(R.string.pushSetting_enable) : context.getResources().getString(R.string.pushSetting_notEnable));
            subtitle = context.getResources().getString(R.string.pushSetting_subtitle);

            stringBuilder.append(String.format(subtitle, title.toLowerCase(Locale.getDefault())));
        } else {
            subtitle = context.getResources().getString(R.string.pushSetting_subtitle_non_push);
            enableStatus = (isChecked? context.getResources().getString(R.string.pushSetting_enable_non_push) : context.getResources().getString(R.string.pushSetting_notEnable_non_push));

            // toUpperCase without a locale also uses the default locale.
            String prefix = title.substring(0, 1).toUpperCase();
            String title_format = prefix + title.substring(1).toLowerCase();

            stringBuilder.append(String.format(subtitle, title_format));
        }
        stringBuilder.append(enableStatus);
        textViewSubtitle.setText(stringBuilder.toString());
    }

    /**
     * Shows whether this entry's tag is set, then on each toggle changes the tag on the hub,
     * putting the switch back when offline or when the request fails.
     */
    private void setPushSetting(AppSetting app, DosSwitch switchCompat, int resTitle, TextView textViewSubtitle) {
        // Set silently, so the listener a recycled row still holds does not change its own tag.
        switchCompat.silentlySetChecked(AzurePushManager.isAzureTagSet(context, app.getAzureTagName()));

        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without a network no request starts; the switch goes back silently, so this listener
            // does not run again for the undo.
            if (!PolUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.globals_noConnection), Toast.LENGTH_SHORT).show();
                switchCompat.silentlySetChecked(!isChecked);
            } else {
                // Runs when the hub request ends; the request code tells an add from a remove.
                DosCompleteListener dosCompleteListener = (success, requestCode, result) -> {

                    if (requestCode == AzurePushManager.TASK_CODE_addTagOnNotificationHubs) {
                        if (success) {
                            // Same text that updateSubtitle builds for a push setting that is on.
                            String subtitle = String.format(context.getResources().getString(R.string.pushSetting_subtitle), context.getResources().getString(resTitle).toLowerCase(Locale.getDefault()));
                            String enableStatus = context.getResources().getString(R.string.pushSetting_enable);

                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(subtitle);
                            stringBuilder.append(enableStatus);

                            textViewSubtitle.setText(stringBuilder.toString());
                        } else {
                            // A failed add puts the switch back off; the subtitle was not changed
                            // on the toggle, so it still matches.
                            switchCompat.silentlySetChecked(false);
                            Toast.makeText(context, context.getResources().getString(R.string.pushSetting_msgUpdateFail), Toast.LENGTH_SHORT).show();
                        }
                    } else if (requestCode == AzurePushManager.TASK_CODE_removeTagOnNotificationHubs) {
                        if (success) {
                            String subtitle = String.format(context.getResources().getString(R.string.pushSetting_subtitle), context.getResources().getString(resTitle).toLowerCase(Locale.getDefault()));
                            String enableStatus = context.getResources().getString(R.string.pushSetting_notEnable);

                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(subtitle);
                            stringBuilder.append(enableStatus);

                            textViewSubtitle.setText(stringBuilder.toString());
                        } else {
                            // A failed remove puts the switch back on.
                            switchCompat.silentlySetChecked(true);
                            Toast.makeText(context, context.getResources().getString(R.string.pushSetting_msgUpdateFail), Toast.LENGTH_SHORT).show();

                        }
                    }
                    // Whichever of this callback and the delayed runnable runs second closes the
                    // dialog: a reply at 200 ms leaves it open until the runnable at 500 ms, while
                    // a reply at 900 ms closes it here.
                    if (canGo) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        canGo = true;
                    }
                };

                // The dialog and flag are adapter fields shared by all rows; both are set before
                // the delay is posted and the request starts, because either of those may finish
                // first.
                dialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.pushSetting_progressMessage), true);
                canGo = false;
                // A Handler built without arguments uses the looper of the thread running this
                // listener.
                new Handler().postDelayed(dismissDialogRunnable, 500);

                // The new switch state picks add or remove.
                if (isChecked)
                    AzurePushManager.getInstance().addTagOnNotificationHubs(context, app.getAzureTagName(), dosCompleteListener);
                else
                    AzurePushManager.getInstance().removeTagOnNotificationHubs(context, app.getAzureTagName(), dosCompleteListener);
            }
        });
    }

    /**
     * False until the first of the delay and the hub reply has run; the second one then finds it
     * true and dismisses.
     */
    private boolean canGo = false;

    /**
     * Posted 500 ms after the dialog opens, so the dialog stays up at least that long.
     */
    private final Runnable dismissDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (canGo) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            } else {
                Log.i("SettingsFragment:", "canGo = false");
                canGo = true;
            }
        }
    };
    /**
     * Latest progress dialog; each push toggle replaces it.
     */
    private ProgressDialog dialog;

    @Override
    protected int getRealItemCount() {
        return elementList.size();
    }

    /**
     * Caches a switch row's views once, when the holder is created.
     */
    class ViewHolderSwitch extends RecyclerView.ViewHolder {

        final DosSwitch ePushSetting_switch;
        final TextView ePushSetting_textViewTitle;
        final TextView ePushSetting_textViewSubtitle;
        final TextView ePushSetting_textViewAdditionalSubtitle;

        ViewHolderSwitch(View view) {
            super(view);
            ePushSetting_textViewTitle = view.findViewById(R.id.ePushSetting_textViewTitle);
            ePushSetting_textViewSubtitle = view.findViewById(R.id.ePushSetting_textViewSubtitle);
            ePushSetting_textViewAdditionalSubtitle = view.findViewById(R.id.ePushSetting_textViewAdditionalSubtitle);
            // The layout must use DosSwitch for this id, or the assignment fails with a cast
            // error.
            ePushSetting_switch = view.findViewById(R.id.ePushSetting_switch);
        }
    }

    /**
     * Caches a slider row's title and seek bar.
     */
    class ViewHolderSlider extends RecyclerView.ViewHolder {

        final AppCompatSeekBar slider;
        final TextView ePushSetting_textViewTitle;

        ViewHolderSlider(View view) {
            super(view);
            ePushSetting_textViewTitle = view.findViewById(R.id.ePushSetting_textViewTitle);
            slider = view.findViewById(R.id.slider);
        }
    }
}
