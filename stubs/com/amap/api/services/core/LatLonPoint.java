// Stand-in for the AMap search SDK (vendor search service; not reachable): geocoding and POI search
// go to the platform Geocoder, answered on the main thread; without one they report an error.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
