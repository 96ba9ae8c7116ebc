// Stand-in for the AMap search SDK (vendor search service; not reachable): geocoding and POI search
// go to the platform Geocoder, answered on the main thread; without one they report an error.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search could not be served (no geocoder here, or its lookup failed). */
    public static final int CODE_AMAP_SERVICE_NOT_AVAILBALE = 1804;
    /** The user has not agreed to the privacy terms. */
    public static final int CODE_AMAP_NEED_PRIVACY = 555570;

    public AMapException(String message) {
        super(message);
    }
}
