/*
 * Runs wheel work on the handler's looper thread, because the timer tasks only post message codes.
 * Code 1000 redraws, 2000 settles the wheel after a fling, and 3000 reports the selected item.
 * Unknown codes are ignored.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler
    {

        WheelView wheelView;

        WheelHandler(WheelView wheelView)
        {
            this.wheelView = null;
            this.wheelView = wheelView;
        }

        public final void handleMessage(Message msg)
        {
            switch (msg.what) {
                default:
                    break;
                case 2000:
                    if(wheelView != null){
                    wheelView.smoothScroll(WheelView.ACTION.FLING);}
                    break;

                case 3000:
                    if(wheelView != null){
                    wheelView.onItemSelected();}
                    break;
                case 1000:
                    if(wheelView != null){
                    wheelView.invalidate();}
                    break;
            }
        }
    }
