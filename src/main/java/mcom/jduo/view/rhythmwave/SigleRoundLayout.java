/*
 * Paints a speech-bubble style frame behind the layout's children. It draws a full-size background
 * rectangle, then a rounded rectangle with an optional triangular pointer on one side, which is
 * filled, stroked and optionally given a blurred outer edge. The outline is rebuilt from the
 * fields on every dispatchDraw as one closed Path, and the children are drawn last so they sit on
 * top. setBoundParams, setAnglePoint and setHole only store values and paint settings and then
 * post an invalidate, so they can be called in any order and the next frame picks up all of them.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Draws its shape in dispatchDraw rather than onDraw, because a ViewGroup without a background
 * skips onDraw while dispatchDraw still runs on every frame.
 */
public class SigleRoundLayout extends RelativeLayout {
    /**
     * Chooses the side the pointer is added to; only one side can carry it, and dispatchDraw
     * checks the value once per side while walking the outline.
     */
    public enum AngleType {
        leftAngle, topAngle, righeAngle, bottomAngle
    }
    /**
     * 笔杆宽度
     */
    private float strokeWidth = 6;
    /**
     * 圆角大小
     */
    private float cornerRadius = 20;
    /**
     * 背景色
     */
    private int backgroundColor = Color.RED;
    /**
     * 填充色
     */
    private int fillColor = Color.GREEN;
    /**
     * 描边色
     */
    private int strokeColor = Color.BLUE;
    /**
     * 挖空色
     */
    private int holeColor = Color.BLACK;
    /**
     * 左边间距
     */
    private float paddingLeft = 0;
    /**
     * 顶部间距
     */
    private float paddingTop = 0;
    /**
     * 右边间距
     */
    private float paddingRight = 0;
    /**
     * 底部间距
     */
    private float paddingBottom = 0;
    /**
     * 尖角位置
     */
    private float anglePosition = 0;
    /**
     * 尖角高度
     */
    private float angleHeight = 0;
    /**
     * 尖角底宽
     */
    private float angleWidth = 0;
    /**
     * 尖角方向
     */
    private AngleType angleType = AngleType.leftAngle;
    /**
     * 描边画笔
     */
    private Paint strokePaint = new Paint();
    /**
     * 背景画笔
     */
    private Paint backgroundPaint;
    /**
     * 填充画笔
     */
    private Paint fillPaint;
    /**
     * 挖空画笔
     */
    private Paint holePaint;
    /**
     * 内置 填充矩形
     */
    private RectF innerRect ;
    /**
     * 背景矩形
     */
    private Rect canvasRect;
    /**
     * 圆弧 填充矩形
     */
    private RectF arcRect;
    /**
     * 填充路径
     */
    private Path outlinePath;
    /**
     * 挖空尺寸
     */
    private int holeRadius;

