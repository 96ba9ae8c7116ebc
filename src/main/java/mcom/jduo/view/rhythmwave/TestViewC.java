/*
 * Draws a single vertical line across the view's full height at x = offset + linePosition. The
 * line acts as a cursor that moves right by speed on each setRefresh call. Line width and base
 * position come from the ParamsUtil scaler, so they are in its scaled units rather than fixed
 * pixels.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.log.DebugLog;

public class TestViewC extends View {
    private Paint paint;
    /**
     * Grows by speed on each setRefresh and is never reset here, so the cursor only moves right.
     */
    private float offset=0; // 平移
    private float speed;
    private int lineWidth=2;
    private int linePosition=132 ;
    private final ParamsUtil sizer = ParamsUtil.Companion.getInstance14();
    public TestViewC(Context context) {
        super(context);
        // These replace the field defaults of 2 and 132 with scaled values before the paint is
        // built.
        lineWidth = sizer.getScaledWidth(7f);
        linePosition=sizer.getScaledWidth(132f);
        // The paint's colour and width are fixed once here; later changes to lineWidth would not
        // affect it.
        paint = createPaint(Paint.Style.FILL, 0xFFF46565,lineWidth);
    }

    private  Paint createPaint(Paint.Style style, int color, float width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        return paint;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int hight=getHeight();
        int he=getMeasuredHeight();
        int height=getWidth();
        int h = hight / 2;

        // Spans from the top edge to the view's current height; the other locals in this method
        // are not used in drawing.
        canvas.drawLine(offset+linePosition, 0,offset+linePosition,hight,paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width in AT_MOST and EXACTLY modes takes the size the parent gives. UNSPECIFIED uses
        // the fixed value below as it stands.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);// 宽测量模式
        int[] layout_size = new int[] { 0, 0 };
        int specSize;
        switch (widthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                specSize = 165324;
                break;
            case MeasureSpec.AT_MOST:
                specSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.EXACTLY:
                specSize = MeasureSpec.getSize(widthMeasureSpec);// 父Layout 传过来的测量规格
                break;
            default:
                specSize = 0;
                break;
        }
        layout_size[0] = specSize;
        // Height follows the width's pattern, except that UNSPECIFIED ends as the scaled 136 below
        // rather than the raw 136.
        int heightSpecMode=MeasureSpec.getMode(heightMeasureSpec);
        switch (heightSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                specSize = 136;
                break;
            case MeasureSpec.AT_MOST:
                specSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.EXACTLY:
                specSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                specSize = 0;
                break;
        }

        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            specSize = sizer.getScaledWidth(136);
        }

        layout_size[1] = specSize;
        setMeasuredDimension(layout_size[0],layout_size[1]);
    }

    public void setRefresh() {
        offset+=speed;
        postInvalidate();
        DebugLog.e("节奏光标 准备刷新");
    }

    /**
     * A speed of 0 keeps the cursor in place; a negative speed moves it left.
     */
    public void setSpeed(float speed) {
        DebugLog.e("节奏光标 速度："+speed);
        this.speed=speed;
    }
}
