/*
 * Saves a long screenshot of the WebView after WebHeightRefresher has enlarged it. It captures the
 * web view and scroll view using the refresher's stored crop values, writes the bitmap as
 * SS<current millis>.png under ExampleStudio/Picture in the app's external files path, asks the
 * media scanner to index it and shows a toast. Finally it sets the WebView back to screenWidth by
 * initWebHeight, undoing the enlargement.
 */
package com.talvalio.match;

import android.graphics.Bitmap;

import com.dorlelor.util.AppUtils;
import com.dorlelor.util.tools.FileUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.R;
import com.zalrabex.bl.utils.PathUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;

class ScreenshotSaver implements Runnable {
    final WebHeightRefresher refresher;

    ScreenshotSaver(WebHeightRefresher outer) {
        this.refresher = outer;
    }

    @Override
    public void run() {
        // Crop values are passed in the order the refresher stores them.
        Bitmap bitmap = ScreenUtils.captureScrollView(refresher.activity.activityContext, refresher.activity.webView, refresher.activity.scrollView, refresher.cropX, refresher.cropY, refresher.cropWidth, refresher.cropHeight);

        String subPath = "ExampleStudio" + File.separator + "Picture";
        String fName = "SS" + System.currentTimeMillis() + ".png";
        String filePath = FileUtils.saveBitmapToFile(
                bitmap,
                PathUtils.getExternalFilesPath(refresher.activity.activityContext),
                subPath,
                fName
        );
        FileUtils.scanMediaFile(refresher.activity.activityContext, filePath);
        ToastUtils.showBlackToast(refresher.activity.getString(R.string.basetxt_save_success1212));
        AppUtils.setLinearSize(refresher.activity.webView, refresher.activity.screenWidth, refresher.activity.initWebHeight);
    }
}
