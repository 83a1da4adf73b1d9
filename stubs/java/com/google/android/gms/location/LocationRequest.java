// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest. The
// LocationManager behind the stand-in is asked for fixes no closer together than the fastest
// interval; priority and interval have no further effect there.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long fastestInterval = 600000;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    long getFastestInterval() {
        return fastestInterval;
    }
}
