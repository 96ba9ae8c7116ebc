// Stand-in for the AMap 3D map SDK (native map renderer; not run here): a plain view that keeps
// the camera and markers in memory and tells its listeners when the camera moves.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context, AMapOptions options) {
        super(context);
        setBackgroundColor(0xFFE8EEF2);
        map = new AMap(options == null ? null : options.camera);
    }

    public AMap getMap() {
        return map;
    }

    /** The map counts as loaded once created; the listener hears it on the next frame. */
    public void onCreate(Bundle savedState) {
        post(new Runnable() {
            @Override
            public void run() {
                if (map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
