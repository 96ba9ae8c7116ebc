/*
 * Builds a pull-to-refresh header of a fixed scaled height that shows one of two states. While the
 * pull is below full it shows the dot animation; once full it shows a logo with a spinning image
 * over it. Callers feed pull progress into setPullProgress, which picks the state through
 * setLoadingStatus and passes partial progress on to the dot view, and resetToPoint forces the dot
 * state. The spinner's animator is built once and is only started or cancelled as the state
 * changes.
 */
package com.dorlelor.views.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorlelor.R;
import com.dorlelor.util.ScaleUtil;

public class JPRefreshHeader extends RelativeLayout {
    private ObjectAnimator rotateAnimator;

    private RelativeLayout container;

    private AppCompatImageView rotateImage;
    private AppCompatImageView logoImage;

    private JPLoadingPoint loadingPoint;


    public JPRefreshHeader(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        int height = ScaleUtil.scaleDimen(context, 100f);

        // The header spans the parent's width. Its height is the scaled 100 value, which is also
        // the side of the square container and of both images.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setBackgroundColor(Color.TRANSPARENT);

        container = new RelativeLayout(context);
        container.setId(container.hashCode());
        // The square container is centred horizontally. The logo and spinner images are stacked in
        // it at the same size, and the spinner is added last so it draws over the logo.
        LayoutParams containerParams = new LayoutParams(height, height);
        containerParams.addRule(CENTER_HORIZONTAL, TRUE);
        container.setLayoutParams(containerParams);
        addView(container);

        logoImage = new AppCompatImageView(context);
        logoImage.setId(logoImage.hashCode());
        LayoutParams logoParams = new LayoutParams(height, height);
        logoParams.addRule(CENTER_HORIZONTAL, TRUE);
        logoImage.setLayoutParams(logoParams);
        logoImage.setImageResource(R.drawable.jp_refresh_logo);
        container.addView(logoImage);

        rotateImage = new AppCompatImageView(context);
        rotateImage.setId(rotateImage.hashCode());
        LayoutParams rotateParams = new LayoutParams(height, height);
        rotateParams.addRule(CENTER_HORIZONTAL, TRUE);
        rotateImage.setLayoutParams(rotateParams);
        rotateImage.setImageResource(R.drawable.jp_refresh_rotate);
        container.addView(rotateImage);

        loadingPoint = new JPLoadingPoint(context);

        loadingPoint.setId(loadingPoint.hashCode());
        // The dot view fills the header's width and height and is aligned to the bottom, so the
        // bottom edge it draws from is the header's bottom.
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        loadingPoint.setLayoutParams(pointParams);

        addView(loadingPoint);


        // Turns the spinner image once per second at a linear pace and repeats without end until
        // cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 359f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

    }


    /**
     * Shows the container and hides the dots when loading, and does the reverse otherwise. The
     * argument is unboxed, so a null Boolean throws NullPointerException.
     */
    private void setLoadingStatus(Boolean isLoading) {
        if (isLoading) {
            container.setVisibility(VISIBLE);
            loadingPoint.setVisibility(GONE);
            // Starts the animator unless it is both started and running, so repeated calls at full
            // progress do not restart the turn.
            if (!rotateAnimator.isStarted() || !rotateAnimator.isRunning())
                rotateAnimator.start();
        } else {
            container.setVisibility(GONE);
            loadingPoint.setVisibility(VISIBLE);
            if (rotateAnimator.isRunning())
                rotateAnimator.cancel();
        }
    }


    public void resetToPoint() {
        setLoadingStatus(false);
    }

    public void setPullProgress(float progress) {
        // Any progress below 1 shows the dots drawn at that percent. Progress of 1 or more
        // switches to the spinner and leaves the dot percent as it was.
        if (progress < 1.0) {
            setLoadingStatus(false);
            loadingPoint.setPercent(progress);
        } else {
            setLoadingStatus(true);
        }
    }

    public JPRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JPRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the children are built once per instance.
        initViews(context);
    }
}