    /**
     * Sets up all four paints from the field defaults and allocates the rect and path objects
     * once, so dispatchDraw reuses them instead of allocating on each frame.
     */
    public SigleRoundLayout(Context context) {
        super(context);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(holeColor);

        innerRect = new RectF();
        canvasRect = new Rect();
        arcRect = new RectF();
        outlinePath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no size yet there is nothing to outline, but the children are still dispatched.
        if (w <= 0 || h <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        canvasRect.set(0, 0, w, h);
        // The background rectangle covers the whole view, including the padding and the pointer
        // area, so the corners and the space around the pointer show backgroundColor.
        canvas.drawRect(canvasRect, backgroundPaint);
        // The stroke is centred on the path, so insetting every edge by half the stroke width
        // keeps the whole border inside the padded area; e.g. strokeWidth 6 gives an inset of 3.
        float rwidth = strokeWidth / 2;
        innerRect.set(rwidth + paddingLeft, rwidth + paddingTop, w - rwidth - paddingRight, h - rwidth - paddingBottom);
        //添加路径
        outlinePath.reset();
        // The outline runs clockwise from the end of the top-left corner: top edge, top-right arc,
        // right edge, bottom-right arc, bottom edge, bottom-left arc, left edge, then top-left
        // arc. Each side's pointer is inserted while that edge is being walked.
        outlinePath.moveTo(rwidth + cornerRadius + paddingLeft, rwidth + paddingTop);
        // A pointer is drawn only when anglePosition and angleHeight are both positive, so a
        // position of 0 disables it even when angleType matches.
        if (angleType == AngleType.topAngle && anglePosition > 0 && angleHeight > 0) {
            //绘制尖角、向上箭头
            float px = paddingLeft + anglePosition * (w - paddingLeft - paddingRight);
            outlinePath.lineTo(px - angleWidth / 2, rwidth + paddingTop);
            outlinePath.lineTo(px, rwidth + paddingTop - angleHeight);
            outlinePath.lineTo(px + angleWidth / 2, rwidth + paddingTop);
        }
        outlinePath.lineTo(w - cornerRadius - rwidth - paddingRight, rwidth + paddingTop);
        arcRect.set(w - 2 * cornerRadius - rwidth - paddingRight, rwidth + paddingTop, w - rwidth - paddingRight, rwidth + paddingTop + cornerRadius * 2);
        // A start of 270 degrees with a sweep of 90 traces the top-right corner from its top point
        // to its right point, continuing the line just drawn.
        outlinePath.arcTo(arcRect, 270, 90);
        if (angleType == AngleType.righeAngle && anglePosition > 0 && angleHeight > 0) {
            //绘制尖角、向右箭头
            float py = paddingTop + anglePosition * (h - paddingTop - paddingBottom);
            outlinePath.lineTo(w - rwidth - paddingRight, py - angleWidth / 2);
            outlinePath.lineTo(w - rwidth - paddingRight + angleHeight, py);
            outlinePath.lineTo(w - rwidth - paddingRight, py + angleWidth / 2);
        }
        outlinePath.lineTo(w - rwidth - paddingRight, h - cornerRadius - rwidth - paddingBottom);
        arcRect.set(w - 2 * cornerRadius - rwidth - paddingRight, h - cornerRadius * 2 - rwidth - paddingBottom, w - rwidth - paddingRight, h - rwidth - paddingBottom);
        outlinePath.arcTo(arcRect, 0, 90);
        if (angleType == AngleType.bottomAngle && anglePosition > 0 && angleHeight > 0) {
            //绘制尖角、向下箭头
            float px = paddingLeft + anglePosition * (w - paddingLeft - paddingRight);
            // The bottom edge is walked right to left, so the pointer's right base point comes
            // first; the other order would make the outline cross itself.
            outlinePath.lineTo(px + angleWidth / 2, h - rwidth - paddingBottom);
            outlinePath.lineTo(px, h - rwidth - paddingBottom + angleHeight);
            outlinePath.lineTo(px - angleWidth / 2, h - rwidth - paddingBottom);
        }
        outlinePath.lineTo(rwidth + cornerRadius + paddingLeft, h - rwidth - paddingBottom);
        arcRect.set(rwidth + paddingLeft, h - cornerRadius * 2 - rwidth - paddingBottom, rwidth + paddingLeft + cornerRadius * 2, h - rwidth - paddingBottom);
        outlinePath.arcTo(arcRect, 90, 90);
        if (angleType == AngleType.leftAngle && anglePosition > 0 && angleHeight > 0) {
            //绘制尖角、向左箭头
            float py = paddingTop + anglePosition * (h - paddingTop - paddingBottom);
            // The left edge is walked upward, so the lower base point py + angleWidth / 2 comes
            // before the tip and the upper base point.
            outlinePath.lineTo(rwidth + paddingLeft, py + angleWidth / 2);
            outlinePath.lineTo(rwidth + paddingLeft - angleHeight, py);
            outlinePath.lineTo(rwidth + paddingLeft, py - angleWidth / 2);
        }
        outlinePath.lineTo(rwidth + paddingLeft, rwidth + cornerRadius + paddingTop);
        arcRect.set(rwidth + paddingLeft, rwidth + paddingTop, rwidth + paddingLeft + cornerRadius * 2, rwidth + paddingTop + cornerRadius * 2);
        outlinePath.arcTo(arcRect, 180, 90);
        // Closing the path joins the top-left arc back to the start point, so fill and stroke
        // treat it as one shape.
        outlinePath.close();
        //绘制填充区域
        canvas.drawPath(outlinePath, fillPaint);
        //绘制边框
        canvas.drawPath(outlinePath, strokePaint);
        //挖空部分
        if (holeRadius > 0) {
            // The blur pass reuses the same outline; with the OUTER blur set in setHole it paints
            // only a soft band outside the shape in holeColor, leaving the fill and stroke
            // visible.
            canvas.drawPath(outlinePath, holePaint);
        }
        // Children are drawn after the frame so they appear on top of it.
        super.dispatchDraw(canvas);
    }


    /**
     *  设置箭头
     * @param angleType   向哪个方向绘制尖角
     * @param position    相对尖角方向的偏移位置
     * @param angleWidth  尖角宽度
     * @param angleHeight 尖角高度
     */
    public void setAnglePoint(AngleType angleType, float position, float angleWidth, float angleHeight) {
        // Shorthand that also resets all four paddings to 0, replacing any values set earlier
        // through the longer overload.
        setAnglePoint(angleType, 0, 0, 0, 0, position, angleWidth, angleHeight);
    }

    /**
     * 设置填充参数
     * @param bgcolor      背景色
     * @param fillcolor    填充色
     * @param strokecolor  描边色
     * @param strokeWidth  描边宽度
     * @param cornerRadius 圆角大小
     */
    public void setBoundParams(int bgcolor, int fillcolor, int strokecolor, float strokeWidth, float cornerRadius) {
        // strokeWidth and cornerRadius change the outline geometry, which is recomputed on the
        // next draw; the stroke paint's width is updated as well so both agree.
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.backgroundColor = bgcolor;
        backgroundPaint.setColor(bgcolor);

        this.fillColor = fillcolor;
        fillPaint.setColor(fillcolor);

        this.strokeColor = strokecolor;
        strokePaint.setColor(strokecolor);
        strokePaint.setStrokeWidth(strokeWidth);
        // postInvalidate lets this setter be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置挖空
     * @param holeRadius 挖空尺寸
     * @param holecolor  挖空色
     */
    public void setHole(int holeRadius, int holecolor) {
        // The blur is rendered on a software layer; the layer type stays software even when
        // holeRadius is later set to 0.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.holePaint.setColor(holecolor);
        this.holeRadius = holeRadius;
        // A radius of 0 or below removes the mask filter, and dispatchDraw also skips the blur
        // pass because it checks holeRadius > 0.
        BlurMaskFilter f = holeRadius > 0 ? new BlurMaskFilter(holeRadius, BlurMaskFilter.Blur.OUTER) : null;
        holePaint.setMaskFilter(f);
        postInvalidate();
    }

    /**
     * @param angleType      向哪个方向绘制尖角
     * @param paddingLeft    左边距
     * @param paddingTop     上边距
     * @param paddingRight   右边距
     * @param paddingBottom  下边距
     * @param anglePosition  相对尖角方向的偏移位置
     * @param angleWidth     尖角宽度
     * @param angleHeight    尖角高度
     */
    public void setAnglePoint(AngleType angleType, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float anglePosition, float angleWidth, float angleHeight) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        // The same values become the view's real padding, truncated to int, so children are laid
        // out inside the frame; e.g. 10.7 becomes 10 for children while the frame is drawn at
        // 10.7.
        this.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        this.angleType = angleType;
        // Values between 0 and 1 place the pointer along the padded side, and 0 turns it off.
        this.anglePosition = anglePosition;
        this.angleHeight = angleHeight;
        this.angleWidth = angleWidth;
        postInvalidate();
    }

}
