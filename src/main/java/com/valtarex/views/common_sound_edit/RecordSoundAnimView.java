/*
 * Draws a scrolling bar graph of recording loudness. onLayout sizes the view and rebuilds a row of
 * equal-height bars. pushAmplitude turns each decibel sample into a bar height, drops the leftmost
 * bar and appends the new one, and onDraw paints every bar as a rounded vertical line centred on
 * the view's mid-height. Each sample is also counted into one of twelve decibel buckets, which
 * reportStats logs as percentages and then clears. Samples pushed before a layout gives a positive
 * width and a height above the base height are ignored, because until then the bar list is empty
 * and the usable height is zero.
 */
package com.valtarex.views.common_sound_edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 录音动作的View
 */
public class RecordSoundAnimView extends View {

    private final String tag = "RecordSoundAnimView";
    private Context context;
    private Paint paint;
    /**
     * Opaque light grey in ARGB form, applied to the paint in initPaint.
     */
    private int color = 0xffd8d8d8;
    private int baseHeight;//基准高度
    private int paintWidth;//画笔宽度
    private int paintMargin;//画笔的间隔
    private int barCount;//实际线条的数量
    /**
     * Distance from one bar's left edge to the next, which is the stroke width plus the gap;
     * resetBars sets it and onDraw uses it to place each bar.
     */
    private int barSpacing;
    private int totalWidth;//View的期望总宽度
    private int totalHeight;//View的期望的总高度
    private final int bucketSize = 40;//声级开始，默认40db
    /**
     * True only while pushAmplitude is running; onDraw skips drawing while it is set.
     */
    private boolean updating;
    /**
     * Height of the most recent bar as drawn, used to cap how far the next loud sample may rise
     * above it.
     */
    float lastBarHeight;

    /**
     * View height minus the base bar height. It stays zero until onLayout runs, which keeps
     * pushAmplitude from doing anything.
     */
    private float availableHeight;
    /**
     * The usable height split into segmentCount parts; pushAmplitude divides it by heightUnit to
     * get the slope of the 60–80 dB bands.
     */
    private float unitScale;
    private float segmentCount = 25F;

    /**
     * One height per bar, oldest at index 0. After resetBars its size equals barCount, and it
     * stays that size because each push removes one entry and adds one.
     */
    private Vector<Float> barHeights = new Vector<>();

    /**
     * Base height divided by 40, in pixels. With an 8 px base this is 0.2, and scaledStep is then
     * 2.
     */
    private float heightUnit;
    private float scaledStep;

    //统计比率
    private Map<Integer, Integer> bucketCounts = new HashMap<>();

    //总采样数
    private int sampleCount = 0;

