/*
 * Converts date strings between patterns, and to or from epoch milliseconds, with SimpleDateFormat
 * in the device's default locale. Parse failures print a stack trace and return a fallback value
 * instead of throwing.
 */
package ch.ti.csi.vostrapolizia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * inPattern parses the input and outPattern formats the result. On any parse failure the
     * original string comes back unchanged.
     */
    public static String changeDateFormat(String dateString, String inPattern, String outPattern) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(inPattern, Locale.getDefault());
            Date date = formatter.parse(dateString);

            // A second formatter is needed because each SimpleDateFormat holds a single pattern:
            // one parses the input and the other renders the output.
            SimpleDateFormat formatter2 = new SimpleDateFormat(outPattern, Locale.getDefault());

            return formatter2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

    public static long millisecondsFromStringDate(String dateString, String inPattern) {

        try {

            SimpleDateFormat formatter = new SimpleDateFormat(inPattern, Locale.getDefault());
            Date date = formatter.parse(dateString);

            return date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed parse returns 0, which is the same value as the epoch start itself.
        return 0;
    }

    public static String dateStringFromMilliseconds(long milliseconds, String outPattern) {

        // No time zone is set on the formatter, so the output follows the device's default time
        // zone.
        Date date = new Date(milliseconds);

        SimpleDateFormat formatter = new SimpleDateFormat(outPattern, Locale.getDefault());
        return formatter.format(date);
    }

}
