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
 * Runs one platform Geocoder lookup in its listener form and hands the addresses (or the error
 * code) back on the main thread.
 */
public abstract class GeocoderTask {
    public interface Lookup {
        void run(Geocoder geocoder, Geocoder.GeocodeListener listener);
    }

    protected abstract void onDone(List<Address> addresses, int code);

    public void start(Context context, final Lookup lookup) {
        if (!ServiceSettings.privacyAgreed) {
            done(null, AMapException.CODE_AMAP_NEED_PRIVACY);
        } else if (!Geocoder.isPresent()) {
            done(null, AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE);
        } else {
            try {
                lookup.run(new Geocoder(context.getApplicationContext(), Locale.getDefault()), new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        done(addresses, AMapException.CODE_AMAP_SUCCESS);
                    }

                    @Override
                    public void onError(String message) {
                        done(null, AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE);
                    }
                });
            } catch (Exception e) {
                done(null, AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE);
            }
        }
    }

    private void done(final List<Address> addresses, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDone(addresses, code);
            }
        });
    }
}
