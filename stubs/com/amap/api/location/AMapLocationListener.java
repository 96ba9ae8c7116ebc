// Stand-in for the AMap location SDK (device location; not run here): reads the last fix the
// platform LocationManager holds and reports it; no fix or no permission is reported as an error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
