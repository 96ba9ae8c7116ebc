/*
 * Decelerates a wheel after a fling. Each run moves the shared totalScrollY by a step based on the
 * current velocity, moves the velocity 20 closer to zero, and posts 1000 so the handler redraws.
 * Once the speed is 20 or less, it cancels the wheel's running future and posts 2000, which makes
 * the handler settle the wheel with a FLING smooth scroll.
 */
package com.dorlelor.views.view_common.wheelviews;

final class FlingTask extends java.util.TimerTask {

    final float initialVelocity;
    final WheelView wheelView;
    float currentVelocity;

    FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet set the starting velocity.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public void run() {

        if (this.currentVelocity == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 and keeps its sign: 3500 becomes 2000, and
            // -2600 becomes -2000.
            if (Math.abs(this.initialVelocity) > 2000F) {
                if (this.initialVelocity > 0.0F) {
                    this.currentVelocity = 2000.0F;
                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.currentVelocity) < 0.0F || Math.abs(this.currentVelocity) > 20F) {
            // Pixels per run are velocity*10/1000, truncated: 2000 gives 20 and 90 gives 0. A
            // positive velocity lowers totalScrollY.
            int offset = (int) ((this.currentVelocity * 10F) / 1000F);
            wheelView.totalScrollY -= offset;
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                // The limits are in pixels relative to initPosition: with initPosition 2,
                // itemHeight 50 and 10 items, top is -100 and bottom is 350.
                float top = ((float) (-wheelView.initPosition)) * itemHeight;
                float bottom = ((float) (wheelView.getItemsCount() - 1 - wheelView.initPosition)) * itemHeight;
                double margin = 0.3D * (double) itemHeight;
                int scrollY = wheelView.totalScrollY;
                if ((double) scrollY - margin < (double) top)
                    top = scrollY + offset;
                else if ((double) scrollY + margin > (double) bottom)
                    bottom = offset + scrollY;
                // bounce back when the scroll passes the first or last item
                if (scrollY <= top) {
                    wheelView.totalScrollY = (int) top;
                    this.currentVelocity = 40F;
                } else if (scrollY >= bottom) {
                    wheelView.totalScrollY = (int) bottom;
                    this.currentVelocity = -40F;
                }
            }

            // A capped 2000 loses 20 per run, so it reaches 20 and ends after 99 runs.
            if (this.currentVelocity < 0.0F)
                this.currentVelocity += 20F;
            else
                this.currentVelocity -= 20F;


            wheelView.handler.sendEmptyMessage(1000);
        } else {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
        }
    }
}
