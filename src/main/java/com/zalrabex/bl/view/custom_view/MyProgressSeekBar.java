/*
 * Draws a horizontal progress track as three stacked rounded rectangles behind a child ImageView
 * thumb that the user drags to change the value. onLayout records the view size and calls
 * updateProgress, which derives progressRatio and progressWidth (view width minus thumb width) and
 * queues a thumb placement through updateThumb; dispatchDraw then paints the track from those
 * values. While dragging, the thumb moves only by translationX, and on release that translation is
 * folded back into its leftMargin so layout position and drawn ratio agree. The listener receives
 * the integer progress together with its 0..1 ratio.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

// 带可拖动圆点图片的进度条：背景、前景、已覆盖进度三层圆角矩形
public class MyProgressSeekBar extends FrameLayout {
    private final String TAG = "MyProgressSeekBar"; //日志输出标志
    private int bgColor = 0xffd0e4fa; //背景色
    private int secondColor = 0xffd0e4fa; //前景色
    private int overColor = 0xff4a90e2; //已覆盖进度颜色
    /**
     * Upper bound of the progress range; progressRatio is curProgress divided by this, so with the
     * default 100 a progress of 25 gives 0.25.
     */
    private int countLimit = 100;
    private int viewWidth, viewHeight; //当前控件总宽度和高度
    /**
     * Track thickness and corner radius in pixels, both zero until setProgressH is called.
     */
    private int progressHeight;
    private float cornerRadius;
    /**
     * Cached by disallowParentIntercept on the first drag and reused for later drags.
     */
    private ViewParent parent;
    private Context context;
    private Paint bgPaint,secondPaint,overPaint;//三个
    private RectF bgRect,secondRect,overRect;
    public ImageView thumb;
    private float progressRatio;//进度对应宽度比例, 即左侧已覆盖部分占所有部分
    private int curProgress;//当前进度
    private int imageWidth = 0, imageHeight;//图片宽度
    /**
     * Thumb leftMargin captured when a drag begins; during the drag the layout position stays here
     * and only translationX changes.
     */
    private int startMargin;//相对于左侧margin位置
    /**
     * Distance the thumb's left edge can travel: view width minus thumb width, e.g. 300 - 40 =
     * 260; zero or negative before the first layout.
     */
    private int progressWidth;//进度宽度,即在控件中去掉图片宽度部分

    private boolean dragging;//是否处于滑动状态
    private float lastRawX;//最后一个相对屏幕坐标X
    /**
     * True while an updateThumb runnable is queued; the pending fields below hold the latest size
     * and offset that runnable will apply.
     */
    private boolean updatePosted;
    private int pendingWidth, pendingHeight;
    private float pendingOffset;
    private int touchSlop;//允许的TouchSlop误差值
    private ProgressListener listener;

    public MyProgressSeekBar(Context context) {
        super(context);
        init(context);
    }

    public MyProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The track is inset by half the thumb width, so it runs from the thumb's center at progress 0
     * to its center at full progress. With imageWidth 40, progressWidth 260 and ratio 0.5, the
     * track spans x 20 to 280 and the covered part spans 20 to 150.
     */
    private void drawProgress(Canvas canvas) {
        // Skips drawing until updateProgress has computed a positive width, which needs a laid-out
        // view wider than the thumb.
        if (progressWidth > 0) {

            float paddingX = 0;
            paddingX = viewHeight / 2f;
            // Integer halving, so a 41px thumb gives an inset of 20; without an image width the
            // thumb is a square of view height, hence half the height.
            paddingX = imageWidth > 0 ? (imageWidth / 2) : paddingX;//这个偏差值是因为imageview在中心位置

            float paddingY = 0;

            // Centers the track vertically: a height of 60 with a track of 8 gives a top of 26.
            paddingY = (viewHeight - progressHeight) / 2f;
            bgRect.set(0 + paddingX,
                    paddingY,
                    progressWidth + paddingX,
                    paddingY + progressHeight);

            // secondRect covers the same area as bgRect, so the second color is what shows beyond
            // the covered part.
            secondRect.set(0 + paddingX,
                    paddingY,
                    progressWidth + paddingX,
                    paddingY + progressHeight);

            overRect.set(0 + paddingX,
                    paddingY,
                    progressWidth * progressRatio + paddingX,
                    paddingY + progressHeight);

            // 背景矩形
            canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
            // 前景矩形
            canvas.drawRoundRect(secondRect, cornerRadius, cornerRadius, secondPaint);
            // 已覆盖的进度部分
            canvas.drawRoundRect(overRect, cornerRadius, cornerRadius, overPaint);
        }
    }

    private void setupTouchListener() {

        // The whole drag is handled on the thumb itself; returning true consumes every event, so
        // the thumb keeps receiving the gesture.
        thumb.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                try{
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 开始滑动
                            lastRawX = event.getRawX();
                            if (listener != null) {
                                listener.onProgressStart(curProgress, progressRatio);
                            }
                            // With dragging set, the following MOVE events go to moveThumb instead
                            // of starting a drag again.
                            beginDrag();
                            disallowParentIntercept();
                            // The cast relies on the FrameLayout.LayoutParams the thumb is given
                            // in init.
                            LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
                            startMargin = lp.leftMargin;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Folding the drag translation into leftMargin and resetting
                            // translation to zero means the next drag starts from a zero
                            // translation. Example: startMargin 100 and translation 30 give
                            // leftMargin 130.
                            float transX = thumb.getTranslationX();
                            // 结束滑动，把平移量写回leftMargin
                            thumb.setTranslationX(0);
                            LayoutParams lp_up = (LayoutParams) thumb.getLayoutParams();
                            lp_up.leftMargin = (int) (startMargin + transX);
                            thumb.setLayoutParams(lp_up);
                            if (listener != null) {
                                listener.onProgressEnd(curProgress, progressRatio);
                            }
                            endDrag();
                            lastRawX = 0;
                            // progressRatio was already updated by moveThumb, so this redraw makes
                            // the covered part match the thumb's final position.
                            requestLayout();
                            invalidate();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 尚未拖动时进入拖动状态
                            if(!dragging) {
                                lastRawX = event.getRawX();
                                if (listener != null) {
                                    listener.onProgressStart(curProgress, progressRatio);
                                }
                                beginDrag();
                                disallowParentIntercept();
                                LayoutParams lp_move = (LayoutParams) thumb.getLayoutParams();
                                startMargin = lp_move.leftMargin;
                            } else {
                                // 根据偏移量去更新Thumb位置
                                moveThumb(event);
                            }
                            break;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

    }

    // 属性设定后更新进度
    private void updateProgress() {
        try {
            // Example: viewWidth 300, imageWidth 40 and progress 25 of 100 give ratio 0.25,
            // progressWidth 260 and a thumb offset of 65.
            progressRatio = curProgress / (float) countLimit;
            // Without a set image size, the thumb is sized as a square of the view height.
            int width = imageWidth > 0 ? imageWidth : viewHeight;

            int height = imageHeight > 0 ? imageHeight : viewHeight;
            progressWidth = viewWidth - width;
            float offset = progressWidth * progressRatio;
            updateThumb(width, height, offset);

            // 更新进度
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateThumb(final int width, final int height, final float offset) {
        // Only one layout update is queued at a time. Calls made while it is pending replace the
        // values it will apply, so the latest values are the ones applied.
        pendingWidth = width;
        pendingHeight = height;
        pendingOffset = offset;
        if (!updatePosted) {

            updatePosted = true;
            // The runnable runs later on the UI thread and reads the pending fields at that time,
            // not the values passed to this call.
            post(new Runnable() {
                public void run() {
                    try {
                        LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
                        lp.width = pendingWidth;
                        lp.height = pendingHeight;
                        // Truncates the offset, so 65.7 becomes a margin of 65.
                        lp.leftMargin = (int) (pendingOffset);
                        // Centers the thumb vertically: a view 60 high with a thumb 40 high gives
                        // a top margin of 10.
                        lp.topMargin = (viewHeight - pendingHeight) / 2;
                        thumb.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared even when applying failed, so a later call can queue a new update.
                    updatePosted = false;
                }
            });
        }
    }

    // 由ACTION_MOVE触发，计算偏移量，重绘Thumb了位置，并触发监听接口的progressChanged
    private void moveThumb(MotionEvent event) {
        float curRawX = event.getRawX();//当前手指触点X
        float delta = curRawX - lastRawX;//偏差值
        // Left-edge position the finger now asks for: layout margin plus current translation plus
        // the finger's movement since the last event.
        float transX = thumb.getTranslationX() + startMargin + delta;//开始位置 + 偏差值
        // The clamp to 0..progressWidth is checked only in the direction of motion. With
        // progressWidth 260, startMargin 250, translation 5 and delta 10, the raw 265 is pulled
        // back to 260.
        if (delta > 0 && transX > progressWidth) {
            // 拖动到最右
            transX = progressWidth;
        } else if (delta < 0 && transX < 0) {
            // 拖动到最左
            transX = 0;
        }
        progressRatio = transX / progressWidth;
        // Truncated: a position of 130 of 260 gives ratio 0.5 and progress 50, and 131 also gives
        // 50.
        curProgress = (int) (progressRatio * countLimit);
        // Stored relative to startMargin because the layout margin is not changed until the finger
        // lifts.
        thumb.setTranslationX(transX - startMargin);
        if (listener != null) {
            listener.onProgressChanged(curProgress, progressRatio);
        }
        // Keeping the last X makes each delta incremental, measured from the previous MOVE rather
        // than from the touch down.
        lastRawX = curRawX;
    }

    // 请求父类不拦截触摸事件
    private void disallowParentIntercept() {
        if (parent == null) {
            // Looked up lazily because the parent is only known once the view is attached.
            parent = getParent();
        }
        if (parent != null) {

            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawProgress(canvas);
        super.dispatchDraw(canvas);
    }

    public int getCurProgress() {
        return curProgress;
    }

    public int getMaxProgress() {
        return countLimit;
    }

    /**
     * Runs from both constructors. The paints take their colors from the field defaults, and the
     * thumb is added with zero size until the first updateThumb after layout sizes and places it.
     */
    public void init(Context context) {
        this.context = context;

        // 背景
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);

        // 前景
        secondPaint = new Paint();
        secondPaint.setColor(secondColor);
        secondPaint.setAntiAlias(true);

        overPaint = new Paint();
        overPaint.setColor(overColor);
        overPaint.setAntiAlias(true);

        //背景和前景大小
        bgRect = new RectF();
        secondRect = new RectF();
        overRect = new RectF();

        thumb = new ImageView(context);//初始宽高为0，布局后再设置
        LayoutParams layoutParams = new LayoutParams(0, 0);
        thumb.setLayoutParams(layoutParams);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumb);

        ViewConfiguration configuraion = ViewConfiguration.get(context);
        touchSlop = configuraion.getScaledTouchSlop();
        // 添加对Thumb的触摸事件监听
        setupTouchListener();
    }

    // 开始滑动设置标志
    void beginDrag() {
        dragging = true;
    }

    // 结束滑动设置拖动标志
    void endDrag() {
        dragging = false;
    }

    public void setCurProgress(int progress) {
        // Values outside 0..countLimit are ignored, and an unchanged value skips the update.
        // Before the first layout the geometry is computed from a zero view width; onLayout
        // recomputes it once the size is known. Programmatic changes are not reported to the
        // listener.
        if (progress >= 0 && progress <= countLimit) {
            boolean needUpdate = curProgress != progress;
            curProgress = progress;
            if (needUpdate) {
                updateProgress();
            }
        }
    }

    /**
     * Width and height are in pixels and set both the thumb size and the track inset. They reach
     * the thumb's layout params on the next updateProgress, which onLayout runs only when the view
     * size changes, or which setCurProgress and setMaxProgress run.
     */
    public void setImage(int resId,int width,int height){
        thumb.setImageResource(resId);
        imageWidth=width;
        imageHeight=height;
        requestLayout();
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Non-positive maxima are ignored, which keeps the divisor in updateProgress above zero;
        // the ratio is then recomputed against the new maximum.
        if (maxProgress > 0) {
            countLimit = maxProgress;
            updateProgress();
        }
    }

    public void setMyProgressSeekBarListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressH(int h,float round) {
        cornerRadius=round;
        progressHeight=h;
        requestLayout();
        invalidate();
    }
    /**
     * drawProgress uses the paint, not the field, so both are updated before the redraw.
     */
    public void setbgPaintColor(int color){
        this.bgColor=color;
        this.bgPaint.setColor(color);
        requestLayout();
        invalidate();
    }
    public void setoverPaintColor(int color){
        this.overColor=color;
        this.overPaint.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setsecondPaintColor(int color){
        this.secondColor=color;
        this.secondPaint.setColor(color);
        requestLayout();
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    /**
     * Recomputes only when the measured size is positive and has changed, so repeated layouts at
     * the same size don't queue further thumb updates.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();//控件总宽度
        int h = getMeasuredHeight();//得到控件总高度
        if (w > 0 && h > 0 && (viewWidth != w || viewHeight != h)) {
            viewWidth = w;
            viewHeight = h;
            updateProgress();
        }
    }

    /**
     * Start fires when a drag begins, changed on every drag move, and end when the finger lifts or
     * the gesture is cancelled.
     */
    public interface ProgressListener {
        void onProgressChanged(int progress,float progressRatio);

        void onProgressStart(int progress, float progressRatio);

        void onProgressEnd(int progress, float progressRatio);
    }

    /** The same listener with the change reported as onProgressChanging. */
    public interface MyProgressSeekBarListener extends ProgressListener {
        void onProgressChanging(int progress, float progressRatio);

        @Override
        default void onProgressChanged(int progress, float progressRatio) {
            onProgressChanging(progress, progressRatio);
        }
    }
}
