// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi
// (LocationServices.FusedLocationApi), the GoogleApiClient form of the fused provider. It shares
// FusedLocationProviderClient's LocationManager-backed registrations.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        // This registers even when the client is not connected; Play services throws
        // IllegalStateException then.
        FusedLocationProviderClient.register(client.getContext(), listener, request, Looper.myLooper(),
                location -> {
                    if (client.isConnected()) {
                        listener.onLocationChanged(location);
                    }
                });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        FusedLocationProviderClient.unregister(listener);
    }
}
