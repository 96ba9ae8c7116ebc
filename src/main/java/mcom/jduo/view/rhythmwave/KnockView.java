/*
 * Draws hit markers for several note tracks along a horizontal baseline, with two icons at the
 * left and an optional ruler. A hit at inMusicTime t sits at x = leftOffset + t / onePxTime *
 * curScale. Setting tracks, the pixel time or the zoom goes through refresh, which posts a width
 * update and a redraw. The width update also recomputes totalTime, which the ruler and getCurSpeed
 * read. Track 0 is drawn above the baseline and every later track below it.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.log.DebugLog;
import com.dalnevo.musicnotelibrary.MusicNotePlayModel;

import java.io.InputStream;
import java.util.List;

public class KnockView extends View {
    private Paint baseLinePaint;
    private Paint textPaint;

    private Paint tickPaint;
    private Paint beatPaint;

    /**
     * Time per unscaled pixel. While it is 0, width updates are skipped and no markers, icons or
     * ruler are drawn.
     */
    private float onePxTime;

    private float strokeA = 2.0f;
    private float strokeB = 2.0f;

    private int leftOffset = 132;
    private float strokeC = 2.0f;
    private int rhythmTime;
    int markerOffset = 12;
    int lineGap = 4;
    private List<List<MusicNotePlayModel>> knockTracks;//鼓点数据
    float tickHeight = 20;//刻度线长度
    /**
     * Latest end (inMusicTime + durtion) among the tracks' last notes. It is set only inside the
     * task posted by updateWidth, so it stays 0 until that task runs.
     */
    double totalTime = 0;//总时长
    private float curScale = 1.0f;
    private float maxScale = 16f;
    private double pixelLength;

    private final ParamsUtil dimens = ParamsUtil.Companion.getInstance14();
    private Bitmap upIcon;
    private Bitmap downIcon;

    private boolean showTimeline;

    public KnockView(Context context) {
        super(context);

        // Order matters: strokeC copies strokeB while it still holds the scaled 2, before strokeB
        // becomes the scaled 1 used by baseLinePaint and textPaint.
        leftOffset = dimens.getScaledHeight(134);
        strokeA = dimens.getScaledWidth(1);
        strokeB = dimens.getScaledWidth(2);
        strokeC = strokeB;
        strokeA = dimens.getScaledWidth(1);
        strokeB = dimens.getScaledWidth(1);

        baseLinePaint = createPaint(Paint.Style.FILL, 0xFFF0F0F0, strokeB);
        markerOffset = dimens.getScaledWidth(12);
        lineGap = dimens.getScaledHeight(4);
        tickPaint = createPaint(Paint.Style.FILL, 0xFFF4B24F, lineGap);
        beatPaint = createPaint(Paint.Style.FILL, 0xFF5093E3, lineGap);
        textPaint = createPaint(Paint.Style.FILL, 0xFF000000, strokeB);
        loadIcons();
    }

    /**
     * Does nothing until both tracks and the pixel time are set. The layout change is posted, so
     * it runs later on the UI thread through the view's message queue. Each track must be
     * non-empty, because its last note is read, and that note is taken as the one ending latest.
     */
    private void updateWidth() {
        if (knockTracks == null || knockTracks.size() == 0 || onePxTime == 0) {
            DebugLog.error("鼓点像素计算失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams linearParams = getLayoutParams();
                //找各轨道最后一个鼓点的结束时间
                totalTime = 0;
                for (int i = 0; i < knockTracks.size(); i++) {
                    List<MusicNotePlayModel> track = knockTracks.get(i);
                    MusicNotePlayModel m = track.get(track.size() - 1);
                    // totalTime is recomputed here. It takes the largest inMusicTime + durtion
                    // over the tracks.
                    if ((m.getInMusicTime() + m.getDurtion()) > totalTime) {
                        totalTime = m.getInMusicTime() + m.getDurtion();
                    }
                }


                //鼓点部分的总像素宽度
                pixelLength = (totalTime / onePxTime) * curScale;
                DebugLog.error("打击控件设置宽度：" + pixelLength + "总时长：" + totalTime + "每个像素占用时间：" + onePxTime);
                DebugLog.error("设置鼓点轨道数量：" + knockTracks.size() + "长度：" + pixelLength);
                // The width adds leftOffset for the icon area plus a fixed 1920 pixels beyond the
                // end of the note area.
                linearParams.width = (int) (pixelLength + leftOffset + 1920);
                linearParams.height = linearParams.height;
                setLayoutParams(linearParams);
            }
        });
    }


    private Paint createPaint(Paint.Style style, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    private void loadIcons() {
        upIcon = loadBitmap("jungu_icon.png");
        downIcon = loadBitmap("jiaogu_icon.png");
    }

    //加载对应的icon
    private Bitmap loadBitmap(String name) {
        Bitmap drawable = null;
        InputStream is = null;
        try {
            is = getResources().getAssets().open(name);
            if (is != null) {
                drawable = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * Either setter may be called first, since each triggers refresh; the width is computed only
     * once both are set.
     */
    public void setKnockListM(List<List<MusicNotePlayModel>> knockListM) {
        this.knockTracks = knockListM;
        refresh(1);
    }

    public void setOnePxTime(float durtion) {
        this.onePxTime = durtion;
        DebugLog.error("像素对应时间：" + onePxTime);
        refresh(2);
    }

    private void refresh(int code) {
        updateWidth();
        DebugLog.error("准备刷新：" + code);
        postInvalidate();
    }

    public void setRhythmTime(int rhythmTime) {
        this.rhythmTime = rhythmTime;
    }

    /**
     * 时间格式化（毫秒值转格式化的时间）
     *
     * @param time 毫秒
     */
    public String formatTime(long time) {
        long hour = time / (1000 * 60 * 60);
        long minu = (time - hour * 60 * 60 * 1000) / (1000 * 60);
        long sec = (time - hour * 60 * 60 * 1000 - minu * 60 * 1000) / 1000;
        String timeStr = (hour < 10 ? "0" + hour : hour + "") + ":" + (minu < 10 ? "0" + minu : minu + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
        if (hour > 0)
            return timeStr;
        else
            return (minu < 10 ? "0" + minu : minu + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
    }

    public float getCurScale() {
        return curScale;
    }

    /**
     * 每毫秒对应的像素宽度
     *
     * @return 控件宽度 / 音乐时长
     */
    public double getCurSpeed() {
        DebugLog.error("发声控件宽度：" + pixelLength + "音乐时长：" + totalTime);
        return pixelLength / totalTime;
    }

    public float getMaxScale() {
        return maxScale;
    }


    /**
     * zoomTo and zoomBy both replace curScale with the given value rather than multiplying it.
     */
    public void zoomTo(float scale) {
        curScale = scale;
        DebugLog.error("鼓点缩放：" + scale);
        refresh(3);
    }

    public void zoomBy(float scull) {
        curScale = scull;
        DebugLog.error("鼓点缩放：" + scull);
        refresh(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DebugLog.error("准备绘制鼓00");
        int height = getHeight();
        int centerHeight = height / 2;
        tickHeight = height / 10.0f;
        DebugLog.error("准备绘制鼓01：");
        //画点
        if (knockTracks == null || onePxTime <= 0) {
            DebugLog.error("准备绘制鼓02：");
        } else {
            int count = 0;
            for (int i = 0; i < knockTracks.size(); i++) {
                List<MusicNotePlayModel> knockList = knockTracks.get(i);
                for (int j = 0; j < knockList.size(); j++) {
                    // onePxTime 不带x轴的缩放时长    curScale 当前缩放比例
                    float length = (float) (knockList.get(j).getInMusicTime() / onePxTime) * curScale;
                    // Only notes with a positive sound get a marker. Track 0 draws upward from the
                    // baseline by markerOffset; later tracks draw downward.
                    if (knockList.get(j).getSound() > 0) {
                        if (i == 0) {
                            canvas.drawLine(leftOffset + length, centerHeight - markerOffset, leftOffset + length, centerHeight, tickPaint);
                        } else {
                            canvas.drawLine(leftOffset + length, centerHeight + markerOffset, leftOffset + length, centerHeight, beatPaint);
                        }
                        count++;
                    }

                }

                DebugLog.error("绘制鼓点数量 knockCount:" + count + "轨道：" + (i + 1));
            }
            //画像
            RectF up = new RectF();
            int left = dimens.getScaledHeight(97);
            int wh = dimens.getScaledHeight(30);
            int margin = dimens.getScaledWidth(2);
            // The icons are wh-square with the same left edge. The upper icon ends margin above
            // the baseline, and the lower one starts margin below it.
            up.set(left, centerHeight - wh - margin, left + wh, centerHeight - margin);
            canvas.drawBitmap(upIcon, null, up, baseLinePaint);

            RectF download = new RectF();
            download.set(left, centerHeight + margin, left + wh, centerHeight + wh + margin);
            canvas.drawBitmap(downIcon, null, download, baseLinePaint);
        }

        //画线
        canvas.drawLine(0, centerHeight, getWidth(), centerHeight, baseLinePaint);

        if (onePxTime <= 0 || !showTimeline) return;
        //画时间刻度

        float scaleWidthSmall = (1000.0f / onePxTime) * curScale;
        DebugLog.error("打击控件实际宽度：" + getWidth() + "每个刻度宽度：" + scaleWidthSmall + "curScale:" + curScale + "onePxTime:" + onePxTime);

        //多少个大刻度
        float count = (float) (totalTime / 1000);
        DebugLog.error("应该有多少秒 ji多少个刻度：" + count);
        // A fractional count still draws a tick for each whole i below it; totalTime 4500 gives
        // count 4.5 and ticks 0 through 4.
        for (int i = 0; i < count; i++) {
            formatTime(1000 * i);
            String scaleTxt = i + "";
            //画线
            canvas.drawLine(leftOffset + scaleWidthSmall * i, 0, leftOffset + scaleWidthSmall * i, tickHeight, textPaint);
            //画刻度
            Rect rect = new Rect();
            textPaint.getTextBounds(scaleTxt, 0, scaleTxt.length(), rect);
            // The label is the plain index, centred on its tick by subtracting half the text width
            // and placed 5 px below the tick.
            canvas.drawText(scaleTxt, leftOffset + (scaleWidthSmall * i) - rect.width() / 2, 0 + tickHeight + rect.height() + 5, textPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int setW;
        // resolveSize with a spec's own size returns that size in every measure mode, so the view
        // measures exactly to what the parent offers.
        setW = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        DebugLog.error("reWidth：" + setW + "heightMeasureSpec:" + heightMeasureSpec);
        setMeasuredDimension(setW, resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec));
    }


    /**
     * Unlike zoomTo, this does not refresh the width or redraw.
     */
    public void setCurScale(float curScale) {
        this.curScale = curScale;
    }
}
