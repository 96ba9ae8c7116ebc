// Stand-in for an analytics SDK (not served): nothing is reported; events and pages are only logged.
package tracker.sdk.core.api;

import android.util.Log;

public class StatsAgent {
    public static void onEvent(String category, String action, String name) {
        Log.d("StatsAgent", "event " + category + "/" + action + "/" + name);
    }

    public static void onPage(String path) {
        Log.d("StatsAgent", "page " + path);
    }
}
