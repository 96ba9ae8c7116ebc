/*
 * Builds a vertical strip on a light background: a horizontal row with a left arrow image, a
 * centred date-range text and a right arrow image, and under that row a centred line showing a
 * count. The constructor creates and styles every child, then fills both texts with defaults
 * through the two public setters. Callers change the contents later by calling setClassNumTvData
 * and setTime.
 */
package com.valtarex.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;

public class TimeTableDateLayout extends BaseLinearLayout {
    /**
     * Fetched as a field initializer, so the helper already exists when the constructor body uses
     * it for every size, margin and text style.
     */
    ParamsUtil layoutHelper = ParamsUtil.Companion.getInstance14();
    BaseImageView leftArrow;
    BaseTextView classNumText, dateText;
    BaseImageView rightArrow;

    private Context context;

    public TimeTableDateLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_F0F5FA));

        // The row holds the arrows and the date. It is added before classNumText, so in this
        // vertical layout it sits above the count line.
        LinearLayout linearLayout = new BaseLinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The row's height of 43 is the same as the arrows' size, so the arrows fill the row's
        // height.
        layoutHelper.applyScaledLayoutParamsWidthMix(layoutHelper.getTypeLinear(), linearLayout, layoutHelper.getMatchParent(), 43, layoutHelper.getNoMargin(), layoutHelper.getNoMargin());
        addView(linearLayout);

        leftArrow = new BaseImageView(context);
        layoutHelper.applyScaledLayoutParams(layoutHelper.getTypeLinear(), leftArrow, 43, 43, layoutHelper.getNoMargin(), layoutHelper.getNoMargin());
        leftArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftArrow.setImageResource(R.drawable.dotv_s_pk_zuojiantou);
        linearLayout.addView(leftArrow);

        dateText = new BaseTextView(context);
        // The date's fixed width of 200 keeps the two arrows a steady distance apart whatever the
        // text length. Centre gravity places the text midway between them.
        layoutHelper.applyScaledLayoutParams(layoutHelper.getTypeLinear(), dateText, 200, layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin());
        layoutHelper.setTextStyle(dateText, getResources().getColor(R.color.color_868fbf), 30);
        dateText.setGravity(Gravity.CENTER);
        linearLayout.addView(dateText);

        rightArrow = new BaseImageView(context);
        layoutHelper.applyScaledLayoutParams(layoutHelper.getTypeLinear(), rightArrow, 43, 43, layoutHelper.getNoMargin(), layoutHelper.getNoMargin());
        rightArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightArrow.setImageResource(R.drawable.dotv_s_pk_youjiantou);
        linearLayout.addView(rightArrow);

        classNumText = new BaseTextView(context);
        layoutHelper.applyScaledLayoutParamsWidthMix(layoutHelper.getTypeLinear(), classNumText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin());
        layoutHelper.setTextStyle(classNumText, getResources().getColor(R.color.color_868fbf), 24);
        classNumText.setGravity(Gravity.CENTER);
        addView(classNumText);

        // Defaults let the view show content before any data arrives. These calls must stay after
        // classNumText and dateText are created, because the setters dereference them.
        setClassNumTvData(0);
        setTime("01.01", "01.07");
    }

    public void setClassNumTvData(int classNum) {
        // With classNum 3 the text reads the tt_apply string, " 3 ", then the tt_apply_unit
        // string, with single spaces around the number.
        classNumText.setText(getResources().getString(R.string.tt_apply) + " " + classNum + " " + getResources().getString(R.string.tt_apply_unit));
    }

    public void setTime(String startTime, String endTime) {
        // The arguments are joined with a hyphen and not checked, so setTime("01.01", "01.07")
        // shows "01.01-01.07", and a null argument appears as "null".
        dateText.setText(startTime + "-" + endTime);
    }

}
