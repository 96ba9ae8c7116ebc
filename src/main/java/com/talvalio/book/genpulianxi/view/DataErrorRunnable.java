/*
 * Runs when ClipViewListener.reset posts it, and shows a black toast whose text is a string
 * resource read through the layout's context.
 */
package com.talvalio.book.genpulianxi.view;

import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

class DataErrorRunnable implements Runnable {
    final ClipViewListener clipViewListener;

    DataErrorRunnable(ClipViewListener clipViewListener) {
        this.clipViewListener = clipViewListener;
    }

    @Override
    public void run() {
        ToastUtils.showBlackToast(this.clipViewListener.layout.context.getString(R.string.basetxt_failedn_data2621));
    }
}
