/*
 * Defines a LinearLayout subclass that only stores a touch flag set through setCanTouch.
 */
package com.zalrabex.bl.view.custom_view;

import android.widget.LinearLayout;

public class AddOrSubLayout extends LinearLayout {

    private boolean canTouch;

    protected AddOrSubLayout(){
        super(null);
    }


    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
