/*
 * Builds five ImageView stars in the constructor and keeps the rating in starCount. setStar clamps
 * the rating, redraws every child as on or off and can tell the listener. Each star's click calls
 * setStar with its own 1-based number and notify true, but only while the view is enabled.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分: a row of five stars. Tapping star n (1-5) sets the rating to n and tells the listener;
 * setStar shows a given rating. Disabled, it only shows.
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int starCount;
    private OnRatingListener onRatingListener;

    public interface OnRatingListener {
        void onRatingChanged(Object ratingBar, int stars);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star captures its own number, so the third star (i 2) sets 3.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.star_big_off);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setStar(stars, true);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.onRatingListener = listener;
    }

    public int getStarCount() {
        return starCount;
    }

    /** Shows count stars lit (clamped to 0..5); notify also tells the listener. */
    public void setStar(int count, boolean notify) {
        // Clamping: -2 gives 0 and 7 gives 5. Child i is lit when i < starCount, so a rating of 3
        // lights children 0, 1 and 2.
        starCount = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
        if (notify && onRatingListener != null) {
            onRatingListener.onRatingChanged(this, starCount);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            // When disabled, the stars also stop taking clicks, on top of the isEnabled check in
            // each click handler.
            getChildAt(i).setClickable(enabled);
        }
    }
}
