package com.vm.location;

/**
 * Tells where the device is.
 */
public interface LocationProvider {

    /**
     * @return the last known place, or null when none is known.
     */
    GeoLocation getLocation();
}
