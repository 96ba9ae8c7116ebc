// Stand-in for the AMap search SDK (vendor search service; not reachable): geocoding and POI search
// go to the platform Geocoder, answered on the main thread; without one they report an error.
package com.amap.api.col._3sl;

/**
 * SDK-internal switch the app flips when the user agrees to the privacy terms.
 */
public final class g7 {
    private g7() {
    }

    public static void t(boolean agreed) {
        com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(null, agreed);
    }
}
