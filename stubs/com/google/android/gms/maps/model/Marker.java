/*
 * Stand-in for Google Maps (README: stubs). The real map is drawn by Google Play services on a
 * device, which is not available here. A pin kept by GoogleMap.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
