// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest.
// The stand-in SettingsClient checks only that GPS is on, so the requests are not kept.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
