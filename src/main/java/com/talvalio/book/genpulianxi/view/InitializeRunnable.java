/*
 * Runs when ClipViewListener.release posts it. It shows a toast with a string resource and brings
 * back the bottom control that initView and the lead-in hide.
 */
package com.talvalio.book.genpulianxi.view;

import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

class InitializeRunnable implements Runnable {
    final ClipViewListener clipViewListener;

    InitializeRunnable(ClipViewListener clipViewListener) {
        this.clipViewListener = clipViewListener;
    }

    @Override
    public void run() {
        ToastUtils.showBlackToast(this.clipViewListener.layout.context.getString(R.string.basetxt_initialetion3321));
        this.clipViewListener.layout.controlView.showBottomControl();
    }
}
