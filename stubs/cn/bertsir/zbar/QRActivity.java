// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;

/**
 * The camera scan screen. With no camera there is nothing to scan, so it closes at once without
 * a result; the caller sees a cancelled scan.
 */
public class QRActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
