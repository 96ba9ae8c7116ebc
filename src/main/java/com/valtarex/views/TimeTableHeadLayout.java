/*
 * Draws a one-row week header split into eight equal columns: an empty corner cell in column 0 and
 * seven day labels in columns 1 to 7, whose texts come from CommonData's week days. The
 * constructor creates every child with wrap-content params. Real sizes and positions are set only
 * when onLayout sees a new nonzero measured size: it derives cellWidth and cellHeight, then
 * layoutCells positions each child. dispatchDraw paints the grid lines over the children with
 * linePaint, but only after cellWidth has been computed.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtarex.utils.CommonData;
import com.valtarex.utils.ParamsUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeTableHeadLayout extends FrameLayout {

    private ParamsUtil layoutHelper;
    private CommonData commonData;

    private TextView cornerLabel;
    /**
     * Day labels are kept in column order, so list index i sits in column i + 1.
     */
    private List<TextView> dayViews = new ArrayList<TextView>();

    int backgroundColor, gridColor, textColor, gridPadding;
    float textSize;
    private Context context;

    /**
     * These hold the last size seen in onLayout and stay 0 until the first layout pass. That keeps
     * dispatchDraw from drawing lines too early.
     */
    private int width, height, cellWidth, cellHeight;

    // 绘线对象
    Paint linePaint;

    public TimeTableHeadLayout(Context context, int bgColor, int gridColor, int textColor, int gridPadding, float textSize, int lineColor) {
        super(context);
        this.context = context;

        this.backgroundColor = bgColor;
        this.gridColor = gridColor;
        this.textColor = textColor;
        this.gridPadding = gridPadding;
        this.textSize = textSize;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);

        setId(hashCode());
        layoutHelper = ParamsUtil.Companion.getInstance14();
        commonData = CommonData.getInstance();

        // Both views read the context, colours and textSize assigned above, so these calls must
        // come after those assignments.
        createCornerView();
        createDayViews();
    }

    private void createCornerView() {
        cornerLabel = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cornerLabel.setLayoutParams(params);
        cornerLabel.setBackgroundColor(backgroundColor);
        cornerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cornerLabel.setTextColor(textColor);
        cornerLabel.setGravity(Gravity.CENTER);
        cornerLabel.setSingleLine();
        cornerLabel.setMaxLines(1);
        addView(cornerLabel);
    }

    // 调整子 View 的布局
    public void layoutCells() {
        // The corner keeps offset 0 and day i gets (i + 1) * cellWidth. For example, with
        // cellWidth 100 the first day is placed at 100 and the seventh at 700.
        layoutHelper.applyMargins(cornerLabel, cellWidth, cellHeight, layoutHelper.getNoMargin(), layoutHelper.getNoMargin());
        for (int i = 0; i < dayViews.size(); i++) {
            TextView dayView = dayViews.get(i);
            layoutHelper.applyMargins(dayView, cellWidth, cellHeight, (i + 1) * cellWidth, layoutHelper.getNoMargin());
        }
    }

    // 创建星期 TextView
    public void createDayViews() {
        // i runs from 1 to 7 and reads week days 0 to 6, so the list needs at least seven entries
        // or get() throws. The + "" turns a null entry into "null".
        for (int i = 1; i < 8; i++) {
            TextView dayView = new TextView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dayView.setLayoutParams(params);
            dayView.setBackgroundColor(backgroundColor);
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dayView.setTextColor(textColor);
            dayView.setText(commonData.getWeekDays().get(i - 1) + "");
            dayView.setGravity(Gravity.CENTER);

            addView(dayView);
            dayViews.add(dayView);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // cellWidth is also 0 when the width is under 8 pixels, since it comes from integer
        // division; in that case nothing is drawn.
        if (cellWidth > 0) {
            //画左竖线
            canvas.drawLine(cellWidth, 0, cellWidth, height, linePaint);
            //画下横线
            canvas.drawLine(0, cellHeight, width, cellHeight, linePaint);
            //画上横线
            canvas.drawLine(0, 1, width, 1, linePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Sizes are recomputed only when a positive dimension has changed, so layoutCells runs
        // once per size change rather than on every layout pass.
        if ((w > 0 && w != width) || (h > 0 && h != height)) {
            width = w;
            height = h;
            // Integer division: a width of 803 gives a cellWidth of 100, and the 3-pixel remainder
            // is left unused at the right edge.
            cellWidth = w / 8;
            cellHeight = h;
            layoutCells();
        }
    }

}
