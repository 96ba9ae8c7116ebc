/*
 * Frame layout that can show two translucent side images whose widths scale with its height. The
 * images start hidden with zero-size params. Each time the measured size changes, layoutImages
 * checks LevelStyleTable.hasBorder and either positions both images and shows them, or hides them.
 * A change to hasBorder alone therefore has no effect until the next size change. Two setters
 * choose between a fully transparent and a translucent white background.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;

public class ZgTcLiveBgLayout extends FrameLayout {
    private Context context;
    private ImageView leftImage;
    private ImageView rightImage;

    public ZgTcLiveBgLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ZgTcLiveBgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
        leftImage.setImageResource(R.drawable.zgtc_live_black_horizontal_left);
        LayoutParams leftParams = new LayoutParams(0, 0);
        leftImage.setLayoutParams(leftParams);
        addView(leftImage);
        leftImage.setAlpha(0.2f);
        leftImage.setVisibility(GONE);

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rightImage.setImageResource(R.drawable.zgtc_live_black_horizontal_right);
        LayoutParams rightParams = new LayoutParams(0, 0);
        rightImage.setLayoutParams(rightParams);
        addView(rightImage);
        rightImage.setAlpha(0.2f);
        rightImage.setVisibility(GONE);
    }

    public void setWhiteBackground() {
        // The colour's alpha is 0, so this clears the background to fully transparent.
        setBackgroundColor(0x00ffffff);
    }

    public void setDimBackground() {
        // Alpha 0x60 is 96 of 255, about 38% opaque white over whatever is behind.
        setBackgroundColor(0x60ffffff);
    }


    private int layoutWidth;
    private int layoutHeight;

    private void layoutImages() {
        try {
            if (LevelStyleTable.hasBorder) {
                // Both widths derive from the height. For a 2000x1000 layout, the left image is
                // 1060x1000 at x 0, and the right image is 320x1000 at x 1680, flush with the
                // right edge.
                int leftWidth = (int) (1.06f * (float) layoutHeight);
                int leftHeight = layoutHeight;

                AppUtils.setFrameLayoutParams(leftImage, leftWidth, leftHeight, 0, 0);
                int rightWidth = (int) (0.32f * (float) layoutHeight);
                int rightHeight = layoutHeight;
                int rightStartX = layoutWidth - rightWidth;


                AppUtils.setFrameLayoutParams(rightImage, rightWidth, rightHeight, rightStartX, 0);

                leftImage.setVisibility(VISIBLE);
                rightImage.setVisibility(VISIBLE);
            } else {
                leftImage.setVisibility(GONE);
                rightImage.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int currWidth = getMeasuredWidth();
        int currHeight = getMeasuredHeight();
        if (currWidth != layoutWidth || layoutHeight != currHeight) {
            layoutWidth = currWidth;
            layoutHeight = currHeight;
            layoutImages();
        }
    }
}
