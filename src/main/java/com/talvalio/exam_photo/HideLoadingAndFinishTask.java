/*
 * Runs on the main thread once SaveToGalleryTask is done: hides the loading panel and closes the
 * activity with result code 333 and the image URL.
 */
package com.talvalio.exam_photo;

import android.view.View;

class HideLoadingAndFinishTask implements Runnable {
    final SaveToGalleryTask saveToGalleryTask;

    HideLoadingAndFinishTask(SaveToGalleryTask saveToGalleryTask) {
        this.saveToGalleryTask = saveToGalleryTask;
    }

    @Override
    public void run() {
        saveToGalleryTask.activity.loadingLayout.setVisibility(View.GONE);
        saveToGalleryTask.activity.finishWithResult(333, saveToGalleryTask.url);
    }
}
