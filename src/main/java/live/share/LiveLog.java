/*
 * Logging entry points with empty bodies, so calls have no effect.
 */
package live.share;

public class LiveLog {
    public static void logInfo(String msg) {
    }

    public static void logDebug(String msg, String TAG, String EVENT) {
    }
}
