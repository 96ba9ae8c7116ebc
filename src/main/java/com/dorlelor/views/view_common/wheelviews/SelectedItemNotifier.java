/*
 * Runnable that passes the wheel's current item index to onItemSelectedListener, which must be set
 * before it runs.
 */
package com.dorlelor.views.view_common.wheelviews;

final class SelectedItemNotifier implements Runnable
{
    final WheelView wheelView;
    SelectedItemNotifier(WheelView wheelView)
    {
        this.wheelView = wheelView;
    }

    public final void run()
    {
        this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
    }


}
