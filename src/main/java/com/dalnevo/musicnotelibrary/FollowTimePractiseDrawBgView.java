/*
 * Draws two stretched five-line staves sized to the view, plus an optional highlighted cursor, and
 * exposes the computed line geometry to callers. Each constructor runs init, which fixes the
 * spacing constants and creates the paints. onLayout rebuilds the geometry only when the measured
 * size changes, and onDraw paints from the lists that the rebuild fills. buildLines fills three
 * lists in one loop: the staff lines that get drawn, a denser list of positions at half-line
 * steps, and the outermost ledger positions. setVerticalLine swaps the cursor rectangle and its
 * colour, then requests a redraw.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FollowTimePractiseDrawBgView extends View {


    public FollowTimePractiseDrawBgView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Staff lines stored as zero-height rectangles whose top equals bottom; cleared and refilled
     * on every size change, and the only list onDraw strokes.
     */
    List<RectF> fiveLines = new ArrayList<>();//五线谱
    /**
     * Every line and space position, half a line step apart, in top-to-bottom order within each
     * group: 13 entries per five-line group, so 26 with the default counts.
     */
    List<RectF> allLineRects = new ArrayList<>();//所有线条坐标
    /**
     * Positions two half-steps above each group's top line and below its bottom line, in the order
     * group 0 top, group 0 bottom, group 1 top, group 1 bottom.
     */
    List<RectF> peakLines = new ArrayList<>();//高频线坐标

    private float lineGap;//行间隙
    private float strokeWidth;//线宽
    private float bottomOffset;
    private float leftX;
    private float lineRight;

    private float screenHeight;
    private float screenWidth;

    private int width;
    private int height;
    private float topOffset;

    private Paint linePaint;
    private Paint accentPaint;
    private Paint cursorPaint;

    private RectF selectedLine;
    private int selectedIndex=-1;
    private RectF verticalLine;//当前高亮竖线
    private int topLineCount =5;
    private int bottomLineCount =5;
    private Context context;
    private final String logTag = "FollowTimePractis";


    private void logInfo(String log) {
        Log.i(logTag, log);
    }

    public FollowTimePractiseDrawBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        NoteSizeConfig   settings = new NoteSizeConfig();
        // Must be set before the paints are created, because createPaint reads strokeWidth once
        // when each paint is built.
        strokeWidth = 4;
        lineGap = (float) settings.unitSize;
        lineGap = 30;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        bottomOffset = 240;
        leftX=100;

        linePaint = createPaint(0xFF333333);
        accentPaint = createPaint(0xFF4A90E2);
        cursorPaint = createPaint(0xFF4A90E2);
    }


    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        return p;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        // A pass with no measured size keeps the old geometry instead of computing offsets from
        // zero.
        if (newWidth <= 0 || newHeight <= 0) return;
        // Layouts at an unchanged size skip the rebuild, so the lists and their logging are not
        // redone on every layout pass.
        if (newWidth != width || newHeight != height) {
            this.width = newWidth;
            this.height = newHeight;
            buildLines();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logInfo("五线谱准备绘制了");
        drawFiveLines(canvas);
        if (selectedLine != null) {
            canvas.drawLine(selectedLine.left, selectedLine.top, selectedLine.right, selectedLine.bottom, accentPaint);
        }
        //绘制竖线
        if(verticalLine!=null){
            // The cursor is the rectangle's outline plus a 600-pixel vertical stroke centred on
            // the rectangle's centre.
            float currentx=verticalLine.centerX();
            float currenty=verticalLine.centerY();
            canvas.drawRect(verticalLine, cursorPaint);
            canvas.drawLine(currentx, currenty-300, currentx, currenty+300, cursorPaint);
        }
    }

    private void drawFiveLines(Canvas canvas) {
        if (fiveLines == null || fiveLines.size() <= 0) return;
        for (int i = 0; i < fiveLines.size(); i++) {
            RectF lineRect = fiveLines.get(i);
            if (lineRect != null) {
                canvas.drawLine(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom, linePaint);
            }
        }
    }

    private List<RectF> buildLines() {
        if (width == 0) return allLineRects;
        lineRight = width - leftX*2;
        //两组五线谱在剩余高度中垂直居中
        topOffset = (height - strokeWidth * 5f * 2 - lineGap * 8 - bottomOffset) / 2.0f;
        fiveLines.clear();
        allLineRects.clear();
        peakLines.clear();

        for (int groupIndex = 0; groupIndex < 2; groupIndex++) {
            // For group 1 this is 20 + 120 + 180 + 10 = 330, so with topOffset 240 the second
            // staff starts at y 570.
            float base = strokeWidth * 5f * groupIndex + lineGap * 4 * groupIndex + groupIndex * 180 + groupIndex * 10;
            float startY = topOffset + base;
            int num=0;
            if(groupIndex==0){
                num = topLineCount;
            }else if(groupIndex==1){
                num = bottomLineCount;
            }
            for (int i = 0; i < num; i++) {
                RectF rect = new RectF();
                // The step is strokeWidth + lineGap = 34, so group 0's lines sit at 240, 274, 308,
                // 342 and 376.
                float currenty = startY + i * (strokeWidth + lineGap);
                // lineRight is an x coordinate, not a length: width 1080 gives 880, leaving 100 px
                // on the left and 200 px on the right.
                rect.set(leftX, currenty, lineRight, currenty);
                logInfo("画第:"+(groupIndex*5+i+1)+"条线，左:"+leftX+"上:"+currenty+"右:"+lineRight+"下:"+currenty);
                fiveLines.add(rect);
                logInfo("画第aaaa:iiiii:"+groupIndex+"jjjjj:"+i+"num:"+num);
                //添加直线
                float offH = getLineHeight()/2;
                // Only a group's first line gets the two positions above it, so the list stays in
                // vertical order; the farther one is also recorded as a peak.
                if (groupIndex == 0 && i == 0) {//最上面添加2条线
                    //上加一行
                    RectF rf1 = new RectF(rect.left, rect.top - 2 * offH, rect.right, rect.bottom - 2 * offH);
                    allLineRects.add(rf1);
                    logInfo("上加一线坐标："+(allLineRects.size()-1));
                    peakLines.add(rf1);
                    //上加二行
                    RectF rf = new RectF(rect.left, rect.top - offH, rect.right, rect.bottom - offH);
                    allLineRects.add(rf);
                } else if(groupIndex == 1 && i == 0 && bottomLineCount!=0 && bottomLineCount!=0){//第二组最上面添加2条线
                    //上加一行
                    RectF rf1 = new RectF(rect.left, rect.top - 2 * offH, rect.right, rect.bottom - 2 * offH);
                    allLineRects.add(rf1);
                    logInfo("上加一线坐标："+(allLineRects.size()-1));
                    peakLines.add(rf1);
                    //上加二行
                    RectF rf = new RectF(rect.left, rect.top - offH, rect.right, rect.bottom - offH);
                    allLineRects.add(rf);
                }
                //原来的五线谱
                allLineRects.add(rect);
                //下加一行
                RectF rf = new RectF(rect.left, rect.top + offH, rect.right, rect.bottom + offH);
                allLineRects.add(rf);
                //下加二行
                RectF rf1 = new RectF(rect.left, rect.top +2 * offH, rect.right, rect.bottom + 2 * offH);
                // Only the last line adds the position 2*offH below it. For any other line that y
                // equals the next staff line, which the next iteration adds, so adding it here
                // would duplicate an entry.
                if(groupIndex==0&&i==num-1){//最下面添加1条线
                    allLineRects.add(rf1);
                    logInfo("下加一线坐标："+(allLineRects.size()-1));
                    peakLines.add(rf1);
                }else if(groupIndex==1&&i==num-1 && bottomLineCount!=0){//最下面添加
                    allLineRects.add(rf1);
                    logInfo("下加一线坐标："+(allLineRects.size()-1));
                    peakLines.add(rf1);
                }
            }
        }

        // Geometry changed, so a redraw is queued; postInvalidate also works off the UI thread.
        postInvalidate();
        logInfo("走到这里："+fiveLines.size());
        return allLineRects;
    }



    /**
     * The distance between adjacent staff lines, 34 with the defaults.
     */
    public float getLineHeight() {
        float lineHeight = 0;
        lineHeight = (lineGap + strokeWidth);
        return lineHeight;
    }


    /**
     * Returns the live list, which is cleared and refilled on resize, so a held reference sees the
     * new contents.
     */
    public List<RectF> getFiveLine(){
        return fiveLines;
    }

    public List<RectF> getPeakLinePList(){
        return peakLines;
    }

    /**
     * A non-null rectangle turns the cursor red. Null changes the colour back and makes onDraw
     * skip the cursor.
     */
    public void setVerticalLine(RectF line) {
        verticalLine = line;
        if(line!=null){
            cursorPaint.setColor(0xffff0000);
        }else{
            cursorPaint.setColor(0x4A90E2);
        }
        postInvalidate();
    }

    public void setShowThePage(){
        this.setVisibility(View.VISIBLE);
    }

    public void setDismissThePage(){
        // GONE also removes the view from layout, not just from drawing.
        this.setVisibility(View.GONE);
    }
}
