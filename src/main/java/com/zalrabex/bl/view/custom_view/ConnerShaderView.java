/*
 * Draws a soft shadow around a rounded rectangle and fills that rectangle with a solid color. The
 * XML constructor or the value constructor fills the sizes, colors and gradient stops, and init
 * creates the paints, rects and paths. Each onDraw rebuilds the inner rounded rect and clips it
 * out. Four quarter-circle radial gradients are drawn at the corners and four linear gradients
 * along the edges, then the inner rect is filled on top.
 */
package com.zalrabex.bl.view.custom_view;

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

import com.zalrabex.bl.R;

public class ConnerShaderView extends View {

    private final boolean enabled = false;

    private Context context;

    /**
     * Gradient stops shared by all eight gradients: startColor holds until
     * cornerRadius/gradientSize and then fades to endColor at 1. With cornerRadius 6 and
     * shaderWidth 6, gradientSize is 12 and the positions are 0, 0.5 and 1.
     */
    int[] colors = new int[3];
    float[] positions = new float[3];

    private float shaderWidth, cornerRadius;
    private float xOffset, yOffset;
    private float gradientSize;
    private int startColor;
    private int endColor;
    private int solidColor;

    RectF arcRect, gradientRect, innerRect;
    Paint shaderPaint, fillPaint;
    private Path roundRectPath, clipOutlinePath;
    LinearGradient linearGradient;
    RadialGradient radialGradient;

    public ConnerShaderView(Context context) {
        this(context, null);
    }

    public ConnerShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public ConnerShaderView(Context context, float cornerRadius, float shaderWidth, int startColor, int endColor, int solidColor, float xOffset, float yOffset) {
        super(context);
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        this.cornerRadius = cornerRadius;
        if (shaderWidth < 0) {
            shaderWidth = 0;
        }
        this.shaderWidth = shaderWidth;
        this.startColor = startColor;
        this.endColor = endColor;
        this.solidColor = solidColor;
        this.xOffset = xOffset;
        this.yOffset = yOffset;

        colors[0] = startColor;
        colors[1] = startColor;
        colors[2] = endColor;


        gradientSize = cornerRadius + shaderWidth;
        // A floor of 1 keeps positions[1] from dividing by zero and keeps the gradient radius
        // positive; with both sizes at 0, the stops become 0, 0 and 1.
        if (gradientSize <= 0) {
            gradientSize = 1;
        }

        positions[0] = 0;
        positions[1] = cornerRadius / gradientSize;
        positions[2] = 1;

        init(context);
    }

