// Stand-in for Google Play services' com.google.android.gms.location.SettingsClient: the location
// settings are satisfied when the GPS provider is enabled; otherwise the Task fails with a
// ResolvableApiException carrying RESOLUTION_REQUIRED.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return new Task<>(new LocationSettingsResponse(), null);
        }
        return new Task<>(null, new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
    }
}
