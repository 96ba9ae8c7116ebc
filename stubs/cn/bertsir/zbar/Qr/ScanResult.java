// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar.Qr;

import java.io.Serializable;

public class ScanResult implements Serializable {
    /** 1 for a QR code, 2 for a bar code. */
    public int type;
    public String content;

    public void setType(int type) {
        this.type = type;
    }
}
