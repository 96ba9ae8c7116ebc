/*
 * Draws a waveform as vertical bars centred on the view's mid-height, one or more bars per
 * WaveModel, starting offsetX from the left, with optional time ticks. setPoint stores the list
 * and calls refreshWave, which posts a resize of the enclosing HorizontalScrollView and then an
 * invalidate. onDraw runs drawWave, which first finds maxValue with getMaxValue or
 * getMaxValueNoDouble, depending on sumParts, and uses it to normalise bar heights. zoomIn and
 * zoomOut change scale, or under fineZoom the bar and gap widths, and refresh the same way. While
 * drawing, the view also records scaleLineX, the x of the bar whose time is closest to rhythmTime.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.dorlelor.device.NetworkUtil;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.log.DebugLog;

import java.util.ArrayList;

public class TestView extends View {
    private Paint linePaint;
    private Paint labelPaint;
    private Paint accentPaint;
    private Paint cursorPaint;
    private ArrayList<WaveModel> waveModels;
    /**
     * 波形刻度之间的间距
     */
    private float gapWidth = 2;
    /**
     * 波形线条的宽度
     */
    private float lineWidth = 2;
    /**
     * 波形起始0点的偏移量
     */
    private int offsetX = 132;
    /**
     * 满刻度宽度，这里是默认缩放比例 scale 1 时笔的宽度
     */
    private float defaultWidth = 2;
    /**
     * 刻度线的高度
     */
    float tickHeight = 20;
    /**
     * 最大值,当前的满刻度容纳的最大值
     */
    private int maxValue = 0;
    /**
     * 缩放比例
     */
    private float scale = 1;
    /**
     * 默认缩放的最大比例，
     * scale 越小，波形越窄
     */
    private float maxScale = 16;
    /**
     * 是否开启精细缩放效果（只改变线条和间距宽度）
     */
    private boolean fineZoom = false;
    /**
     * sumParts=true 时按区间累加片段绘制，sumParts=false 时逐个片段绘制
     */
    private boolean sumParts = true;
    /**
     * Screen width, added both to the scroll container's width and to the unspecified measured
     * width as extra room beyond the bars.
     */
    private final int screenWidth;
    private final ParamsUtil dpUtil = ParamsUtil.Companion.getInstance();

    public TestView(Context context) {
        super(context);
        waveModels = new ArrayList<>();
        // offsetX, gapWidth and lineWidth are converted through the scaling helper, so the field
        // initialisers above apply only until this runs. defaultWidth takes the starting line
        // width and later serves as the reference for fine zoom.
        offsetX = dpUtil.getScaledHeight(132f);
        gapWidth = dpUtil.getScaledWidth(1f);
        lineWidth = defaultWidth = dpUtil.getScaledWidth(1f);
        //设置canvas画笔
        linePaint = createPaint(Paint.Style.FILL, 0xffcddaee, lineWidth);
        labelPaint = createPaint(Paint.Style.FILL, Color.BLACK, lineWidth);
        accentPaint = createPaint(Paint.Style.FILL, 0xff6dabf6, lineWidth);
        cursorPaint = createPaint(Paint.Style.FILL, 0xfff4b24f, 2.0f);
        gapWidth = dpUtil.getScaledWidth(1f);
        lineWidth = dpUtil.getScaledWidth(1f);

        screenWidth = NetworkUtil.getScreenWidth(context);
        DebugLog.error("屏幕宽度：" + screenWidth);
    }

    /**
     * Needs waveModels to be set first; with no models there is no width to compute, so the scroll
     * container keeps its current size.
     */
    private void updateParentWidth() {
        if (waveModels == null || waveModels.size() == 0) {
            DebugLog.error("音轨像素计算失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Assumes this view sits in a container that is itself the child of a
                // HorizontalScrollView; any other hierarchy makes the cast throw. Because the
                // block is posted, getParent() is read only when the message runs on the UI
                // thread.
                HorizontalScrollView v = (HorizontalScrollView) getParent().getParent();
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // The total width is model count × bar pitch × scale, plus offsetX and
                // screenWidth; e.g. 100 models, pitch 2, scale 4, offsetX 132 and screenWidth 1080
                // give 800 + 132 + 1080 = 2012.
                float c = waveModels.size() * getNeedleW() * scale;
                DebugLog.error("帧率总宽度：" + c);
                DebugLog.error("设置帧率轨道数量：" + waveModels.size() + "单个宽度：" + getNeedleW());
                c = c + offsetX + screenWidth ;
                DebugLog.error("设置父控件宽度：" + c + "当前控件:" + getWidth() + "==sss:" + getMeasuredWidth());
                params.width = (int) c;
                params.height = params.height;
                v.setLayoutParams(params);
            }
        });
    }


    /**
     * Used when sumParts is false: takes the largest absolute single value among the first scale
     * parts of every model, matching the parts that drawWave draws one by one. Each model's parts
     * array must hold at least scale entries; with a fractional scale the loop reads up to the
     * next whole index.
     */
    private void getMaxValueNoDouble() {
        maxValue = 0;
        int size = waveModels.size();
        for (int position = 0; position < size; position++) {
            WaveModel mWaveModel = waveModels.get(position);
            int[] wmp = mWaveModel.getAllParts();
            for (int i = 0; i < scale; i++) {
                int p = wmp[i];
                if (Math.abs(p) > maxValue) {
                    maxValue = Math.abs(p);
                }
            }
        }

    }

    /**
     * Used when sumParts is true: finds the largest absolute sum over runs of c consecutive parts,
     * the same runs that drawWave turns into bars, so the tallest bar reaches the full
     * half-height.
     */
    private void getMaxValue() {
        maxValue = 0;
        int size = waveModels.size();
        for (int position = 0; position < size; position++) {
            WaveModel mWaveModel = waveModels.get(position);
            int[] wmp = mWaveModel.getAllParts();
            // c is the number of parts that make one bar; e.g. maxScale 16 and scale 4 give c = 4,
            // so a 16-entry array yields 4 sums. The array length must be a multiple of c or the
            // inner loop reads past its end, and scale must stay at or below maxScale so that c is
            // at least 1.
            int c = (int) (maxScale / scale);
            for (int t = 0; t < wmp.length; t += c) {
                int sum = 0;
                for (int i = 0; i < c; i++) {
                    sum += wmp[t + i];
                }
                if (Math.abs(sum) > maxValue) {
                    maxValue = Math.abs(sum);
                }
            }
        }

    }

    private Paint createPaint(Paint.Style style, int color, float width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Recomputed on every draw because scale and sumParts may have changed since the last frame.
     */
    private void drawWave(Canvas canvas) {
        if(sumParts){
            getMaxValue();
        }else{
            getMaxValueNoDouble();
        }
        DebugLog.error("根据倍数算出最大值：" + maxValue);
        int h = getHeight();
        int cy = h / 2;
        // pd holds the smallest time distance to rhythmTime seen so far; starting it at 100000000
        // lets the first model within that distance set scaleLineX.
        long pd=100000000;
        tickHeight = (float) h / (float) 10;
        int count = 0;
        long lastShowTime = 0;
        for (int position = 0; position < waveModels.size(); position++) {
            WaveModel mWaveModel = waveModels.get(position);
            long ctime = mWaveModel.getCurrentTime();
            // count holds the number of bars drawn so far, not models, so x is the left position
            // of this model's first bar even after earlier models have contributed several bars
            // each.
            float x = offsetX + (gapWidth + lineWidth) * count;
            //每隔1秒钟划一条竖线标记时间
            if (ctime - lastShowTime > 1000000 && showLabels) {
                long showTime = ctime / 1000;
                String time = formatTime(showTime);
                // The text that is finally drawn is showTime / 1000 as a plain whole number, which
                // replaces the formatted value; e.g. ctime 3500000 gives showTime 3500 and the
                // label 3.
                time = showTime / 1000 + "";
                canvas.drawLine(offsetX + (gapWidth + lineWidth) * count, 0, offsetX + (gapWidth + lineWidth) * count, tickHeight, labelPaint);
                Rect bound = new Rect();
                //绘制文字
                labelPaint.getTextBounds(time, 0, time.length(), bound);
                // The label is centred on the tick and placed 5 px below the tick's bottom.
                canvas.drawText(time, x - bound.width() / 2, 0 + tickHeight + bound.height() + 5, labelPaint);
                lastShowTime = ctime;
            }
            // The strict < keeps the earliest of several equally close models.
            long mc= Math.abs(ctime / 1000 - rhythmTime);
            if(mc<pd){
                pd=mc;
                scaleLineX=x;
            }
            float points;
            // At scale 1 or below each model draws exactly one bar, so count stays equal to
            // position, and the x computed from position matches the x used for ticks.
            if (scale <= 1) {
                //每个数据点绘制一条线
                points = mWaveModel.getScaleH();
                if (valueScale > 0) {
                    // valueScale from setPoint overrides the model's own height; e.g. lineValue
                    // 50, valueScale 200 and h 68 give 0.25 × 68 = 17 px, drawn from cy - 8.5 to
                    // cy + 8.5.
                    points = mWaveModel.getLineValue() * 1f / (valueScale * 1f);
                }
                points *= h;
                canvas.drawLine(offsetX + (gapWidth + lineWidth) * position, cy - points / 2,
                        offsetX + (gapWidth + lineWidth) * position,
                        cy + points / 2, linePaint);
                linePaint.getStrokeWidth();
                count++;

            } else {
                //固定区间的最大值绘制波形
                float max = mWaveModel.getMaxValue() / scale;
                float scaleB;
                int[] wmp = mWaveModel.getAllParts();
                int c = (int) (maxScale / scale);

                int temp = 0;
                if (maxValue > 0) {
                    max = maxValue;
                }
                if (sumParts) {
                    for (int t = 0; t < wmp.length; t += c) {
                        for (int i = 0; i < c; i++) {
                            temp += wmp[t + i];
                        }
                        // Each run of c parts gives one bar whose half-height is its share of max
                        // times h / 2; e.g. a sum of 100 with max 400 and h 68 gives 8.5, so the
                        // bar spans 17 px. A model yields wmp.length / c bars.
                        scaleB = temp / max;
                        temp = 0;
                        points = scaleB * h / 2;
                        canvas.drawLine(offsetX + (gapWidth + lineWidth) * count, cy - points,
                                offsetX + (gapWidth + lineWidth) * count,
                                cy + points, linePaint);
                        count++;
                    }
                } else {
                    // The divisor ends up as maxValue whenever any part is non-zero, because
                    // maxValue overrides both the valueScale choice and the model-maximum choice.
                    float m = mWaveModel.getMaxValue() / maxScale;
                    if(valueScale>0){
                        m = valueScale / maxScale;
                    }
                    if (maxValue > 0) {
                        m = maxValue;
                    }
                    // Draws the first scale parts one by one, matching the parts scanned by
                    // getMaxValueNoDouble.
                    for (int t = 0; t < scale; t++) {
                            int st=wmp[t];
                        scaleB =st / m;
                        points = scaleB * h / 2;
                        canvas.drawLine(offsetX + (gapWidth + lineWidth) * count, cy - points,
                        offsetX + (gapWidth + lineWidth) * count,
                        cy + points, linePaint);
                        count++;
                    }
                }
            }
        }
        float cx = offsetX + (gapWidth + lineWidth) * count;
        DebugLog.error("绘制次数：" + count + "刻度:" + scaleLineX + "最后一根线：" + cx + "curScale===" + scale);
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds, pads each to two digits, and
     * omits the hours when they are zero; e.g. 3725000 gives 01:02:05 and 65000 gives 01:05.
     */
    public String formatTime(long time) {
        long h = time / (1000 * 60 * 60);
        long m = (time - h * (1000 * 60 * 60)) / (1000 * 60);
        long s = (time - h * (1000 * 60 * 60) - m * (1000 * 60)) / 1000;
        // ds first holds the padding digit and is then reused for the seconds text.
        String ds = "0";
        String dm;
        String dh;
        if (h < 10) {
            dh = 0 + "" + h;
        } else {
            dh = h + "";
        }
        if (m < 10) {
            dm = ds + m;
        } else {
            dm = m + "";
        }
        if (s < 10) {
            ds = ds + s;
        } else {
            ds = s + "";
        }
        if (h > 0) {
            return dh + ":" + dm + ":" + ds;
        } else {
            return dm + ":" + ds;
        }
    }

    public int getPointSize() {
        return waveModels.size();
    }

    /**
     * 获取当前笔尖的宽度
     *
     * @return 间距与线条宽度之和
     */
    public float getNeedleW() {
        return gapWidth + lineWidth;
    }

    /**
     * 节奏轨道刷新
     *
     * @param s 刷新来源标记，仅用于日志
     */
    private void refreshWave(int s) {
        //获取父控件的宽度，然后依据当前变化后的scale 设置重新设置父空间的宽度
        updateParentWidth();
        DebugLog.error("准备刷新：" + s);
        postInvalidate();
    }


    //正常情况放大得到的长度
    public float getCurLength() {
        // Uses maxScale rather than scale, so it gives the length at full zoom and always equals
        // getMaxLength.
        return getPointSize() * (gapWidth + lineWidth) * maxScale;
    }

    //满刻度长度
    public float getMaxLength() {
        return getPointSize() * (gapWidth + lineWidth) * maxScale;
    }

    //清空波形
    public void clear() {
        // Clears the list that was passed to setPoint, because setPoint keeps the caller's
        // reference rather than a copy.
        waveModels.clear();
        refreshWave(6);
    }

    /**
     * 返回最大缩放比例
     *
     * @return 最大缩放比例
     */
    public float getMaxScale() {
        return maxScale;
    }

    //设置节奏轨道数据，
    //maxValue:当所有的帧数据取到最大值，这是所有帧按比例画图，高低就不一样
    public void setPoint(ArrayList<WaveModel> list, long maxValue, long base) {
        // The list is kept by reference, so changes the caller makes to it later show up on the
        // next draw; valueScale becomes the divisor for bar heights.
        waveModels = list;
        this.valueScale = maxValue;
        this.baseTime = base;
        refreshWave(1);

        DebugLog.error("test准备刷新:" + waveModels.size());
    }

    /**
     * 设置线条宽度
     */
    public void setNewWidth(float w) {
        DebugLog.error("setNewWidth:" + w);
        // The width is split evenly between bar and gap, keeping the pitch equal to w; e.g. w 4
        // gives 2 and 2.
        lineWidth = gapWidth = w / 2;
        refreshWave(5);
    }

    public float getCurScale() {
        return scale;
    }

    public void setCurScale(float scale) {
        // Only stores the value; nothing is refreshed, so the new scale shows at the next draw or
        // zoom.
        this.scale = scale;
    }

    /**
     * 放大波形
     *
     * @return 当前缩放比例
     */
    public float zoomIn() {
        // With fineZoom and a line narrower than the default, only widths grow, by 0.25 each step.
        // Otherwise sumParts doubles the scale (1, 2, 4, 8, 16) so that c stays a divisor of 16.
        // When lineWidth is at least defaultWidth, which is the state after construction, scale
        // likewise doubles with sumParts and steps by one otherwise.
        if (scale < maxScale) {
            if (lineWidth < defaultWidth) {
                if (fineZoom) {
                    //缩放只做宽度的方法效果展示
                    gapWidth = gapWidth + 0.25F;
                    linePaint.setStrokeWidth(lineWidth = lineWidth + 0.25F);
                } else {
                    if(!sumParts){
                        scale++;
                    }else{
                        if (scale == 1) {
                            scale *= 2;
                        } else {
                            scale *= 2;
                        }
                    }
                    DebugLog.error("缩放-03走到放大:" + scale);

                }
                refreshWave(3);
                DebugLog.error("缩放-常规放大失败" + scale);
            } else {
                // Doubling gives 1, 2, 4, 8, 16, and stepping goes from 1 to 16; once scale
                // reaches maxScale the outer check stops any further zoom.
                scale = sumParts ? scale * 2 : scale + 1;
                DebugLog.error("缩放-02走到放大:" + scale);
                refreshWave(3);
            }
        } else {
            DebugLog.error("缩放-常规放大失败：" + scale);
        }
        return scale;
    }

    /**
     * 缩小波形
     *
     * @return 当前缩放比例
     */
    public float zoomOut() {
        // Under sumParts, halving walks 16, 8, 4, 2, 1; otherwise scale drops by one. Either way
        // scale never falls below 1 in this branch.
        if (scale >= 2) {
            if (!sumParts) {
                scale--;
            } else {
                if (scale >= 2) {
                    if (scale == 2) {
                        scale = scale / 2;
                    } else {
                        scale = scale / 2;
                    }
                } else {
                    DebugLog.error("缩小失败了");
                }
            }
            refreshWave(4);
            DebugLog.error("缩放-缩小了：" + scale);
        } else {
            DebugLog.error("缩放-常规缩小失败");
            // Below scale 2 only fine zoom can shrink the wave further, by narrowing the gap and
            // line instead of changing scale.
            if (fineZoom) {
                DebugLog.error("缩放-超级缩小前:" + linePaint.getStrokeWidth() + "gap:" + gapWidth);
                if(!sumParts){
                    gapWidth = gapWidth - 0.25F;
                    lineWidth = lineWidth - 0.25F;
                }else{
                    // Each call halves one width. When both start at defaultWidth d, gapWidth goes
                    // d, d/2, d/4, then lineWidth does the same, and the fifth call changes
                    // nothing. Halving is exact in floating point, so the equality checks hold.
                    if (gapWidth == defaultWidth) {
                        gapWidth = gapWidth / 2;
                    } else if (gapWidth == defaultWidth / 2) {
                        gapWidth = gapWidth / 2;
                    } else if (lineWidth == defaultWidth) {
                        lineWidth = lineWidth / 2;
                    } else if (lineWidth == defaultWidth / 2) {
                        lineWidth = lineWidth / 2;
                    } else {
                        DebugLog.error("超级缩小不能再缩");
                    }
                }
                // The stroke width is reapplied so the bars are drawn with the new lineWidth.
                linePaint.setStrokeWidth(lineWidth);
                refreshWave(4);
                DebugLog.error("缩放-超级缩小了:" + lineWidth + "gap:" + gapWidth);
            }
        }
        return scale;
    }

    private boolean showLabels;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int vwidth = getHeight();
        // Draws whenever a list is set, even an empty one, which produces no bars.
        if (waveModels != null) {
            int height = getMeasuredHeight();
            int width = getWidth();
            int cy = vwidth / 2;
            DebugLog.error("绘制了数量:" + waveModels.size() + "高度：" + vwidth + "measuredHeight:" + height);
            drawWave(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // AT_MOST and EXACTLY both take the spec's size; only UNSPECIFIED, which a horizontal
        // scroll container passes, gets a computed width.
        int widthSize = widthMode == MeasureSpec.AT_MOST ? MeasureSpec.getSize(widthMeasureSpec) : 0;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : widthSize;
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = (int) maxScale * 20628 + screenWidth;
            DebugLog.error("控件宽度01：" + width);
            if (getMaxLength() > 0) {
                // With data, the width is the full-zoom length plus two screen widths and two
                // offsets; e.g. 100 points, pitch 2, maxScale 16, screenWidth 1080 and offsetX 132
                // give 3200 + 2160 + 264 = 5624.
                width = (int) getMaxLength() + screenWidth * 2 + offsetX * 2;
                DebugLog.error("控件宽度02：" + width);
            }
        }

        int height;
        // Height follows the parent's AT_MOST or EXACTLY size; UNSPECIFIED uses the 68 scaled value.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = heightMode == MeasureSpec.AT_MOST ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : heightSize;
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = dpUtil.getScaledWidth(68f);
        }
        DebugLog.error("testviewonMeasure：" + widthMode);
        setMeasuredDimension(width, height);
    }

    /**
     * Set during drawWave, so getScaleLineX returns the value from the most recent draw.
     */
    private float scaleLineX;
    private long baseTime;
    private long valueScale;
    /**
     * Compared against each model's getCurrentTime() / 1000 when choosing scaleLineX; setting it
     * does not trigger a redraw.
     */
    private int rhythmTime;
    private float onePxTime;

    public float getScaleLineX() {
        return scaleLineX;
    }

    public void setRhythmTime(int rhythmTime) {
        this.rhythmTime = rhythmTime;
    }

    public void setOnePxTime(float onePxTime) {
        this.onePxTime = onePxTime;
        DebugLog.error("像素对应时间：" + this.onePxTime);
        postInvalidate();
    }
}
