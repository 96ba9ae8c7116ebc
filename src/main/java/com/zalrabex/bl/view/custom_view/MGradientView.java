/*
 * Fills the whole view with a linear gradient whose start and end points are given as fractions of
 * the view's width and height. Both setters store their values and invalidate, so onDraw builds
 * the shader again from the current size and values each time it draws.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * 重写的背景，支持渐变
 */
public class MGradientView extends View {

    /**
     * Parallel arrays of colors and their stop positions for the gradient; onDraw draws nothing
     * while either one is null.
     */
    int[] colors = null;
    float[] positions = null;

    LinearGradient shader;
    Paint paint;//画笔
    RectF bounds;

    /**
     * Fractions of the view size, all 0 until setOritain is called.
     */
    float startXFraction, startYFraction, endXFraction, endYFraction;

    public MGradientView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new RectF();
    }

    //view 的根据控件的画布来画图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到画布的宽度和高度
        int width = getWidth();
        int height = getHeight();

        bounds.set(0, 0, width, height);
        // Once both arrays are set, each draw builds a new gradient. For example, a 200×100 view
        // with fractions 0, 0, 1, 1 runs from (0,0) to (200,100), and CLAMP repeats the end colors
        // past the line.
        if (null == colors || null == positions) {
            return;
        }
        //tile这里设置着色器模式为CLAMP，这里设置着色器模式对于有透明度的渐变才可能看出效果
        shader = new LinearGradient(width * startXFraction, height * startYFraction, width * endXFraction, height * endYFraction, colors, positions, Shader.TileMode.CLAMP);

        //设置画笔着色器
        paint.setShader(shader);
        //绘制颜色
        canvas.drawRect(bounds, paint);
    }

    /**
     * 设置渐变的颜色集
     *
     * @param colors    颜色集
     * @param positions 颜色变化的渐变点(0,1.0]范围，其值与颜色集一一对应
     */
    public void setMColors(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        invalidate();//调用onDraw重绘背景
    }

    /**
     * 设置两个点形成的渐变线:渐变起始一定会填充整个换图
     *
     * @param startXFraction x坐标，起始点
     * @param startYFraction y坐标，起始点
     * @param endXFraction   x坐标，终点
     * @param endYFraction   y坐标，终点
     */
    public void setOritain(float startXFraction, float startYFraction, float endXFraction, float endYFraction) {

        // Stores fractions rather than pixels, so the gradient follows any later change in the
        // view's size.
        this.startXFraction = startXFraction;
        this.startYFraction = startYFraction;
        this.endXFraction = endXFraction;
        this.endYFraction = endYFraction;
        invalidate();//调用onDraw重绘背景
    }

}
