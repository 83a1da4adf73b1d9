// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient.
// Fixes come from android.location.LocationManager (GPS and network providers), which
// Robolectric's ShadowLocationManager feeds in tests.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real client, each provider's fix is passed on alone, one location per LocationResult,
 * with no fusing of GPS and network.
 */
public class FusedLocationProviderClient {
    // One fused provider per process: each registered callback or listener with what undoes it.
    private static final Map<Object, Runnable> registrations = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        register(context, callback, request, looper,
                location -> callback.onLocationResult(new LocationResult(location)));
        return new Task<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(callback);
        return new Task<>(null, null);
    }

    static void register(Context context, Object key, LocationRequest request, Looper looper,
                         android.location.LocationListener listener) {
        unregister(key);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // A provider the device lacks is skipped; with neither, no fix ever arrives.
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0, listener,
                        looper != null ? looper : Looper.myLooper());
            }
        }
        registrations.put(key, () -> manager.removeUpdates(listener));
    }

    static void unregister(Object key) {
        Runnable removal = registrations.remove(key);
        if (removal != null) {
            removal.run();
        }
    }
}
