/*
 * Row of star icons used as a rating input. setupStars creates the stars, and each star's view id
 * is its index. A click passes that index to selectStar, which clamps it, steps back one when the
 * last filled star is tapped again, redraws through refreshStars and may notify the listener.
 * selectedIndex is the zero-based last filled star, or -1 for none.
 */
package com.valtarex.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;

public class MStarLayout extends LinearLayout {

    private OnStarChangeListener listener;

    private int filledStarRes;
    private int emptyStarRes;

    private int selectedIndex = -1;
    private boolean clickable;
    private int starCount;
    /**
     * When above 0, a negative position selects the first star instead of clearing the rating.
     */
    private int minStar;
    /**
     * refreshStars makes stars at this index or later INVISIBLE; it stays 0 until setStar assigns
     * it, so any earlier redraw hides every star.
     */
    private int visibleCount;

    private Context context;

    public MStarLayout(Context context) {
        super(context);
        setId(hashCode());
        this.context = context;
        setGravity(Gravity.CENTER);
    }

    /**
     * INVISIBLE keeps each hidden star's space, so the row does not shrink; children that are not
     * ImageViews are skipped.
     */
    private void refreshStars(int selectedIndex1) {
        for (int i = 0; i < starCount; i++) {
            View view = getChildAt(i);
            if (view != null && view instanceof ImageView) {
                ImageView child = (ImageView)view;
                if (i <= selectedIndex1) {
                    child.setImageResource(filledStarRes);
                } else {
                    child.setImageResource(emptyStarRes);
                }
                if (i < visibleCount) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Example with 5 stars and selectedIndex 2: position 7 clamps to 4 and fills all five,
     * position 2 steps back to 1, and position 0 when only star 0 is filled clears to -1.
     */
    public void selectStar(int position, boolean callback) {
        if (position < 0) {
            if (minStar > 0) {
                position = 0;
            } else {
                position = -1;
            }
        }
        if (position >= starCount) {
            position = starCount - 1;
        }
        if (position == selectedIndex) {
            if (position >= 0) {
                int tempPosition = position - 1;
                selectedIndex = tempPosition;
                refreshStars(selectedIndex);
            } else if (position == -1) {
                selectedIndex = -1;
                refreshStars(selectedIndex);
            } else {
                ToastUtils.showBlackToast("有未考虑的情况出现");
            }
        } else {
            selectedIndex = position;
            refreshStars(selectedIndex);
        }

        // The listener gets the zero-based index, not the star count.
        if (listener != null && callback) {
            listener.onStarChange(selectedIndex);
        }
    }

    /**
     * Without callback, selectedIndex is reset first so the step-back cannot trigger and the stars
     * land exactly on the clamped finalPosition.
     */
    public void setStar(int finalPosition, boolean callback, int starShow) {

        visibleCount = starShow;
        if (!callback) {
            selectedIndex = -1;
        }

        selectStar(finalPosition,callback);
    }

    /**
     * Returns with no change when starCount is 0 or less; initServiceScore is a zero-based index,
     * so 2 fills three stars.
     */
    public void setupStars(int filledStarRes, int emptyStarRes, int starIconWidth, int starIconHeight, int starMargin, int starCount, int initServiceScore, boolean clickable) {
        if (starCount <= 0) {
            return;
        }

        this.filledStarRes = filledStarRes;
        this.emptyStarRes = emptyStarRes;
        this.starCount = starCount;
        this.selectedIndex = initServiceScore;
        this.clickable = clickable;


        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setId(i);
            LayoutParams layoutParams = new LayoutParams(starIconWidth, starIconHeight);
            layoutParams.leftMargin = starMargin;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView);
            if (i <= this.selectedIndex) {
                imageView.setImageResource(filledStarRes);
            } else {
                imageView.setImageResource(emptyStarRes);
            }

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that CommonUtils.isRepeatClick1(500) flags as repeats are dropped;
                    // clickable is read at click time.
                    if (!CommonUtils.isRepeatClick1(500)) {
                        int position = view.getId();
                        if (MStarLayout.this.clickable) {
                            selectStar(position, true);
                        }
                    }
                }
            });

        }
    }

    public void setStarStyle(int filledStarRes, int emptyStarRes, int starIconWidth, int starIconHeight, int starMargin, int starCount, int initServiceScore, boolean clickable) {
        setupStars(filledStarRes, emptyStarRes, starIconWidth, starIconHeight, starMargin, starCount, initServiceScore, clickable);
    }

    /**
     * Converts the index to a count: -1 gives 0 and 4 gives 5.
     */
    public int getStartNum() {
        return selectedIndex + 1;
    }

    public void setMStarLayoutListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChange(int score);
    }

    public void setMinStar(int minStar) {
        this.minStar = minStar;
    }
}
