/*
 * Turns a fling gesture into a wheel scroll. Only the vertical velocity is forwarded to scrollBy,
 * and returning true marks the fling as consumed.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.view.GestureDetector;
import android.view.MotionEvent;

 final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    WheelView wheelView;

    FlingGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }


    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(wheelView != null){
        wheelView.scrollBy(velocityY);}
        return true;
    }

}
