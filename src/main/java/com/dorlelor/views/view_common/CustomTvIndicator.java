/*
 * Shows a row of count CircleBgTextView dots and marks one as selected by coloring it
 * selectedColor, while all the others get normalColor. The attribute constructor reads sizes,
 * spacing, count and both colors from the CustomIndicator styleable and builds the dots at once.
 * setCount rebuilds them, and setCurrentPosition moves the selection within range.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorlelor.R;
import com.zalrabex.bl.view.custom_view.CircleBgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TextView 圆点指示器
 */
public class CustomTvIndicator extends LinearLayout{


    private int margin;
    private int circleWidth;
    private int circleHeight;
    private Context context;

    /**
     * Number of dots; circleViews holds this many entries after initViews completes.
     */
    private int count = 0;
    private int currentPosition = 0;

    private int normalColor;
    private int selectedColor;




    /**
     * Kept in step with the child views so a dot can be recolored by index.
     */
    private List<CircleBgTextView> circleViews = new ArrayList<>();


    /**
     * Builds no dots and leaves the context field unset; only the attribute constructor creates
     * them.
     */
    public CustomTvIndicator(Context context) {
        super(context);
    }

    public CustomTvIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomIndicator);
        // A width or height of 0 means wrap content in initViews; count defaults to one dot.
        margin = (int) typedArray.getDimension(R.styleable.CustomIndicator_margin, 0);
        circleWidth = (int) typedArray.getDimension(R.styleable.CustomIndicator_cwidth, 0);
        circleHeight = (int) typedArray.getDimension(R.styleable.CustomIndicator_cheight, 0);
        count = typedArray.getInteger(R.styleable.CustomIndicator_count, 1);
        normalColor = typedArray.getColor(R.styleable.CustomIndicator_normalColor, Color.WHITE);
        selectedColor = typedArray.getColor(R.styleable.CustomIndicator_selectedColor, Color.BLACK);
        typedArray.recycle();
        initViews();    //初始化Views
    }

    /**
     * 初始化View
     */
    private void initViews() {
        try {

            // Clears the old dots so a rebuild keeps no stale entries; setCount removes the
            // matching child views first.
            circleViews.clear();
            CircleBgTextView circleView;
            for (int i = 0; i < count; i++) {
                circleView = new CircleBgTextView(context);
                circleViews.add(circleView);


                LayoutParams layoutParams = new LayoutParams(circleWidth == 0 ? LayoutParams.WRAP_CONTENT : circleWidth,
                        circleHeight == 0 ? LayoutParams.WRAP_CONTENT : circleHeight);
                // Margin goes only between dots: 3 dots with an 8 px margin give two gaps and no
                // trailing space.
                if (i != count - 1)
                    layoutParams.rightMargin = margin;
                circleView.setLayoutParams(layoutParams);
                circleView.setCircleColor(normalColor);
                addView(circleView);
            }
            // Each build starts with the first dot selected.
            setCurrentPosition(0);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }




    /**
     * The dots are built again for the new number, and the first one is selected.
     */
    public void setCount(int count) {
        this.count = count;
        this.currentPosition = 0;
        removeAllViews();
        initViews();
    }

    public void setCurrentPosition(int position) {

        try {
            this.currentPosition = position;
            // Clamped to 0..count-1: with count 4, -2 becomes 0 and 7 becomes 3. With count 0 the
            // index becomes -1, the lookup throws, and the catch prints it with no dot selected.
            if(position < 0)
                this.currentPosition = 0;
            if(this.currentPosition > count - 1)
                this.currentPosition = count - 1;
            //每次都先将所有点设为未选择状态
            for (int i = 0; i < count; i++) {
                circleViews.get(i).setCircleColor(normalColor);
            }
            //将当前position设为选择状态
            circleViews.get(this.currentPosition).setCircleColor(selectedColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
