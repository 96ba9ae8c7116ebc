// Stand-in for the AMap search SDK (vendor search service; not reachable): geocoding and POI search
// go to the platform Geocoder, answered on the main thread; without one they report an error.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderTask;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchV2 {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int code);

        void onPoiItemSearched(PoiItemV2 item, int code);
    }

    public static class ShowFields {
        final int fields;

        public ShowFields(int fields) {
            this.fields = fields;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageNum;
        int pageSize = 20;

        public Query(String keyword, String type) {
            this(keyword, type, "");
        }

        /**
         * The type argument is not stored, so results are not limited to a category as they are in
         * the library.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * These three setters have empty bodies, so city limiting, special flags and show fields
         * have no effect here, unlike the library.
         */
        public void setCityLimit(boolean limit) {
        }

        public void setSpecial(boolean special) {
        }

        public void setShowFields(ShowFields fields) {
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearchV2(Context context, Query query) throws AMapException {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The platform geocoder has no paging, so only the first page has results; a bound keeps the
     * places inside its square.
     */
    public void searchPOIAsyn() {
        new GeocoderTask() {
            @Override
            protected void onDone(List<Address> addresses, int code) {
                if (listener == null) return;
                ArrayList<PoiItemV2> pois = new ArrayList<>();
                if (addresses != null && query.pageNum <= 1) {
                    for (Address a : addresses) {
                        if (bound == null || inBound(a)) {
                            pois.add(new PoiItemV2(a));
                        }
                    }
                }
                listener.onPoiSearched(addresses == null ? null : new PoiResultV2(pois), code);
            }
        }.start(context, new GeocoderTask.Lookup() {
            @Override
            public void run(Geocoder geocoder, Geocoder.GeocodeListener answer) {
                String name = (query.city == null ? "" : query.city) + query.keyword;
                geocoder.getFromLocationName(name, query.pageSize, answer);
            }
        });
    }

    private boolean inBound(Address a) {
        // This is a box of equal degrees on both axes, not the library's circle. For example, a
        // radius of 1110 m gives a span of 1110 / 111000 = 0.01 degrees each way.
        double span = bound.radiusInMeters / 111000.0;
        return a.hasLatitude() && a.hasLongitude()
                && Math.abs(a.getLatitude() - bound.center.getLatitude()) <= span
                && Math.abs(a.getLongitude() - bound.center.getLongitude()) <= span;
    }
}
