/*
 * Handles the button the user picks in the compression-failure dialog, using the service, key,
 * model and output path held by the prompt.
 */
package com.melnodex.model_message.services;

import android.view.View;

import com.valtarex.views.viewd.OptionDialog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.FileUtils;

class ChoiceCallback implements     OptionDialog.OptionClickListener {
     final CompressFailPrompt prompt;

    ChoiceCallback(CompressFailPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onOptionSelected(View view, String s, OptionDialog optionDialog) {
        // Confirm uploads the cover and then the model's current upload path, which still points
        // at the uncompressed video. Labels other than these two do nothing.
        if (CommonUtils.isStringEqual(s, "确定")) {
            this.prompt.service.uploadCover(this.prompt.key, this.prompt.model);
        } else if (CommonUtils.isStringEqual(s, "取消")) {
            // Cancel deletes the compression output and fails the task, and failing the task is
            // what frees the upload queue.
            FileUtils.deleteRecursively(this.prompt.videoPath);
            this.prompt.service.finishUpload(this.prompt.key, -1, "", this.prompt.model);
        }

    }
}
