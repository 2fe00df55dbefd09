/*
 * Stand-in for Google Maps (README: stubs). The real map is drawn by Google Play services on a
 * device, which is not available here; SupportMapFragment calls this once its map exists.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
