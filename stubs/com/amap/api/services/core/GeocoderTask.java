// Stand-in for the AMap search SDK (vendor search service; not reachable): geocoding and POI search
// go to the platform Geocoder, answered on the main thread; without one they report an error.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Runs one platform Geocoder lookup off the main thread and hands the addresses (or the error
 * code) back on the main thread.
 */
public abstract class GeocoderTask {
    public interface Lookup {
        List<Address> run(Geocoder geocoder) throws Exception;
    }

    protected abstract void onDone(List<Address> addresses, int code);

    public void start(Context context, final Lookup lookup) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> result = null;
                int code;
                if (!ServiceSettings.privacyAgreed) {
                    code = AMapException.CODE_AMAP_NEED_PRIVACY;
                } else if (!Geocoder.isPresent()) {
                    code = AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE;
                } else {
                    try {
                        result = lookup.run(new Geocoder(app, Locale.getDefault()));
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } catch (Exception e) {
                        code = AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE;
                    }
                }
                final List<Address> addresses = result;
                final int resultCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onDone(addresses, resultCode);
                    }
                });
            }
        }, "amap-search").start();
    }
}
