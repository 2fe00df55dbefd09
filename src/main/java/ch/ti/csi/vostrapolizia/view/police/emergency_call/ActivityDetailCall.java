/*
 * Shows the detail of the first emergency number, with a call button and the device's current
 * position in two formats. onCreate binds the views, sets up a police-tinted toolbar and starts
 * GeolocationCurrentAsyncTask, which reports back through locationReceived or locationError. A
 * received location is written as WGS84 decimal degrees and, through setCHPosition, as Swiss LV03
 * coordinates. An error puts a dash in both fields.
 */
package ch.ti.csi.vostrapolizia.view.police.emergency_call;

import android.graphics.PorterDuff;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.static_data.emergency_call.EmergencyCall;
import ch.ti.csi.vostrapolizia.utils.ApproxSwissProj;
import ch.ti.csi.vostrapolizia.utils.IntentUtils;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationCurrentAsyncTask;
import ch.ti.csi.vostrapolizia.utils.geolocation.GeolocationInterface;

import java.text.DecimalFormat;
import java.util.Locale;

public class ActivityDetailCall extends AppCompatActivity implements View.OnClickListener, GeolocationInterface {

    private EmergencyCall call;
    private TextView positionWgs;
    private TextView positionCh;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_call);

        // These views must be bound before the geolocation task starts, because its callbacks
        // write straight into them.
        positionWgs = (TextView) findViewById(R.id.positionWgs);
        positionCh = (TextView) findViewById(R.id.positionCh);

        // Uses the same name, short name and number resources as the first row of
        // AdapterEmergencyCall; the call button dials this number.
        call = new EmergencyCall(R.string.name_number_1, R.string.short_name_number_1, R.string.number_1);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(R.string.alarm_117);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.police));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The up icon is only there once setDisplayHomeAsUpEnabled has run above, so the tint has
        // to come after it. The null check covers the case where no icon was set. SRC_ATOP
        // recolours the icon's visible pixels.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.police), 
                    PorterDuff.Mode.SRC_ATOP);
        }

        findViewById(R.id.buttonCall).setOnClickListener(this);

        // Get the current position
        new GeolocationCurrentAsyncTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        IntentUtils.phoneCall(this, getString(call.getNumber()));
    }

    /**
     * Set geographic coordinates in Swiss format (CH)
     * @param location geographic position in WGS format
     */
    private void setCHPosition(Location location) {
        final double[] swiss = ApproxSwissProj.WGS84toLV03(location.getLatitude(), 
                location.getLongitude(), location.getAltitude());
        // The pattern pads to at least six digits and rounds to a whole number, so 722758.6
        // becomes "722759".
        final DecimalFormat formatter = new DecimalFormat("000000");
        final String x = formatter.format(swiss[0]);
        final String y = formatter.format(swiss[1]);
        // Splits each value after its third digit, so "722759" and "084236" give "722 759 / 084
        // 236".
        positionCh.setText(String.format("%s %s / %s %s", x.subSequence(0, 3), x.substring(3), 
                y.subSequence(0, 3), y.substring(3)));
    }

    @Override
    public void locationReceived(Location location) {
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals, as in
        // "46.004321, 8.951234".
        positionWgs.setText(String.format(Locale.ENGLISH, "%f, %f", location.getLatitude(), location.getLongitude()));
        setCHPosition(location);
    }

    @Override
    public void locationError() {
        positionWgs.setText("-");
        positionCh.setText("-");
    }
}
