// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: a marker kept in
// its GoogleMap's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
