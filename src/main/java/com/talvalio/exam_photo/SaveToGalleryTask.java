/*
 * Downloads the watermark-free photo into an OblaVik/Picture folder under the app's external files
 * path, asks the media scanner to index the saved file, then posts HideLoadingAndFinishTask to the
 * main thread. It runs on the thread started by showResultImage, so only the final UI step is sent
 * back to the activity.
 */
package com.talvalio.exam_photo;

import android.media.MediaScannerConnection;

import com.dorlelor.util.device.DownloadUtils;
import com.zalrabex.bl.utils.FileUtils;

import java.io.File;

class SaveToGalleryTask implements Runnable {
    final ExamPhotoResultActivity activity;
    final String                  url;

    SaveToGalleryTask(ExamPhotoResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {

        // 保存目录
        String path = "OblaVik" + File.separator + "Picture";
        // The name is "ID_Photo" plus everything after the last slash: ".../img/a1.jpg" gives
        // "ID_Photoa1.jpg"; a URL with no slash gives lastIndexOf -1, so the whole URL is used.
        String suffix = url.substring(url.lastIndexOf("/") + 1);
        String fileName = "ID_Photo" + suffix;
        String _url = DownloadUtils.downloadFileToDir(
                url,
                FileUtils.getExternalFilesPath(activity.context),
                path,
                fileName
        );

        // 让图库看到新保存的文件
        MediaScannerConnection.scanFile(activity.context, new String[]{_url}, null, null);


        // The loading panel and finish call touch views, so they are posted to the main thread
        // rather than run here.
        activity.runOnUiThread(new HideLoadingAndFinishTask(this));

    }
}
