/*
 * Draws a row of evenly spaced vertical bars, centred on the view's middle line, that scrolls one
 * step left each time a volume in decibels is added. addVolume drops the leftmost height and
 * appends a new one computed from the band the volume falls in. Layout must run first: onLayout
 * sets the size and the per-unit scale and calls resetBars to set the bar count, and until then
 * addVolume changes nothing. Each added value is also tallied by band in rangeCounts and
 * totalCount, which printStatistics logs as percentages and then clears.
 */
package com.dorlelor.views.common_sound_edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class RecordSoundAnimView extends View {

    private Context context;
    private Paint paint;
    private int paintWidth;//单条线的线宽
    private int paintMargin;//单条线之间的间隙
    private int baseHeight;//基准线的高度
    private float heightPerUnit;//每倍的高度
    private float stepHeight;//每一步上升的高度
    private int viewWidth;
    private int viewHeight;
    private int barCount;
    /**
     * Pixel distance from one bar's left edge to the next: line width plus gap.
     */
    private int barStride;
    /**
     * View height less baseHeight: the room bars can grow into above the base height, and the
     * basis of the quarter-height rise cap.
     */
    private float availableHeight;
    /**
     * Pixels per dB on the 60–80 dB bands, set in onLayout as availableHeight / heightDivisor, so
     * 25 units span availableHeight.
     */
    private float unitScale;
    /**
     * While true, onDraw draws nothing.
     */
    private boolean isUpdating;
    private int lineColor = 0xffd8d8d8;
    private final String logTag = "RecordSoundAnimView";
    private final int sectionSize = 40;//区间长度
    private float heightDivisor = 25f;//基准数
    /**
     * One height per bar, left to right; after resetBars it holds exactly barCount entries, and
     * addVolume keeps that size by removing one before adding one.
     */
    private Vector<Float> barHeights = new Vector<>();
    /**
     * Band index to sample count: 0 for 0–40, 1 to 10 for the bands from 40 upwards, 11 for
     * anything below 0 or not comparable.
     */
    private Map<Integer, Integer> rangeCounts = new HashMap<>();

    private int totalCount = 0;
    /**
     * Height of the most recent bar, used to cap how far the next bar in the 60–90 bands may rise.
     */
    float lastBarHeight; // 上一次的条高度

    public RecordSoundAnimView(Context context) {
        super(context);
        initPaint(context);
    }

    public RecordSoundAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }


    private void resetBars() {
        barStride = paintWidth + paintMargin;
        // Integer division drops a partial bar: with a 2 px line and 3 px gap the stride is 5, and
        // a 180 px wide view holds 36 bars. A zero width gives zero bars, which makes addVolume a
        // no-op.
        barCount = viewWidth / barStride;

        // Every bar restarts at the base height, so a width change discards the drawn history.
        barHeights.clear();
        for (int i = 0; i < barCount; i++) {
            barHeights.add((float) baseHeight);
        }
        LogUtils.i(logTag, "numPaint=" + barCount + "vectorSize=" + barHeights.size()
                + "pw=" + viewWidth + "paintWidth=" + paintWidth
                + "paintMagin" + paintMargin);

    }

    private int getRangeCount(int rangeIndex) {
        // Bands never hit have no entry, so they count as 0.
        if (rangeCounts.containsKey(rangeIndex)) {
            return rangeCounts.get(rangeIndex);
        }
        return 0;
    }

    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND); // 设置线条转折处圆润
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置线条端点圆润
        paintWidth = DensityUtils.dp2px(context, 2f);
        paintMargin = DensityUtils.dp2px(context, 3f);
        baseHeight = DensityUtils.dp2px(context, 4f);//基准线的高度
        // stepHeight below is ten of these units.
        heightPerUnit = baseHeight / (float) sectionSize;//声音每增加一个单位，线条所增高的高度
        stepHeight = heightPerUnit * 10f;
        // Keeps the stroke at least one pixel when dp2px rounds down to zero.
        if (paintWidth < 1) {
            paintWidth = 1;
        }
        paint.setStrokeWidth(paintWidth); // 线条宽度

    }

    public void printStatistics() {
        //输出区间范围内声音出现次数的占比
        if (rangeCounts != null) {
            LogUtils.i(logTag, rangeCounts.toString());
            for (Map.Entry<Integer, Integer> entry : rangeCounts.entrySet()) {
                int rangeIndex = entry.getKey();
                int countInThisRange = entry.getValue();
                // Truncated to a whole percent. An entry exists only after a sample, so totalCount
                // is never zero here.
                float proportion = (int) ((countInThisRange / (float) totalCount) * 100);
                // Indexes 0 and 11 get their own labels; the others are labelled with the ten-wide
                // span ending at 40 + index × 10.
                if (rangeIndex == 0) {
                    LogUtils.i(logTag, "代号" + rangeIndex + "的区间在0-" + (sectionSize + rangeIndex * 10) + "之间共出现" + countInThisRange + "次" + " 占总数" + totalCount + "的 " + proportion + "%");

                } else if (rangeIndex == 11) {
                    LogUtils.i(logTag, "代号" + rangeIndex + "的区间在<0处共出现" + countInThisRange + "次" + " 占总数" + totalCount + "的 " + proportion + "%");

                } else {
                    LogUtils.i(logTag, "代号" + rangeIndex + "的区间在" + ((sectionSize - 10) + rangeIndex * 10) + "-" + (sectionSize + rangeIndex * 10) + "之间共出现" + countInThisRange + "次" + " 占总数" + totalCount + "的 " + proportion + "%");
                }
            }
            // Clearing here means each print covers only samples since the previous print.
            rangeCounts.clear();
            totalCount = 0;
        }
    }

    public void refreshBars() {
        // resetBars reads viewWidth as last set by onLayout; before layout that is 0, which
        // empties the bars.
        resetBars();
        invalidate();
    }

    /**
     * 调用该函数，需要传入声音
     */
    public void addVolume(float db) {
        isUpdating = true;
        // Samples before layout, or in a view no taller than baseHeight, are ignored and not
        // counted.
        if (null != barHeights && barCount > 0 && availableHeight > 0) {
            float posFactor1 = 4f;
            float posFactor2 = 6f;
            totalCount++;//记录出现的总次数
            // unitScale is availableHeight / 25, so once the guard above passes it is positive and
            // both factors become unitScale / heightPerUnit; multiplying by heightPerUnit then
            // yields unitScale pixels per dB.
            if (unitScale > 0f) {
                posFactor1 = unitScale / heightPerUnit;
                posFactor2 = unitScale / heightPerUnit;
            }
            float targetHeight;
            // Bands are tested in ascending order; negative values, and NaN, which fails every
            // comparison, fall through to band 11 and draw at base height.
            if (db >= 0 && db < sectionSize) {
                int range = getRangeCount(0) + 1;
                rangeCounts.put(0, range);
                targetHeight = (float) baseHeight;
            } else if (db >= 40f && db < 50f) {
                int range = getRangeCount(1) + 1;
                rangeCounts.put(1, range);
                targetHeight = (float) baseHeight + (db - 40f) * heightPerUnit * 0.1f;
            } else if (db >= 50f && db < 60f) {
                int range = getRangeCount(2) + 1;
                rangeCounts.put(2, range);
                targetHeight = (float) baseHeight + stepHeight * 0.1f + (db - 50f) * heightPerUnit * 0.1f;
            } else if (db >= 60f && db < 70f) {
                int range = getRangeCount(3) + 1;
                rangeCounts.put(3, range);
                // Example with base 8 px, heightPerUnit 0.2, stepHeight 2 and availableHeight 74
                // (unitScale 2.96): 65 dB gives 8 + 0.4 + 5 × 2.96 = 23.2 px.
                targetHeight = (float) baseHeight + stepHeight * (0.2f) + (db - 60f) * heightPerUnit * posFactor1;
                // A rise is capped at a quarter of availableHeight above the previous bar (18.5 px
                // in the example), so after an 8 px bar 23.2 stays; falls are never limited.
                if (targetHeight - lastBarHeight > availableHeight / 4) {
                    targetHeight = lastBarHeight + availableHeight / 4;
                }
            } else if (db >= 70f && db < 80f) {
                int range = getRangeCount(4) + 1;
                rangeCounts.put(4, range);
                // stepHeight × posFactor1 equals ten unitScale, so this band continues from the
                // end of the previous one: in the example 70 dB gives 8 + 0.4 + 29.6 = 38 px,
                // rising to about 67.6 px at 80 dB.
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1) + (db - 70f) * heightPerUnit * posFactor2;
                if (targetHeight - lastBarHeight > availableHeight / 4) {
                    targetHeight = lastBarHeight + availableHeight / 4;
                }
            } else if (db >= 80f && db < 90f) {
                int range = getRangeCount(5) + 1;
                rangeCounts.put(5, range);
                // From 80 dB up, growth slows to a tenth of heightPerUnit per dB (0.02 px in the
                // example), so the bar stays near four fifths of availableHeight above the base.
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1 + posFactor2) + (db - 80f) * heightPerUnit * 0.1f;
                if (targetHeight - lastBarHeight > availableHeight / 4) {
                    targetHeight = lastBarHeight + availableHeight / 4;
                }
            } else if (db >= 90f && db < 100f) {
                int range = getRangeCount(6) + 1;
                rangeCounts.put(6, range);
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1 + posFactor2) + (db - 80f) * heightPerUnit * 0.1f;
            } else if (db >= 100f && db < 120f) {
                int range = getRangeCount(7) + 1;
                rangeCounts.put(7, range);
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1 + posFactor2) + (db - 80f) * heightPerUnit * 0.1f;
            } else if (db >= 120f && db < 130f) {
                int range = getRangeCount(8) + 1;
                rangeCounts.put(8, range);
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1 + posFactor2) + (db - 80f) * heightPerUnit * 0.1f;
            } else if (db >= 130f && db < 150f) {
                int range = getRangeCount(9) + 1;
                rangeCounts.put(9, range);
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1 + posFactor2) + (db - 80f) * heightPerUnit * 0.1f;
            } else if (db >= 150f) {
                int range = getRangeCount(10) + 1;
                rangeCounts.put(10, range);
                targetHeight = (float) baseHeight + stepHeight * (0.2f + posFactor1 + posFactor2) + (db - 80f) * heightPerUnit * 0.1f;
            } else {
                int range = getRangeCount(11) + 1;
                rangeCounts.put(11, range);
                targetHeight = (float) baseHeight;
            }

            // Remembered for the next sample's rise cap.
            lastBarHeight = targetHeight;
            // Removing the oldest bar before adding keeps the vector at barCount entries and
            // scrolls the row left.
            barHeights.remove(0);
            barHeights.add(targetHeight);

        }
        isUpdating = false;
        // Runs even when the sample was ignored, so every call requests a redraw.
        invalidate(); // 触发重绘
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != barHeights && barHeights.size() > 0 && !isUpdating) {
            for (int i = 0; i < barHeights.size(); i++) {
                // Bar i is centred at i × barStride plus half the stroke, so the first bar's left
                // edge sits at x 0; its height is split evenly above and below the vertical
                // middle, and the round caps add half a stroke at each end.
                canvas.drawLine((float) i * barStride + (float) paintWidth / 2, (float) viewHeight / 2 - barHeights.get(i) / 2, (float) i * barStride + (float) paintWidth / 2, (float) viewHeight / 2 + barHeights.get(i) / 2, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int pw = getMeasuredWidth();
        int ph = getMeasuredHeight();

        // Only a width change rebuilds the bars; a height-only change at the same width rescales
        // but keeps existing heights.
        if (pw > 0 && viewWidth != pw) {
            this.viewWidth = pw;
            this.viewHeight = ph;
            // With ph 82 and baseHeight 8, availableHeight is 74 and unitScale 2.96.
            this.availableHeight = ph - baseHeight;
            unitScale = availableHeight / heightDivisor;//此处得出的是基准线上一个单位所对应的高度
            resetBars();
        } else if (pw > 0 && viewHeight != ph) {
            this.viewHeight = ph;
            this.availableHeight = ph - baseHeight;
            unitScale = availableHeight / heightDivisor;
        }
    }


}