    private void drawCorners(Canvas canvas, int width, int height) {

        // Each corner is a square of side 2*gradientSize in a view corner, with the gradient
        // centred in it, so its quarter pie reaches the view edges. The angles 180, 270, 0 and 90
        // pick the top-left, top-right, bottom-right and bottom-left quarters.
        float diameter = gradientSize * 2;
        drawRadialCorner(canvas, 0, 0, diameter, 180F, 90F);
        drawRadialCorner(canvas, width - diameter, 0, diameter, 270F, 90F);
        drawRadialCorner(canvas, width - diameter, height - diameter, diameter, 0F, 90F);
        drawRadialCorner(canvas, 0, height - diameter, diameter, 90F, 90F);
        float change = diameter / 2;
        // Each edge strip is gradientSize thick and runs between two corner squares, with its
        // gradient going from the inner line out to the view edge. For width 200 and gradientSize
        // 12, the top strip spans x 12–188 and y 0–12, fading from y 12 to y 0.
        drawLinearCorner(canvas, change, 0, width - diameter, change, change, change, change, 0);
        drawLinearCorner(canvas, width - change, change, change, height - diameter, width - change, change, width, change);
        drawLinearCorner(canvas, change, height - change, width - diameter, change, change, height - change, change, height);
        drawLinearCorner(canvas, 0, change, change, height - diameter, change, change, 0, change);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        cornerRadius = 6;
        shaderWidth = 6;
        startColor = 0x19000000;
        endColor = 0x00000000;
        solidColor = 0x80000044;
        xOffset = 0;
        yOffset = 0;

        if (attrs != null) {
            TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnerShaderView);
            // No attribute is read for solidColor, so views built from XML keep the default fill.
            cornerRadius = localTypedArray.getDimension(R.styleable.ConnerShaderView_rediusV, (int) cornerRadius);
            if (cornerRadius < 0) {
                cornerRadius = 0;
            }
            shaderWidth = localTypedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_shaderW, (int) shaderWidth);
            if (shaderWidth < 0) {
                shaderWidth = 0;
            }
            startColor = localTypedArray.getColor(R.styleable.ConnerShaderView_startColor, startColor);
            endColor = localTypedArray.getColor(R.styleable.ConnerShaderView_endColor, endColor);
            xOffset = localTypedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_xShaderOffset, (int) xOffset);
            yOffset = localTypedArray.getDimensionPixelSize(R.styleable.ConnerShaderView_yShaderOffset, (int) yOffset);

            localTypedArray.recycle();

        }
        colors[0] = startColor;
        colors[1] = startColor;
        colors[2] = endColor;

        gradientSize = cornerRadius + shaderWidth;
        if (gradientSize <= 0) {
            gradientSize = 1;
        }

        positions[0] = 0;
        positions[1] = cornerRadius / gradientSize;
        positions[2] = 1;


    }

    private void updateRoundRect(int width, int height) {
        if (innerRect == null) {
            return;
        }

        roundRectPath = new Path();

        // Inset by shaderWidth on every side and moved against the offsets, so a positive xOffset
        // moves the rect left; for width 200, shaderWidth 6 and xOffset 2, the rect spans x 4 to
        // 192.
        innerRect.set(shaderWidth - xOffset, shaderWidth - yOffset, width - shaderWidth - xOffset, height - shaderWidth - yOffset);
        roundRectPath.addRoundRect(innerRect, cornerRadius, cornerRadius, Path.Direction.CW);

    }

    private void init(Context context) {
        this.context = context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setColor(startColor);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(solidColor);
        fillPaint.setStyle(Paint.Style.FILL);
        arcRect = new RectF();
        gradientRect = new RectF();
        innerRect = new RectF();

        roundRectPath = new Path();
        clipOutlinePath = new Path();
    }

    private void drawLinearCorner(Canvas canvas, float left, float top, float width, float height,
                                  float x0, float y0, float x1, float y1) {
        gradientRect.set(left, top, left + width, top + height);
        // Draws into an offscreen layer bounded by the strip; restore() then blends it back within
        // the current clip.
        canvas.saveLayerAlpha(gradientRect, 255, Canvas.ALL_SAVE_FLAG);
        linearGradient = new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
        shaderPaint.setShader(linearGradient);
        canvas.drawRect(gradientRect, shaderPaint);
        canvas.restore();
    }

    private void drawRadialCorner(Canvas canvas, float left, float top, float diameter, float startAngle, float sweepAngle) {
        arcRect.set(left, top, left + diameter, top + diameter);
        canvas.saveLayerAlpha(arcRect, 255, Canvas.ALL_SAVE_FLAG);
        float change = diameter / 2;
        // The radius equals gradientSize, so the stops measure distance from the corner square's
        // centre: solid up to cornerRadius, faded at gradientSize.
        radialGradient = new RadialGradient(left + change, top + change, change, colors, positions, Shader.TileMode.CLAMP);
        shaderPaint.setShader(radialGradient);
        canvas.drawArc(arcRect, startAngle, sweepAngle, true, shaderPaint);
        canvas.restore();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        updateRoundRect(width, height);
        canvas.save();

        try {
            // From API 28, clipPath no longer accepts Region.Op.XOR, so the view rectangle is
            // XORed with the inner path by hand, which leaves the view minus the inner rect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipOutlinePath.reset();
                clipOutlinePath.moveTo(0, 0);
                clipOutlinePath.lineTo(width, 0);
                clipOutlinePath.lineTo(width, height);
                clipOutlinePath.lineTo(0, height);
                clipOutlinePath.close();

                clipOutlinePath.op(roundRectPath, Path.Op.XOR);

                canvas.clipPath(clipOutlinePath);
            } else {
                canvas.clipPath(roundRectPath, Region.Op.XOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        drawCorners(canvas, width, height);


        // The clip is removed first so that the inner fill below is not clipped away.
        canvas.restore();

//画背景
        canvas.drawPath(roundRectPath, fillPaint);

    }

    private int getTestColor() {
        return 0;
    }
}