    public RecordSoundAnimView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initPaint(context);
    }

    public RecordSoundAnimView(Context context) {
        super(context);
        initPaint(context);
    }

    /**
     * 初始化创建柱子
     */
    private void resetBars() {
        barSpacing = paintWidth + paintMargin;
        // Integer division drops any leftover width: a 182 px view with 5 px spacing holds 36 bars
        // and 2 px stay empty. Before layout totalWidth is 0, which gives no bars.
        barCount = totalWidth / barSpacing;

        barHeights.clear();
        // Every bar restarts at the base height, the flat line shown for silence.
        for (int i = 0; i < barCount; i++) {
            barHeights.add((float) baseHeight);
        }
        DebugLog.info(tag, "numPaint=" + barCount + "vectorSize=" + barHeights.size() + "pw=" + totalWidth + "paintWidth=" + paintWidth + "paintMagin" + paintMargin);
    }

    /**
     * 获取某个区间值出现的次数
     */
    private int getBucketCount(int id) {
        // A bucket with no samples yet counts as 0, so callers can increment without checking
        // first.
        return bucketCounts.containsKey(id) ? bucketCounts.get(id) : 0;
    }

    /**
     * 初始化Paint
     */
    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paintWidth = DensityUtils.dp2px(context, 2f);
        paintMargin = DensityUtils.dp2px(context, 3.0f);
        baseHeight = DensityUtils.dp2px(context, 4.0f);
        // heightUnit is derived from the pixel base height, so bar growth follows screen density.
        heightUnit = baseHeight / (float) bucketSize;
        scaledStep = heightUnit * 10f;

        // The stroke is kept at least one pixel wide so bars stay visible at very low densities.
        if (paintWidth < 1) {
            paintWidth = 1;
        }
        paint.setStrokeWidth(paintWidth);
    }

    /**
     * Logs each bucket's count and its share of all samples since the last report, then resets
     * both counters so the next report starts from zero.
     */
    public void reportStats() {
        if (null != bucketCounts) {
            //输出详情
            DebugLog.info(tag, bucketCounts.toString());
            for (Map.Entry<Integer, Integer> entry : bucketCounts.entrySet()) {
                int key = entry.getKey();
                int value = entry.getValue();
                // An entry exists only after a push, so sampleCount is never zero here. The cast
                // truncates, so 2 of 3 gives 66, not 67.
                float rate = (int) ((float) value / sampleCount * 100);
                // Bucket 0 covers 0–40 dB and bucket 11 collects negative or unmatched values. A
                // bucket k in between is labelled from k*10+30 to k*10+40, so bucket 2 reads
                // 50–60.
                if (key == 0) {
                    DebugLog.info(tag, "代号" + key + "的区间在0-" + (key * 10 + bucketSize) + "之间共出现" + value + "次 占总数" + sampleCount + "的 " + rate + "%");
                } else if (key == 11) {
                    DebugLog.info(tag, "代号" + key + "的区间在<0处共出现" + value + "次 占总数" + sampleCount + "的 " + rate + "%");
                } else {
                    DebugLog.info(tag, "代号" + key + "的区间在" + (key * 10 + 30) + "-" + (key * 10 + 40) + "之间共出现" + value + "次" + " 占总数" + sampleCount + "的 " + rate + "%");
                }
            }
            bucketCounts.clear();
            sampleCount = 0;
        }
    }

    /**
     * Flattens all bars to the base height and redraws, using the current width; before layout
     * this leaves no bars.
     */
    public void resetView() {
        resetBars();
        invalidate();
    }

    /**
     * 新的音量
     *
     * @param amplitudeDb 新的音量db值
     */
    public void pushAmplitude(float amplitudeDb) {
        updating = true;
        // Needs at least one bar and a positive usable height, and both exist only after onLayout.
        // Otherwise the sample is neither counted nor shown, but the view still redraws.
        if (barHeights != null && barCount > 0 && availableHeight > 0) {
            sampleCount += 1;
            float barHeight;
            float unitAm4 = 4f;
            float unitAm6 = 6f;
            // unitScale is set together with availableHeight, so here it is positive and gives the
            // slope in heightUnits. With a 108 px view and an 8 px base, availableHeight is 100,
            // unitScale 4 and heightUnit 0.2, which makes the slope 20.
            if (unitScale > 0) {
                unitAm4 = unitScale / heightUnit;
                unitAm6 = unitScale / heightUnit;
            }
            // Bands are half-open intervals. NaN fails every comparison and lands in bucket 11 at
            // the base height.
            if (amplitudeDb >= 0 && amplitudeDb < 40) {//0-40区间
                int val = getBucketCount(0) + 1;
                bucketCounts.put(0, val);
                barHeight = baseHeight;
            } else if (amplitudeDb >= 40 && amplitudeDb < 50) {//40-50区间
                int val = getBucketCount(1) + 1;
                bucketCounts.put(1, val);
                // Below 60 dB a bar grows by only a tenth of a heightUnit per dB; with an 8 px
                // base, 45 dB gives 8 + 5*0.2*0.1 = 8.1 px.
                barHeight = baseHeight + (amplitudeDb - 40) * heightUnit * 0.1f;
            } else if (amplitudeDb >= 50 && amplitudeDb < 60) {//50-60区间
                int val = getBucketCount(2) + 1;
                bucketCounts.put(2, val);
                barHeight = baseHeight + scaledStep * 0.1f + (amplitudeDb - 50) * heightUnit * 0.1f;
            } else if (amplitudeDb >= 60 && amplitudeDb < 70) {//60-70区间
                int val = getBucketCount(3) + 1;
                bucketCounts.put(3, val);
                // This is the steep part of the curve: with the figures above, 65 dB gives 8 +
                // 2*0.2 + 5*0.2*20 = 28.4 px.
                barHeight = baseHeight + scaledStep * 0.2f + (amplitudeDb - 60) * heightUnit * unitAm4;
                // A bar may rise at most a quarter of the usable height above the previous bar,
                // and falls are not limited. After an 8.4 px bar, a 69 dB sample (44.4 px) is cut
                // to 33.4 px.
                if (barHeight - lastBarHeight > availableHeight / 4f) {
                    barHeight = lastBarHeight + availableHeight / 4f;
                }
            } else if (amplitudeDb >= 70 && amplitudeDb < 80) {//70-80区间
                int val = getBucketCount(4) + 1;
                bucketCounts.put(4, val);
                // Since scaledStep is ten heightUnits, this offset equals the 60–70 formula at 70
                // dB, so the curve stays continuous; with the sample figures, 70 dB gives 48.4 px.
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4) + (amplitudeDb - 70) * heightUnit * unitAm6;
                if (barHeight - lastBarHeight > availableHeight / 4f) {
                    barHeight = lastBarHeight + availableHeight / 4f;
                }
            } else if (amplitudeDb >= 80 && amplitudeDb < 90) {//80-90区间
                int val = getBucketCount(5) + 1;
                bucketCounts.put(5, val);
                // The curve stays continuous at 80 dB as well, and growth drops back to a tenth of
                // a heightUnit per dB from there.
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4 + unitAm6) + (amplitudeDb - 80) * heightUnit * 0.1f;
                if (barHeight - lastBarHeight > availableHeight / 4f) {
                    barHeight = lastBarHeight + availableHeight / 4f;
                }
            } else if (amplitudeDb >= 90 && amplitudeDb < 100) {//90-100区间
                int val = getBucketCount(6) + 1;
                bucketCounts.put(6, val);
                // Bands from 90 dB up reuse the 80–90 formula unchanged and are not capped; they
                // differ only in the bucket they count into.
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4 + unitAm6) + (amplitudeDb - 80) * heightUnit * 0.1f;
            } else if (amplitudeDb >= 100 && amplitudeDb < 120) {//100-120区间
                int val = getBucketCount(7) + 1;
                bucketCounts.put(7, val);
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4 + unitAm6) + (amplitudeDb - 80) * heightUnit * 0.1f;
            } else if (amplitudeDb >= 120 && amplitudeDb < 130) {//120-130区间
                int val = getBucketCount(8) + 1;
                bucketCounts.put(8, val);
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4 + unitAm6) + (amplitudeDb - 80) * heightUnit * 0.1f;
            } else if (amplitudeDb >= 130 && amplitudeDb < 150) {//130-150区间
                int val = getBucketCount(9) + 1;
                bucketCounts.put(9, val);
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4 + unitAm6) + (amplitudeDb - 80) * heightUnit * 0.1f;
            } else if (amplitudeDb >= 150) {//150及以上
                int val = getBucketCount(10) + 1;
                bucketCounts.put(10, val);
                barHeight = baseHeight + scaledStep * (0.2f + unitAm4 + unitAm6) + (amplitudeDb - 80) * heightUnit * 0.1f;
            } else {//小于0及其余未覆盖的区间
                int val = getBucketCount(11) + 1;
                bucketCounts.put(11, val);
                barHeight = baseHeight;
            }

            // Stored after capping, so the next cap compares against the height actually drawn.
            lastBarHeight = barHeight;
            // Dropping the oldest bar and appending the new one scrolls the graph left by one bar
            // and keeps barCount entries.
            barHeights.remove(0);
            barHeights.add(barHeight);
        }
        updating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barHeights != null && barHeights.size() > 0 && !updating) {
            for (int i = 0; i < barHeights.size(); i++) {
                // Each line is centred on the view's middle and is as long as its bar. The
                // half-stroke x offset puts the first bar's left edge at 0.
                canvas.drawLine(i * barSpacing + paintWidth / 2f,
                        totalHeight / 2f - barHeights.get(i) / 2,
                        i * barSpacing + paintWidth / 2f,
                        totalHeight / 2f + barHeights.get(i) / 2,
                        paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // A zero measured width leaves the bars and heights as they were.
        if (w > 0) {
            // Bars are rebuilt only when the width changes. A height change alone keeps the bars
            // and updates availableHeight and unitScale.
            if (totalWidth != w) {
                totalWidth = w;
                totalHeight = h;

                // The usable height excludes the base bar height: 108 px with an 8 px base leaves
                // 100, which splits into 25 segments of 4.
                availableHeight = (float) h - (float) baseHeight;

                unitScale = availableHeight / segmentCount;

                resetBars();
            } else if (totalHeight != h) {
                totalHeight = h;
                availableHeight = (float) h - (float) baseHeight;
                unitScale = availableHeight / segmentCount;
            }
        }
    }

}
