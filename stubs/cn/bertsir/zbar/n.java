// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar;

import cn.bertsir.zbar.Qr.ScanResult;

/** Receives what the camera preview scanned. */
public interface n {
    void a(ScanResult result);
}
