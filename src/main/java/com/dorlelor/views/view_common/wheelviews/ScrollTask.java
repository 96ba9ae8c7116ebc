/*
 * Eases the wheel towards a target offset. Each run moves totalScrollY by a tenth of the remaining
 * distance, at least one pixel, and posts 1000 for a redraw. Once one pixel or less remains, or a
 * non-loop wheel reaches its first or last item, it cancels the future and posts 3000 to report
 * the selection.
 */
package com.dorlelor.views.view_common.wheelviews;

final class ScrollTask extends java.util.TimerTask {

    final WheelView wheelView;
    int remainingDistance;
    int startDistance;
    int step;

    ScrollTask(WheelView wheelView, int remainingDistance) {
        this.wheelView = wheelView;
        this.startDistance = remainingDistance;
        //这个属性理论上应该是和初始值一样,然后才不断的更新的
        this.remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }


    @Override
    public void run() {
        if (this.remainingDistance == Integer.MAX_VALUE)
            this.remainingDistance = this.startDistance;
        // For example, 45 remaining gives a step of 4, while -7 truncates to 0 and is forced to
        // -1.
        this.step = (int) (remainingDistance * 0.1F);
        if (step == 0) {
            if (remainingDistance < 0)
                step = -1;
            else
                step = 1;
        }
        if (Math.abs(remainingDistance) <= 1) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(3000);
        } else {
            this.wheelView.totalScrollY += step;
            if (!this.wheelView.isLoop) {
                float itemHeight = this.wheelView.itemHeight;
                float top = ((float) (-this.wheelView.initPosition)) * itemHeight;
                float bottom = ((float) (this.wheelView.getItemsCount() - 1 - this.wheelView.initPosition)) * itemHeight;
                int scrollY = this.wheelView.totalScrollY;
                if (scrollY <= top || scrollY >= bottom) {
                    // The step is undone so the offset stays strictly inside the top and bottom
                    // limits.
                    this.wheelView.totalScrollY -= step;
                    this.wheelView.cancelFuture();
                    this.wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            this.wheelView.handler.sendEmptyMessage(1000);
            this.remainingDistance -= step;
        }
    }
}
