/*
 * Turns HTML into styled or plain text, using the flag-taking Html.fromHtml on API 24 and later
 * and the older form below that, and reads a text asset into one string.
 */
package ch.ti.csi.vostrapolizia.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtils {

    public static Spanned htmlString(String htmlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // COMPACT mode separates block elements with single line breaks instead of the blank
            // lines that legacy mode uses.
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(htmlString);
        }
    }

    public static String stripHtml(String html){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // String.valueOf drops the spans and keeps only the rendered characters.
            return String.valueOf(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            return String.valueOf(Html.fromHtml(html));
        }
    }

    public static String stringFromFile(Context context, String fileName) {
        try {

            StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a multi-line asset
                // comes back joined into a single line.
                stringBuilder.append(line);
            }

            reader.close();
            return stringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure, such as a missing asset or a read error, yields an empty string instead of
        // an exception.
        return "";
    }
}
