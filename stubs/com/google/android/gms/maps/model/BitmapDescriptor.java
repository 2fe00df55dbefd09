/*
 * Stand-in for Google Play services maps (README: stubs). Maps are drawn by Play services on a
 * device; here a marker icon is just the bitmap it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
