/*
 * Stand-in for Google Play services maps (README: stubs). Maps are drawn by Play services on a
 * device; here the factory wraps the bitmap it is given.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
