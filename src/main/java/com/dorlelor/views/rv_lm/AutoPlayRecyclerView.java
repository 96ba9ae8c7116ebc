/*
 * A RecyclerView that reads an auto-play interval and direction from XML attributes and builds an
 * AutoPlaySnapHelper with them. It attaches that helper each time a layout manager is set. Touch
 * handling pauses the helper when a finger goes down and resumes it when the finger lifts.
 */
package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;

public class AutoPlayRecyclerView extends RecyclerView {

    private AutoPlaySnapHelper autoPlayHelper;

    public AutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayRecyclerView);
        // When the attributes are absent, the interval defaults to 2000 and the direction to 2.
        int timeInterval = typedArray.getInt(R.styleable.AutoPlayRecyclerView_timeInterval, 2000);
        int direction = typedArray.getInt(R.styleable.AutoPlayRecyclerView_direction, 2);
        // Releases the TypedArray once both values are read.
        typedArray.recycle();
        autoPlayHelper = new AutoPlaySnapHelper(timeInterval, direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event goes through normal dispatch first and its result is returned unchanged; the
        // helper calls only add a pause and resume around it.
        boolean result = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoPlayHelper != null) {
                    autoPlayHelper.pause();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (autoPlayHelper != null) {
                    autoPlayHelper.resume();
                }
                break;
            // Any other action, cancel included, leaves the helper as it is.
            default:
                break;
        }
        return result;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The super constructor sets a layout manager named in XML before the helper exists.
        if (autoPlayHelper != null) {
            // Attaching here binds the helper to whichever layout manager is now current.
            autoPlayHelper.attachToRecyclerView(this);
        }
    }
}
