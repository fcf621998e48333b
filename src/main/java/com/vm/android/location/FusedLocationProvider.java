package com.vm.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The last known place from Android's LocationManager: the fused provider's when it has one, else
 * the first that one of the other enabled providers has.
 */
public class FusedLocationProvider implements LocationProvider {

    private final Context context;

    public FusedLocationProvider(Context context) {
        this.context = context;
    }

    @Override
    public GeoLocation getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<String>(manager.getProviders(true));
        providers.remove(LocationManager.FUSED_PROVIDER);
        providers.add(0, LocationManager.FUSED_PROVIDER);
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new GeoLocation(location.getLatitude(), location.getLongitude());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or no such provider on this device.
            }
        }
        return null;
    }
}
