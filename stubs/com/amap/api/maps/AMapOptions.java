// Stand-in for the AMap 3D map SDK (native map renderer; not run here): a plain view that keeps
// the camera and markers in memory and tells its listeners when the camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    int mapType = AMap.MAP_TYPE_NORMAL;
    CameraPosition camera;

    public AMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
