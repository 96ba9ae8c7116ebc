/*
 * Holds a mutable static cache directory path and debug switch.
 */
package app.ui;

public class CacheConfig {
    public static String cacheDir = "DJPCache/dd_musicbook";
    public static boolean debug;
}
