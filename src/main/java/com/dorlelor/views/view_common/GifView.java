/*
 * Draws the bitmap field, scaled from srcRect into a bounds rectangle, with anti-aliasing and
 * bitmap filtering. onSizeChanged sets bounds to the whole view when fill is true, or else to the
 * largest box with width-to-height ratio whScale centered in the view. onDraw falls back to the
 * full measured size while bounds is still empty. When the recycled flag is set, onDraw recycles
 * the bitmap instead of drawing it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;

/*
 * 帧动画 View，将当前 Bitmap 绘制到计算好的区域中
 */
public class GifView extends View {


    private Context context;

    private boolean initialized;

    private Paint paint;

    private int size;//默认 60dp 转换后的像素值

    private RectF bounds;

    /**
     * 是否全屏
     */
    private boolean fill;

    private AssetManager assets;

    private int frameCount = 10;
    private String framePrefix = "loading/loading";
    private String frameSuffix = ".png";
    /**
     * Width divided by height of the drawn box; must stay positive since onSizeChanged divides by
     * it.
     */
    private float whScale = 1.0F;
    private int measuredWidth;
    private int measuredHeight;
    private boolean recycled;
    private long delay = 50;
    private boolean paused=false;

    private PaintFlagsDrawFilter drawFilter;

    public GifView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        size = DensityUtils.dip2px(context,60.0F);
        assets = context.getAssets();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        bounds = new RectF();
        initialized = true;

        // Filtering smooths the bitmap when drawBitmap scales it into bounds.
        drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try{

        // A zero right or bottom means onSizeChanged has not set a usable box, so the full
        // measured size is used.
        if(bounds.right==0||bounds.bottom==0){
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            bounds.set(0, 0, measuredWidth, measuredHeight);
        }
        if (bitmap!=null&&!bitmap.isRecycled()){
            // After this recycle, the isRecycled check above sends later draws to the null-bitmap
            // log branch.
            if(recycled){
                bitmap.recycle();
            }else{
                if(drawFilter!=null){
                    canvas.setDrawFilter(drawFilter);
                }
                // A null srcRect draws the whole bitmap.
                canvas.drawBitmap(bitmap,srcRect,bounds,paint);
            }

        }else {
            LogUtils.e("msgmsgonDraw","bitmap is null");

        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Rect srcRect;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float x=0;
        float y=0;
        float r=w;
        float b=h;
        try {

        if(!fill){
            //按宽高比居中显示

            b*=whScale;//按高度计算的宽度
            r/=whScale;//按宽度计算的高度

            // Example with whScale 1: a 400x300 view gives b 300, not wider than 400, so x is 50
            // and the box spans 50..350 by 0..300; a 300x400 view gives b 400, so y is 50 and the
            // box spans 0..300 by 50..350.
            if(b>w){
                y=(h-r)/2;
                b=y+r;
                r=w;
            }else{
                x=(w-b)/2;
                r=x+b;
                b=h;
            }

        }

        if(bounds!=null){
            bounds.set(x,y,r,b);
        }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    public void setDrag(boolean drag) {

    }


    private Bitmap bitmap;


    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setWhScale(float whScale) {
        // Zero or negative ratios are ignored, keeping the division in onSizeChanged defined.
        if (whScale > 0) {
            this.whScale = whScale;
            requestLayout();
        }
    }
}
