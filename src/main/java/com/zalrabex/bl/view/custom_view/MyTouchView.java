/*
 * A View passes its touch events to a GestureDetector when one is set and otherwise falls back to
 * the default View handling; a ClickListener given through setMClickListener is stored.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MyTouchView extends View{
    private Context context;
    private ClickListener clickListener;

    private GestureDetector gestureDetector = null;

    public MyTouchView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector's result decides whether the event counts as consumed.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setMClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener{
    }
}
