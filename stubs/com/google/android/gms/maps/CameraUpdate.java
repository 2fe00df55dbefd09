/*
 * Stand-in for Google Maps (README: stubs). The real map is drawn by Google Play services on a
 * device, which is not available here; an update holds either a camera position or bounds with
 * padding, and GoogleMap.moveCamera resolves it against the map's size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
