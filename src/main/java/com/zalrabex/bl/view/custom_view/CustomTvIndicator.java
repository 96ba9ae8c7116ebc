/*
 * Draws a row of circle views, one per item, with the circle at the current position in the
 * selected color and the rest in the normal color. setCount rebuilds the row, and
 * setCurrentPosition clamps the index and recolors the circles.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomTvIndicator extends LinearLayout {

    /**
     * 总图片张数
     */
    private int count = 0;

    /**
     * 当前下标
     */
    private int currentPosition = 0;

    /**
     * 每个圆圈的View
     */
    private List<CircleBgTextView> circles = new ArrayList<>();

    /**
     * 正常的颜色
     */
    private int normalColor = Color.WHITE;

    /**
     * 选中的颜色
     */
    private int selectedColor = Color.BLACK;

    public CustomTvIndicator(Context context) {
        super(context);
    }

    /**
     * 设置图片张数
     *
     * @param count 张数
     */
    public void setCount(int count) {
        // Builds one circle per picture. Does not recolor; the next setCurrentPosition does.
        this.count = count;
        // Resets the position because the old index may fall outside the new count.
        currentPosition = 0;
        circles.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            CircleBgTextView circle = new CircleBgTextView(getContext());
            circles.add(circle);
            addView(circle);
        }
    }

    /**
     * 设置当前图片下标
     *
     * @param position 当前下表
     */
    public void setCurrentPosition(int position) {
        try {
            currentPosition = position;

            if (currentPosition < 0) {
                currentPosition = 0;
            }

            // Clamps the position into 0 to count − 1. For example, with count 5 a position of 7
            // becomes 4.
            if (currentPosition > count - 1) {
                currentPosition = count - 1;
            }

            for (int i = 0; i < count; i++) {
                CircleBgTextView vIvi = circles.get(i);
                vIvi.setCircleColor(normalColor);
            }
            // With count 0 the clamp gives −1, so this get throws and the catch only prints the
            // stack trace.
            CircleBgTextView curVI = circles.get(currentPosition);
            curVI.setCircleColor(selectedColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
