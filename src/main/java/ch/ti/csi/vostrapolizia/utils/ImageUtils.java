package ch.ti.csi.vostrapolizia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Draws a drawable (also a vector) into a bitmap usable as map marker icon
     *
     * @param context the context
     * @param vectorResId drawable resource id
     * @return the marker icon
     */
    public static BitmapDescriptor getBitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, vectorResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Shows an image from the assets; a missing file leaves the view as it is.
     *
     * @param context the context
     * @param imageView destination view
     * @param path path inside the assets, e.g. "police_places/name.jpg"
     */
    public static void loadFromAssets(Context context, ImageView imageView, String path) {
        try (InputStream inputStream = context.getAssets().open(path)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
