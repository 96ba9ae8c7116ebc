/*
 * Receives the result of a video cover upload. A failure ends the task through finishUpload. A
 * success schedules a CoverSetTask on the main handler to continue with the media upload.
 */
package com.melnodex.model_message.services;

import com.valtarex.cloud.CosUploader;
import com.melnodex.model_message.models.UpIMModel;
import com.zalrabex.bl.log.DebugLog;

class CoverUploadCallback implements CosUploader.SingleUploadListener {
     final NUpServices service;
     final UpIMModel model;
     final String key;

    CoverUploadCallback(NUpServices serv, UpIMModel m, String k) {
        this.service = serv;
        this.model = m;
        this.key = k;
    }

    @Override
    public void onError(String code, String msg) {
        DebugLog.info("上传封面失败2");
        this.service.finishUpload(this.key, -1, "", this.model);
    }

    @Override
    public void onSuccess3(String downloadUrl) {
        DebugLog.info("上传封面完成 啦");
        // Posting runs the model update and the next upload on the handler's thread 100 ms later,
        // rather than inside this callback.
        NUpServices.mainHandler.postDelayed(new CoverSetTask(this, downloadUrl), 100L);
        DebugLog.info("上传封面完成 啦2");
    }
}
