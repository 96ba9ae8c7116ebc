// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop step before decoding a picked picture: the whole picture ("mPicUrl") is kept and
 * written to "TempPath"; the result is OK when the copy succeeded.
 */
public class QRPicCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = getIntent().getStringExtra("mPicUrl");
        String target = getIntent().getStringExtra("TempPath");
        boolean ok = false;
        if (source != null && target != null) {
            File parent = new File(target).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
        }
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
