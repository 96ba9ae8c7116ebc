// Stand-in for the AMap search SDK (vendor search service; not reachable): geocoding and POI search
// go to the platform Geocoder, answered on the main thread; without one they report an error.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderTask;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new GeocoderTask() {
            @Override
            protected void onDone(List<Address> addresses, int code) {
                if (listener == null) return;
                RegeocodeResult result = addresses == null || addresses.isEmpty() ? null
                        : new RegeocodeResult(new RegeocodeAddress(addresses.get(0)));
                listener.onRegeocodeSearched(result, code);
            }
        }.start(context, new GeocoderTask.Lookup() {
            @Override
            public void run(Geocoder geocoder, Geocoder.GeocodeListener answer) {
                // Only the point reaches the platform geocoder, which is asked for at most one
                // address; the query's radius and coordinate type are ignored here, whereas the
                // library uses both.
                geocoder.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1, answer);
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new GeocoderTask() {
            @Override
            protected void onDone(List<Address> addresses, int code) {
                if (listener == null) return;
                List<GeocodeAddress> list = new ArrayList<>();
                if (addresses != null) {
                    for (Address a : addresses) {
                        if (a.hasLatitude() && a.hasLongitude()) {
                            list.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                        }
                    }
                }
                listener.onGeocodeSearched(addresses == null ? null : new GeocodeResult(list), code);
            }
        }.start(context, new GeocoderTask.Lookup() {
            @Override
            public void run(Geocoder geocoder, Geocoder.GeocodeListener answer) {
                // The city is put in front of the name in one string, whereas the library passes
                // the city as a separate field.
                String name = query.city == null || query.city.isEmpty() ? query.locationName : query.city + query.locationName;
                geocoder.getFromLocationName(name, 5, answer);
            }
        });
    }
}
