/*
 * Shows one police place passed in the "item" argument: name, opening hours, address, e-mail,
 * notes, an optional asset image and, for cantonal places, three fixed phone numbers. Each field
 * goes through setText, which hides its row when the value is empty and registers this fragment as
 * click listener on actionable rows. onClick maps the tapped row id to a phone call, an e-mail or
 * navigation to the place's coordinates, all handed to IntentUtils. The toolbar overrides give the
 * screen the police colour and titles.
 */
package ch.ti.csi.vostrapolizia.view.police.places;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.static_data.police_place.PolicePlace;
import ch.ti.csi.vostrapolizia.utils.ImageUtils;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.view.alarms.FragmentBaseAlarms;

public class FragmentPlaceDetail extends FragmentBaseAlarms implements View.OnClickListener {

    private PolicePlace place;

    /**
     * Fixed numbers shown and dialled only for cantonal places; the same constants feed both the
     * displayed text and the call.
     */
    private final String emergency1PhoneNumber = "117";
    private final String emergency2PhoneNumber = "112";
    private final String problematicPhoneNumber = "0848 255 555";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_police_place_detail, container, false);

        // Without arguments nothing is filled and place stays null, so setInfo and setImage must
        // only run inside this check.
        if(getArguments() != null) {
            place = (PolicePlace) getArguments().getSerializable("item");

            setInfo(rootView);
            setImage(rootView);
        }

        return rootView;
    }

    private void setInfo(View view) {
        TextView name = view.findViewById(R.id.name);
        TextView hours = view.findViewById(R.id.hours);
        TextView address = view.findViewById(R.id.address);
        TextView phoneEmergency1 = view.findViewById(R.id.phoneEmergency1);
        TextView phoneEmergency2 = view.findViewById(R.id.phoneEmergency2);
        TextView phoneProblematic = view.findViewById(R.id.phoneProblematic);
        TextView email = view.findViewById(R.id.email);
        TextView notes = view.findViewById(R.id.notes);

        name.setText(place.name);

        setText(place.openingTime, hours, view.findViewById(R.id.layoutHours), false);
        setText(place.address, address, view.findViewById(R.id.layoutAddress), true);

        // For other place types the phone rows are not touched and keep the visibility and text
        // the layout defines.
        if(isCantonale()) {
            setText(emergency1PhoneNumber, phoneEmergency1, view.findViewById(R.id.layoutPhoneEmergency1), true);
            setText(emergency2PhoneNumber, phoneEmergency2, view.findViewById(R.id.layoutPhoneEmergency2), true);
            setText(problematicPhoneNumber, phoneProblematic, view.findViewById(R.id.layoutPhoneProblematic), true);
        }

        setText(place.email, email, view.findViewById(R.id.layoutEmail), true);
        setText(place.notes, notes, view.findViewById(R.id.layoutNotes), false);
    }

    private boolean isCantonale() {
        return place.type.equals("cantonale");
    }

    /**
     * infoText must not be null because isEmpty is called on it. Rows passed canClick false, such
     * as hours and notes, never get the listener, and onClick has no case for them.
     */
    private void setText(String infoText, TextView tv, View cell, boolean canClick) {
        if (infoText.isEmpty()) {
            cell.setVisibility(View.GONE);
        } else {
            cell.setVisibility(View.VISIBLE);
            tv.setText(infoText);

            if(canClick) cell.setOnClickListener(this);
        }
    }

    private void setImage(View view) {
        ImageView image = view.findViewById(R.id.image);

        // resImage is an asset base name: a value "x" loads "police_places/x.jpg", while an empty
        // value hides the image view.
        if(place.resImage.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            ImageUtils.loadFromAssets(getActivity(), image, String.format("police_places/%s.jpg", place.resImage));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the row id that setText registered as clickable; any other id is ignored.
        switch(v.getId()) {
            case R.id.layoutPhoneEmergency1: {
                call(emergency1PhoneNumber);
                break;
            }
            case R.id.layoutPhoneEmergency2: {
                call(emergency2PhoneNumber);
                break;
            }
            case R.id.layoutPhoneProblematic: {
                call(problematicPhoneNumber);
                break;
            }
            case R.id.layoutEmail: {
                sendEmail();
                break;
            }
            case R.id.layoutAddress: {
                navigateTo();
                break;
            }
        }
    }

    private void navigateTo() {
        IntentUtils.openGoogleMapsNavigator(getActivity(), place.latitude, place.longitude);
    }

    private void call(String phoneNumber) {
        IntentUtils.phoneCall(getActivity(), phoneNumber);
    }

    private void sendEmail() {
        IntentUtils.sendEmail(getActivity(), place.email);
    }

    @Override
    public int getToolbarColorResource() {
        return R.color.police;
    }

    @Override
    public int getToolbarSubtitleResource() {
        return R.string.menu_police;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.menu_places;
    }

    /**
     * Alarms are shown here while the campaign and TiNotifica areas are hidden, the same choices
     * FragmentPlaces makes.
     */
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
