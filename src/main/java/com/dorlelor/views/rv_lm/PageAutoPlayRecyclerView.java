/*
 * A RecyclerView that drives a PageAutoPlaySnapHelper built from XML attributes for interval and
 * direction. It attaches that helper whenever a layout manager is set. A finger going down pauses
 * auto-play and lifting it resumes, while normal touch dispatch runs unchanged.
 */
package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;

public class PageAutoPlayRecyclerView extends RecyclerView {

    private PageAutoPlaySnapHelper snapHelper;

    public PageAutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public PageAutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageAutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the AutoPlayRecyclerView styleable, so both views accept the same timeInterval and
        // direction attributes, with defaults of 2000 and 2.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayRecyclerView);
        int timeInterval = typedArray.getInt(R.styleable.AutoPlayRecyclerView_timeInterval, 2000);
        int direction = typedArray.getInt(R.styleable.AutoPlayRecyclerView_direction, 2);
        typedArray.recycle();
        snapHelper = new PageAutoPlaySnapHelper(timeInterval, direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Normal dispatch runs first and its result is returned as is; the pause and resume calls
        // only run around it.
        boolean result = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (snapHelper != null) {
                    snapHelper.pause();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (snapHelper != null) {
                    snapHelper.resume();
                }
                break;
            default:
                // Any other action, cancel included, neither pauses nor resumes the helper.
                break;
        }
        return result;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The helper is attached again on every setLayoutManager call; the super constructor sets a
        // layout manager named in XML before the helper exists.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(this);
        }
    }
}
