/*
 * Hands actions to other apps or screens through intents. The email and navigation helpers catch
 * ActivityNotFoundException and show a short toast when no app can take the intent.
 */
package ch.ti.csi.vostrapolizia.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ch.ti.csi.vostrapolizia.R;

public class IntentUtils {

    public static void openWebsite(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * Opens the dialer with the number; the user confirms the call.
     */
    public static void phoneCall(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the number in the dialer, so no CALL_PHONE permission is
        // involved.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void sendEmail(Context context, String email) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the chooser title
        // comes from resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_email_with)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.err_email, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the Google Maps navigation to the given position.
     */
    public static void openGoogleMapsNavigator(Context context, double latitude, double longitude) {
        // For example, latitude 46.0 and longitude 8.95 give "google.navigation:q=46.0,8.95".
        // setPackage limits the target to the Maps app, so without that app installed
        // startActivity throws and the toast is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.err_google_maps, Toast.LENGTH_SHORT).show();
        }
    }
}
