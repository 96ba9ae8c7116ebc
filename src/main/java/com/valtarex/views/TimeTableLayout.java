/*
 * Draws a weekly timetable as a grid of eight equal columns, with one hour label per row on the
 * left and one card list per weekday column. Row height and the minute-to-pixel scale are set in
 * onLayout and read by every placement method. The grid therefore has to be laid out before course
 * cards are added or a slot is selected. A tap released on the grid calls selectAt, which looks up
 * the free minutes around the tap on that day and snaps a one-hour slot into them. It then shows a
 * marker there, and clicking the marker either notifies the listener or adds a course card for
 * that slot.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtarex.utils.CommonData;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class TimeTableLayout extends FrameLayout {
    private TextView cornerView;
    private int headerHeight;
    /**
     * Pixels per minute: one hour row is headerHeight tall, so an 80 px row gives 80/60 ≈ 1.33 px
     * per minute.
     */
    float pixelsPerMinute;
    private int width;
    private int height;
    /**
     * Width of each of the eight columns: column 0 holds the hour labels and columns 1 to 7 hold
     * the days.
     */
    private int columnWidth;
    private List<TextView> dayHeaders = new ArrayList<>();
    /**
     * One card list per day, indexed by day - 1, and filled in createDayHeaders.
     */
    private List<List<CourseCardView>> dayCards = new ArrayList<>();
    private List<TextView> hourLabels = new ArrayList<>();
    private int scrollOffset = 0;
    private Context context;
    private int secondsPerDay = 86400;
    int backgroundColor;
    int gridGap;
    int textColor;
    int padding;
    float headerTextSize;
    float cardTextSize;
    /**
     * A single marker that is moved and reused for every selection.
     */
    SelectionMarker selectionMarker;
    private ParamsUtil utils;
    Paint dashPaint;
    Paint axisPaint;
    private CommonData commonData;
    private TimeTableLayoutListener listener;

    public TimeTableLayout(Context context, int bgColor, int gap, int txtColor, int padding, float headerTextSize, float cardTextSize, int dashedColor, int axlieColor) {
        super(context);
        this.context = context;
        this.backgroundColor = bgColor;
        this.gridGap = gap;
        this.textColor = txtColor;
        this.padding = padding;
        this.headerTextSize = headerTextSize;
        this.cardTextSize = cardTextSize;
        utils = ParamsUtil.Companion.getInstance14();
        commonData = CommonData.getInstance();
        initCornerView();
        createDayHeaders();
        createHourLabels();
        // The marker is added after the labels and starts hidden; selectAt shows it.
        selectionMarker = new SelectionMarker(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectionMarker.setLayoutParams(layoutParams);
        addView(selectionMarker);
        selectionMarker.hide();

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(1f);
        dashPaint.setColor(dashedColor);
        // The pattern gives 4 px dashes separated by 4 px gaps.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 4, 4, 4}, 1));
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(1f);
        axisPaint.setColor(axlieColor);
    }

    private void initCornerView() {
        cornerView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cornerView.setLayoutParams(params);
        cornerView.setBackgroundColor(backgroundColor);
        cornerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        cornerView.setTextColor(textColor);
        addView(cornerView);
    }

    // Finds the free [start, end] minute range around the given position on the given day
    private int[] findAvailableRange(int day, int position) {
        // With no cards the whole day [0, 1440] is returned. Otherwise the end of the nearest card
        // that ends at or before the position becomes the lower bound, and the start of the
        // nearest card that begins at or after it becomes the upper bound. Example: cards at
        // [540,600] and [720,780] with position 650 give [600,720].
        int[] rangeArr = new int[]{0, 1440};
        List<CourseCardView> cards = dayCards.get(day - 1);
        if (cards.size() > 0) {
            // The starting distances are measured to the edges of the day, so any card edge nearer
            // than the edge of the day replaces them.
            int min = position - rangeArr[0];
            int max = rangeArr[1] - position;
            int absMinRet = -1;
            int absMaxRet = -1;
            for (int i = 0; i < cards.size(); i++) {
                CourseCardView cardView = cards.get(i);
                int cMinPos = cardView.getStartMinute();
                int cMaxPos = cardView.getEndMinute();
                DebugLog.log("当前" + i + "点击位置" + position + "区间在[" + cMinPos + "," + cMaxPos + "]");
                // A card that strictly contains the position matches neither branch and does not
                // narrow the range.
                if (position >= cMaxPos) {
                    //求最小绝对值
                    int tmpMin = position - cMaxPos;
                    if (tmpMin < min) {
                        min = tmpMin;
                        absMinRet = cMaxPos;
                    }
                } else if (position <= cMinPos) {
                    int tmpMax = cMinPos - position;
                    if (tmpMax < max) {
                        max = tmpMax;
                        absMaxRet = cMinPos;
                    }
                }
            }
            DebugLog.log("当前点击位置区间在[" + absMinRet + "," + absMaxRet + "]");
            // A bound only replaces the day edge when a card edge was found, because -1 means
            // none.
            if (absMinRet > 0) {
                rangeArr[0] = absMinRet;
            }
            if (absMaxRet > 0) {
                rangeArr[1] = absMaxRet;
            }
        }
        return rangeArr;
    }

    /**
     * Uses columnWidth, headerHeight and pixelsPerMinute from onLayout, so cards added before the
     * first layout get zero width and offset. Cards keep the margins they are given here, and
     * later size changes do not move them.
     */
    public void addCourseCard(int startMinutes, int endMinutes, int day, String title, String location) {
        int cp = 0;
        // Colour index: with 4 palette entries and 5 cards already in this column, cp is 1. With
        // no cards it stays at 0.
        List<CourseCardView> cards = dayCards.get(day - 1);
        if (cards.size() > 0) {
            // cycle through the color palette by the number of cards in this column
            cp = cards.size() % commonData.getContentColorModels().size();
            DebugLog.log("当前行的数量" + cards.size() + "cp" + cp);
        }
        // Example: with headerHeight 80, a course from 540 to 600 gets top = 80 + 720 = 800 and
        // height = 80 + 800 - 800 = 80.
        int top = headerHeight + (int) (startMinutes * pixelsPerMinute);
        CommonData.ContentColorModel contentColorModel = commonData.getContentColorModels().get(cp);
        int bottom = headerHeight + (int) (endMinutes * pixelsPerMinute) - top;
        CourseCardView courseCard = new CourseCardView(context);
        LayoutParams params = new LayoutParams(columnWidth, bottom);
        params.topMargin = top;
        // Day d sits in column d, because column 0 holds the hour labels.
        params.leftMargin = columnWidth * day;
        courseCard.setLayoutParams(params);
        courseCard.setBackgroundColor(contentColorModel.getCardBoundColor());
        courseCard.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
        courseCard.setTextColor(contentColorModel.getCardTxtColor()); ;
        courseCard.setGravity(Gravity.CENTER);
        courseCard.setText(title);
        courseCard.setStartMinute(startMinutes);
        courseCard.setEndMinute(endMinutes);
        courseCard.setDay(day);
        addView(courseCard);
        cards.add(courseCard);
    }

    /**
     * Places the corner in column 0 of the top row and the day headers in columns 1 to 7. Hour
     * label i goes to row i + 1, so the label for 0:00 lines up with minute 0 at y = headerHeight.
     */
    public void layoutLabels() {
        utils.applyMargins(cornerView, columnWidth, headerHeight, utils.getNoMargin(), utils.getNoMargin());
        for (int i = 0; i < dayHeaders.size(); i++) {
            TextView dayHeader = dayHeaders.get(i);
            utils.applyMargins(dayHeader, columnWidth, headerHeight, columnWidth * (i + 1), utils.getNoMargin());
        }
        for (int i = 0; i < hourLabels.size(); i++) {
            TextView hourLabel = hourLabels.get(i);
            utils.applyMargins(hourLabel, columnWidth, headerHeight, utils.getNoMargin(), headerHeight * (i + 1));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dashed grid lines are drawn before the children so that labels and cards cover them.
        if (columnWidth > 0) {
            if (dayHeaders.size() > 0) {
                // Starts at 1 because the left edge of the first day column is the solid axis
                // drawn below.
                for (int i = 1; i < dayHeaders.size(); i++) {
                    int x = columnWidth * (i + 1);
                    canvas.drawLine(x, headerHeight, x, height, dashPaint);
                }
            }
            if (hourLabels.size() > 0) {
                for (int i = 1; i < hourLabels.size(); i++) {
                    canvas.drawLine(columnWidth, headerHeight * (i + 1), width, headerHeight * (i + 1), dashPaint);
                }
            }
        }
        // The axis lines are drawn after the children, so they stay on top of labels and cards.
        super.dispatchDraw(canvas);
        if (columnWidth > 0) {
            canvas.drawLine(columnWidth, 0, columnWidth, height, axisPaint);
            canvas.drawLine(0, headerHeight, width, headerHeight, axisPaint);
        }
    }

    /**
     * Creates the seven headers and, in the same order, the seven card lists that addCourseCard
     * and findAvailableRange index by day - 1.
     */
    public void createDayHeaders() {  // 使用一行
        for (int i = 1; i < 8; i++) {
            TextView dayHeader = new TextView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dayHeader.setLayoutParams(params);
            dayHeader.setBackgroundColor(backgroundColor);
            dayHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
            dayHeader.setTextColor(textColor);
            dayHeader.setText(commonData.getWeekDays().get(i - 1) + "");
            dayHeader.setGravity(Gravity.CENTER);
            addView(dayHeader);
            List<CourseCardView> cards = new ArrayList<>();
            dayCards.add(cards);
            dayHeaders.add(dayHeader);
        }
    }

    /**
     * One label per hour, 0:00 to 23:00. Each label takes one row of headerHeight pixels, and
     * dispatchDraw draws a dashed line under each row.
     */
    public void createHourLabels() {  // 创建 24 个小时标签
        for (int j = 0; j < 24; j++) {
            TextView hourLabel = new TextView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hourLabel.setLayoutParams(params);
            hourLabel.setBackgroundColor(backgroundColor);
            hourLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
            hourLabel.setTextColor(textColor);
            hourLabel.setText(j + ":00");
            hourLabel.setGravity(Gravity.CENTER);
            addView(hourLabel);
            hourLabels.add(hourLabel);
        }
    }


    public interface TimeTableLayoutListener {
        void onMarkerClick();
    }

    /**
     * Taps in the hour column or the header row are ignored.
     */
    public void selectAt(float x, float y) {
        if (x <= columnWidth) {
            return;
        }
        if (y < headerHeight) {
            return;
        }
        // Column index equals the day number, because column 0 is the hour axis.
        int day = (int) Math.abs(x / columnWidth);
        if (day > dayCards.size()) {
            return;
        }
        // Converts the tap height to a minute of the day. Example: y = 80 + 870 at 1.33 px per
        // minute gives minute 652.
        int start = (int) (Math.abs(y - headerHeight) / pixelsPerMinute);
        int end = start + 60;
        int[] ranges = findAvailableRange(day, start);
        // A free range shorter than 30 minutes shows a toast and is rejected.
        if (ranges[0] + 30 > ranges[1]) {
            ToastUtils.show("当前上课区间小于30分钟，不允许排课");
            return;
        }
        // Bounds of the clock hour that holds the tap: minute 652 gives 600 and 660.
        int minS = (start / 60) * 60;
        int maxS = (start / 60 + 1) * 60;
        DebugLog.log("当前区间" + ranges[0] + "," + ranges[1] + "] 触摸时间" + start + "最小时间" + minS + "最大时间" + maxS + "触摸在" + start);
        // Prefers the hour the tap falls in when it starts inside the free range, and cuts the end
        // to the upper bound. Ranges [600,720] and a tap at 652 give 600 to 660.
        if (minS >= ranges[0]) {
            //检查是否最大区间内
            start = minS;
            end = minS + 60;
            if (end > ranges[1]) {
                end = ranges[1];
            }
        } else if (maxS < ranges[1]) {
            // The current hour starts before the free range, so the next hour is tried. Ranges
            // [630,700] and a tap at 640 give 660 to 720, which runs past 700. It is then shifted
            // to 640 to 700.
            start = maxS;
            end = maxS + 60;
            //对比最大区间
            if (end > ranges[1]) {
                //尝试找一个最大区间的60分钟
                if (ranges[1] - 60 > ranges[0]) {
                    end = ranges[1];
                    start = ranges[1] - 60;
                } else {
                    start = ranges[0];
                    end = ranges[1];
                }
            }
        } else {
            // The range holds neither whole hour, so the slot starts at the tap and falls back to
            // the whole free range if that overruns.
            if (end > ranges[1]) {
                start = ranges[0];
                end = ranges[1];
            }
        }
        DebugLog.log("当前即将绘制区间" + start + "," + end + "] ");
        // Keeps the marker above any cards added after it.
        bringChildToFront(selectionMarker);
        // The marker is sized and placed from the snapped range, before the random adjustment
        // below.
        utils.applyMargins(selectionMarker, columnWidth, (int) ((end - start) * pixelsPerMinute), columnWidth * day, headerHeight + (int) (start * pixelsPerMinute));
        Random random = new Random();
        try {
            int _s_ = 0;
            int _e_ = 0;
            // Moves each end outward by a random amount. If a gap is zero, nextInt throws
            // IllegalArgumentException, the catch skips the rest, and start and end keep their
            // snapped values.
            if (start - ranges[0] > 60) {
                //要足够一间隔
                _s_ = start - random.nextInt(60);
            } else {
                //随便区间一点
                _s_ = ranges[0] + random.nextInt(start - ranges[0]);
            }
            if (ranges[1] - end > 60) {
                _e_ = end + random.nextInt(60);
            } else {
                _e_ = end + random.nextInt(ranges[1] - end);
            }
            start = _s_;
            end = _e_;
        } catch (Exception e) {

        }
        // The marker stores the minutes that a later click passes on.
        selectionMarker.show(start, end, day);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();

        // Geometry is only recomputed when a positive size changes, so repeated layout passes at
        // the same size do nothing here.
        if ((newWidth > 0 && newWidth != width) || (newHeight > 0 && newHeight != height)) {
            width = newWidth;
            height = newHeight;

            // Eight equal columns: one for the hour axis and seven for the days.
            columnWidth = width / 8;
            headerHeight = (int) utils.scaleHeight(80f);
            pixelsPerMinute = headerHeight / 60f;

            layoutLabels();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectAt(event.getX(), event.getY());
        }
        // Returning true claims the whole gesture, so this view also receives the ACTION_UP that
        // triggers a selection.
        return true;
    }

    public void setTimeTableLayoutListener(TimeTableLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * A course card that records its day and minute range so findAvailableRange can treat it as
     * occupied time.
     */
    class CourseCardView extends AppCompatTextView {
        int startMinute;
        int endMinute;
        int day;

        public CourseCardView(Context mContext) {
            super(mContext);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        public int getEndMinute() {
            return endMinute;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }

    /**
     * Translucent overlay with a centred 34 × 34 blue square that marks a proposed slot.
     */
    class SelectionMarker extends RelativeLayout {

        int startMinute;
        int endMinute;
        int day;

        public SelectionMarker(Context context) {
            super(context);
            HashMap<Integer, Integer> map = new HashMap<>();
            setBackgroundColor(Color.parseColor("#60FF0000"));
            ImageView markView = new ImageView(context);
            map.put(RelativeLayout.CENTER_IN_PARENT, -1);
            utils.applyScaledRelativeRules(markView, 34, 34, utils.getNoMargin(), utils.getNoMargin(), utils.getNoMargin(), utils.getNoMargin(), map);
            markView.setBackgroundColor(Color.BLUE);
            addView(markView);
            // A click hides the marker before acting. Without a listener, a card is added straight
            // away for the stored range.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                    if (listener != null) {
                        listener.onMarkerClick();
                    } else {
                        getOuter().addCourseCard(startMinute, endMinute, day, "我的天", "吉他");
                    }
                }
            });
        }

        public void hide() {
            setVisibility(View.GONE);
        }

        public void show(int sMinute, int eMinute, int day) {
            this.startMinute = sMinute;
            this.endMinute = eMinute;
            this.day = day;
            setVisibility(View.VISIBLE);
        }

        /**
         * Returns the enclosing layout, so the click handler can add a course card to it.
         */
        private TimeTableLayout getOuter() {
            return TimeTableLayout.this;
        }
    }

}
