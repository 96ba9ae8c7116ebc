// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar.Qr;

public final class Symbol {
    public static int scanType;
    public static int scanFormat;
    public static boolean doubleEngine;
    public static boolean is_only_scan_center;
    public static int screenWidth;
    public static int screenHeight;

    private Symbol() {
    }
}
