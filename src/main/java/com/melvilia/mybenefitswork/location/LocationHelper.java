/*
 * Wraps a location request in one call. requestLocation checks the permission and the enabled
 * providers, reports a cached fix if any provider has one, then asks the first enabled provider
 * for one fresh fix. The Callback is shared by both steps.
 */
package com.melvilia.mybenefitswork.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Gets the device location from the platform's LocationManager: the last known fix at once, then
 * one fresh update. Without the location permission or an enabled provider it reports
 * onLocationUnavailable().
 */
public class LocationHelper {

    private final Context context;
    private final Callback callback;

    public LocationHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, so an empty list means location is
        // switched off.
        List<String> providers = manager.getProviders(true);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || providers.isEmpty()) {
            callback.onLocationUnavailable();
            return;
        }
        // Stops at the first provider, in the manager's order, that has a cached fix.
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                callback.onLocationReceived(last);
                break;
            }
        }
        // Runs even after a cached fix was delivered, so onLocationReceived may fire twice, the
        // older fix first. The main looper makes the callback run on the UI thread.
        manager.requestSingleUpdate(providers.get(0), callback::onLocationReceived, Looper.getMainLooper());
    }

    public interface Callback {
        void onLocationReceived(Location location);

        boolean onLocationUnavailable();
    }
}
