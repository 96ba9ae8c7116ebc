/*
 * Draws a soft shadow band around a rounded rectangle and leaves its centre empty. Defaults and
 * styled attributes give the corner radius, shadow width, gradient colours and an offset of the
 * hole, and initAttributes turns them into the colors and positions arrays that every gradient
 * shares. On each draw, updateClipPath rebuilds the rounded hole when the size has changed and
 * onDraw clips it out. drawCorners then paints four radial quarter circles at the corners and four
 * linear strips along the edges, all fading outward. Rendering uses a software layer.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.R;

public class ConnerShaderView extends View {

    public ConnerShaderView(Context context) {
        this(context,null);
    }

    private Context context;
    /**
     * 是否使用默认阴影配色。
     */
    private final boolean useDefaultColors = false;

    /**
     * 阴影渐变的起始颜色。
     */
    private int startColor;

    private int getTestColor(){
        return 0;
    }
    /**
     * 阴影渐变的结束颜色。
     */
    private int endColor;

    /**
     * shadowPaint 的颜色。
     */
    private int shadowColor;

    /**
     * 圆角的半径。
     */
    private float radius;

    /**
     * 阴影的宽度。
     */
    private float shaderWidth;
    private float xShaderOffset;
    private float yShaderOffset;
    /**
     * 角落的区域的尺寸，由阴影的宽度和圆角半径决定。
     */
    private float cornerSize;

    Paint fillPaint;
    Paint shadowPaint;

    /**
     * 裁剪部分的路径，用于“跳过”填充的目标区域。
     */
    private Path outerPath,innerPath;
    /**
     * Start, start, end, paired with stops 0, radius/cornerSize and 1: solid startColor across the
     * radius band, then a fade to endColor across the shadow width.
     */
    int[] colors = new int[3];
    float[] positions = new float[3];
    RectF arcRect, layerRect, clipRect;
    LinearGradient linearGradient;
    RadialGradient radialGradient;

    public ConnerShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints(context);

    }

    /**
     * 初始化属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        radius = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
        shaderWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
        startColor = 0x19000000;
        endColor = 0x00000000;
        shadowColor = 0x80000044;
        xShaderOffset = 0.0F;
        yShaderOffset = 0.0F;

        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConnerShaderView);
            // 圆角
            radius = array.getDimension(R.styleable.ConnerShaderView_rediusV, (int) radius);
            if (radius < 0.0F)
                radius = 0.0F;
            // 阴影宽度
            shaderWidth = array.getDimensionPixelSize(R.styleable.ConnerShaderView_shaderW, (int) shaderWidth);
            if (shaderWidth < 0.0F)
                shaderWidth = 0.0F;

            startColor = array.getColor(R.styleable.ConnerShaderView_startColor, startColor);
            endColor = array.getColor(R.styleable.ConnerShaderView_endColor, endColor);

            xShaderOffset = array.getDimensionPixelSize(R.styleable.ConnerShaderView_xShaderOffset, (int) xShaderOffset);
            yShaderOffset = array.getDimensionPixelSize(R.styleable.ConnerShaderView_yShaderOffset, (int) yShaderOffset);
            array.recycle();
        }

        // 开始Color配置
        colors[0] = startColor;
        colors[1] = startColor;
        // 结束Color配置
        colors[2] = endColor;

        // 角落的尺寸
        cornerSize = shaderWidth + radius;
        // The floor of 1 keeps the division below from dividing by zero when both radius and width
        // are 0; the middle stop is then 0.
        if (cornerSize <= 0.0F)
            cornerSize = 1.0F;

        // 圆角和阴影区域分开
        positions[0] = 0.0F;
        // Example: radius 6 and shaderWidth 6 give cornerSize 12 and a middle stop of 0.5.
        positions[1] = radius / cornerSize;
        positions[2] = 1.0F;

    }

    private void updateClipPath(int width, int height) {
        // Runs whenever the size differs from the one the path was last built for. Offsets shift
        // the hole against their sign: width 100, shaderWidth 12 and
        // xShaderOffset 4 give left 8 and right 84.
        if (clipRect != null && (clipRect.right != width - shaderWidth - xShaderOffset || clipRect.bottom != height - shaderWidth - yShaderOffset)) {
            clipRect.set(shaderWidth - xShaderOffset, shaderWidth - yShaderOffset, width - shaderWidth - xShaderOffset, height - shaderWidth - yShaderOffset);
            outerPath.reset();
            outerPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        }
    }

    private void initPaints(Context context) {
        this.context = context;
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(startColor);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);

        arcRect = new RectF();
        layerRect = new RectF();
        clipRect = new RectF();
        outerPath = new Path();
        innerPath = new Path();
    }
    /**
     * Fills the rectangle l, t, w, h in its own saved layer with a linear gradient running from
     * point (sh, se) to (eh, ee); a new shader is created on every call.
     */
    private void drawLinearCorner(Canvas canvas, float l, float t, float w, float h, float sh, float se, float eh, float ee) {
        layerRect.set(l, t, l + w, t + h);
        canvas.saveLayerAlpha(layerRect, 255, Canvas.ALL_SAVE_FLAG);
        linearGradient = new LinearGradient(sh, se, eh, ee, colors, positions, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);
        canvas.drawRect(layerRect, fillPaint);
        canvas.restore();
    }

    /**
     * Fills the pie slice of the d by d square at l, t that starts at angle s and sweeps a
     * degrees. The radial gradient is centred in that square with radius d/2, so it is solid near
     * the centre and fades toward the arc.
     */
    private void drawRadialCorner(Canvas canvas, float l, float t, float d, float s, float a) {
        arcRect.set(l, t, l + d, t + d);
        canvas.saveLayerAlpha(arcRect, 255, Canvas.ALL_SAVE_FLAG);
        float r = d / 2.0F;
        radialGradient = new RadialGradient(l + r, t + r, r, colors, positions, Shader.TileMode.CLAMP);
        fillPaint.setShader(radialGradient);
        canvas.drawArc(arcRect, s, a, true, fillPaint);
        canvas.restore();
    }
    /**
     * Example: width 100 and cornerSize 12 give d 24. The top-right square spans x 76 to 100 and
     * paints the 270 to 360 degree quarter. The top strip covers x 12 to 88, is 12 high, and runs
     * its gradient from y 12 up to 0.
     */
    private void drawCorners(Canvas canvas, int width, int height) {
        float d = 2.0F * cornerSize;
        drawRadialCorner(canvas, 0.0F, 0.0F, d, 180.0F, 90.0F);
        drawRadialCorner(canvas, (float) width - d, 0.0F, d, 270.0F, 90.0F);
        drawRadialCorner(canvas, (float) width - d, (float)height - d, d, 0.0F, 90.0F);
        drawRadialCorner(canvas, 0.0F, (float)height - d, d, 90.0F, 90.0F);
        float r = d / 2.0F;
        drawLinearCorner(canvas, r, 0.0F, (float)width - d, r, r, r, r, 0.0F);
        drawLinearCorner(canvas, (float)width - r, r, r, (float)height - d, (float)width - r, r, (float)width, r);
        drawLinearCorner(canvas, r, (float)height - r, (float)width - d, r, r, (float)height - r, r, (float)height);
        drawLinearCorner(canvas, 0.0F, r, r, (float)height - d, r, r, 0.0F, r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        updateClipPath(width, height);
        canvas.save();

        try {
            // From API 28, Canvas.clipPath rejects Region.Op.XOR, so on those versions the same
            // shape is built with Path.op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                innerPath.reset();
                innerPath.moveTo(0, 0);
                innerPath.lineTo(width, 0);
                innerPath.lineTo(width, height);
                innerPath.lineTo(0 , height);
                innerPath.close();
                // XOR of the full view bounds with the rounded hole leaves everything except the
                // hole as the drawable area.
                innerPath.op(outerPath,Path.Op.XOR);
                canvas.clipPath(innerPath);
            }
            else {
                canvas.clipPath(outerPath, Region.Op.XOR);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        drawCorners(canvas,width,height);
        canvas.restore();
    }

}
