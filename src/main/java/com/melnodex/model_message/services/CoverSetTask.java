/*
 * Runs on the main handler after a cover upload succeeds. It stores the remote cover URL on the
 * model and then starts the media upload, so the video message sent later carries that URL.
 */
package com.melnodex.model_message.services;

import com.zalrabex.bl.log.DebugLog;

class CoverSetTask implements Runnable {
     final CoverUploadCallback owner;
     final String url;

    CoverSetTask(CoverUploadCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        this.owner.model.setCover(this.url);
        DebugLog.info("上传封面完成");
        CoverUploadCallback callback = this.owner;
        callback.service.uploadMedia(callback.key, callback.model);
    }
}
