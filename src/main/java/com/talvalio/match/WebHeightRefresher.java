/*
 * Prepares the WebView for a long screenshot. run multiplies the page's reported content height by
 * the WebView scale; when the result exceeds initWebHeight the WebView is resized to it and both
 * views are measured again. In every case a ScreenshotSaver is then posted 33 ms later on the
 * current looper to capture and save the image.
 */
package com.talvalio.match;

import android.os.Handler;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;

class WebHeightRefresher implements Runnable {
    final MatchWebCommonActivity activity;

    final int cropX, cropY, cropWidth, cropHeight;
    final int contentHeight;

    WebHeightRefresher(MatchWebCommonActivity outer, int totalH, int startY, int startX, int width, int height) {
        this.activity = outer;

        contentHeight = totalH;
        // cropX receives startY and cropY receives startX, and ScreenshotSaver passes them on in
        // that order.
        cropX = startY;
        cropY = startX;
        cropWidth = width;
        cropHeight = height;
    }

    @Override
    public void run() {
        // Example: content height 1500 at scale 2.0 gives 3000, which exceeds an initWebHeight of
        // 1902, so the WebView becomes 3000 px tall.
        int pH = (int) (contentHeight * activity.webView.getScale());
        LogUtils.debug("log", "pH:" + pH + "  webC.getScale():" + activity.webView.getScale() + " initWebHeight:" + activity.initWebHeight);
        if (pH > activity.initWebHeight) {
            AppUtils.setLinearSize(activity.webView, activity.screenWidth, pH);
            AppUtils.measureView(activity.webView);
            AppUtils.measureView(activity.scrollView);
        }

        Handler handler = new Handler();
        handler.postDelayed(new ScreenshotSaver(this), 33);
    }
}
