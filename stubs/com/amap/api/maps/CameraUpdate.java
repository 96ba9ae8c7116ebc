// Stand-in for the AMap 3D map SDK (native map renderer; not run here): a plain view that keeps
// the camera and markers in memory and tells its listeners when the camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
