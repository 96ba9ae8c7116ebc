/*
 * Shows a dialog that asks whether to upload the original video after compression failed, and
 * passes the user's choice to a ChoiceCallback built from this object. It is run on the UI thread,
 * and the fields it holds are what that callback reads.
 */
package com.melnodex.model_message.services;

import com.valtarex.views.viewd.OptionDialog;
import com.melnodex.model_message.models.UpIMModel;
import com.zalrabex.bl.base.ActivityStack;

import java.util.ArrayList;

class CompressFailPrompt implements Runnable {
     final NUpServices service;
     final String key;
     final UpIMModel model;
     /**
      * Path of the compression output, deleted if the user cancels.
      */
     final String videoPath;

    CompressFailPrompt(NUpServices serv, String k, UpIMModel m, String v) {
        this.service = serv;
        this.key = k;
        this.model = m;
        this.videoPath = v;
    }

    @Override
    public void run() {
        ArrayList<String> options = new ArrayList();
        options.add("取消");
        options.add("确定");
        // Types pair with options by position, so cancel gets 1 and confirm gets 0. Both lists
        // must keep the same length and order.
        ArrayList<Integer> types = new ArrayList();
        types.add(1);
        types.add(0);
                // The dialog attaches to whichever activity is on top of ActivityStack when this
                // runs.
                com.valtarex.views.viewd.OptionDialog dialog = new OptionDialog(ActivityStack.getInstance().getTopActivity());
        dialog.setContent("视频压缩失败，是否上传原视频");
        dialog.setOverlayColor(0);
        dialog.setOptions(options, types);
        dialog.setOptionClickListener(new ChoiceCallback(this));
        dialog.show();
    }
}
