/*
 * Paints a custom backdrop behind a RelativeLayout's children. The whole canvas gets a background
 * colour, then a padded rounded rectangle is filled and outlined, with an optional triangular
 * pointer on one side and an optional outer blur around it. Setters only store values, update the
 * shared paints and request a redraw. dispatchDraw rebuilds all geometry from the fields on each
 * pass, reusing one Path and one RectF, and draws children last so they sit on top.
 */
package com.valtarex.rhythm.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

public class SigleRoundLayout extends RelativeLayout {
    /**
     * Half the stroke is added to every inset because a stroke is centred on its path. This keeps
     * the outline inside the padded area.
     */
    private float strokeWidth = 6, cornerRadius = 20;
    private int backgroundColor = Color.RED, fillColor = Color.GREEN,
            strokeColor = Color.BLUE, holeRadius, holeColor = 0xff000000;
    private float paddingLeft = 0, paddingTop = 0, paddingRight = 0,
            paddingBottom = 0;
    /**
     * No pointer is drawn while angleRatio or angleHeight is 0 or less, which holds until
     * setAnglePoint passes positive values.
     */
    private float angleRatio = 0f, angleHeight = 0, angleWidth = 0;
    private AngleType angleType = AngleType.leftAngle;
    private Paint backgroundPaint, fillPaint, strokePaint = new Paint(),
            holePaint;
    private RectF contentRect, arcRect;
    private Path outlinePath;
    private Rect canvasRect;

    /**
     * Sets up the four paints from the field defaults, so a view drawn before any setter call
     * shows the default colours and a 6-unit stroke.
     */
    public SigleRoundLayout(Context context) {
        super(context);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Style.STROKE);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(fillColor);
        holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setStyle(Style.FILL);
        holePaint.setColor(holeColor);
        contentRect = new RectF();
        canvasRect = new Rect();
        arcRect = new RectF();
        outlinePath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // When either canvas size is 0, the shape is skipped but children are still drawn by the
        // super call below.
        int width = canvas.getWidth(), height = canvas.getHeight();
        if (width > 0 && height > 0) {
            canvasRect.set(0, 0, width, height);
            canvas.drawRect(canvasRect, backgroundPaint);

            float halfStroke = strokeWidth / 2;
            contentRect.set(paddingLeft + halfStroke, paddingTop + halfStroke,
                    width - halfStroke - paddingRight, height - halfStroke - paddingBottom);

            // top line
            outlinePath.reset();
            // The path runs clockwise from just right of the top-left arc. Example: width 200,
            // padding 0, stroke 6 and radius 20 start at (23, 3) and run to (177, 3). The path
            // then sweeps the top-right arc in the box (157, 3)-(197, 43) from 270 to 360 degrees.
            outlinePath.moveTo(paddingLeft + cornerRadius + halfStroke,
                    paddingTop + halfStroke);
            // angleStartX is angleRatio of the padded width past the left padding. Ratio 0.5 on
            // width 200 puts the tip at x 100, with its base running from 100 - angleWidth/2 to
            // 100 + angleWidth/2. The tip lies angleHeight beyond the outline, so padding on that
            // side must leave room for it to stay on the canvas.
            if (AngleType.topAngle == angleType && angleRatio > 0
                    && angleHeight > 0) {
                float angleStartX = paddingLeft + (width - paddingLeft - paddingRight) * angleRatio;
                outlinePath.lineTo(angleStartX - angleWidth / 2, paddingTop + halfStroke);
                outlinePath.lineTo(angleStartX, paddingTop + halfStroke - angleHeight);
                outlinePath.lineTo(angleStartX + angleWidth / 2, paddingTop + halfStroke);
            }
            outlinePath.lineTo(width - cornerRadius - halfStroke - paddingRight,
                    paddingTop + halfStroke);
            arcRect.set(width - 2 * cornerRadius - halfStroke - paddingRight,
                    paddingTop + halfStroke, width - halfStroke - paddingRight,
                    paddingTop + halfStroke + 2 * cornerRadius);
            outlinePath.arcTo(arcRect, 270, 90);

            // right line
            if (AngleType.righeAngle == angleType && angleRatio > 0
                    && angleHeight > 0) {
                float angleStartY = paddingTop + (height - paddingTop - paddingBottom) * angleRatio;
                outlinePath.lineTo(width - halfStroke - paddingRight, angleStartY - angleWidth / 2);
                outlinePath.lineTo(width - halfStroke - paddingRight + angleHeight, angleStartY);
                outlinePath.lineTo(width - halfStroke - paddingRight, angleStartY + angleWidth / 2);
            }
            outlinePath.lineTo(width - halfStroke - paddingRight,
                    height - cornerRadius - halfStroke - paddingBottom);
            arcRect.set(width - 2 * cornerRadius - halfStroke - paddingRight,
                    height - 2 * cornerRadius - halfStroke - paddingBottom,
                    width - halfStroke - paddingRight,
                    height - halfStroke - paddingBottom);
            outlinePath.arcTo(arcRect, 0, 90);

            // bottom line
            if (AngleType.bottomAngle == angleType && angleRatio > 0
                    && angleHeight > 0) {
                // Bottom and left pointers list their base points in reverse order because the
                // path runs right-to-left along the bottom and upward along the left.
                float angleStartX = paddingLeft + (width - paddingLeft - paddingRight) * angleRatio;
                outlinePath.lineTo(angleStartX + angleWidth / 2, height
                        - halfStroke - paddingBottom);
                outlinePath.lineTo(angleStartX, height - halfStroke - paddingBottom
                        + angleHeight);
                outlinePath.lineTo(angleStartX - angleWidth / 2, height
                        - halfStroke - paddingBottom);
            }
            outlinePath.lineTo(paddingLeft + cornerRadius + halfStroke,
                    height - halfStroke - paddingBottom);
            arcRect.set(paddingLeft + halfStroke,
                    height - 2 * cornerRadius - halfStroke - paddingBottom,
                    paddingLeft + 2 * cornerRadius + halfStroke,
                    height - halfStroke - paddingBottom);
            outlinePath.arcTo(arcRect, 90, 90);

            // left line
            if (AngleType.leftAngle == angleType && angleRatio > 0
                    && angleHeight > 0) {
                float angleStartY = paddingTop + (height - paddingTop - paddingBottom) * angleRatio;
                outlinePath.lineTo(paddingLeft + halfStroke, angleStartY + angleWidth / 2);
                outlinePath.lineTo(paddingLeft + halfStroke - angleHeight, angleStartY);
                outlinePath.lineTo(paddingLeft + halfStroke, angleStartY - angleWidth / 2);
            }
            outlinePath.lineTo(paddingLeft + halfStroke, paddingTop + cornerRadius
                    + halfStroke);
            arcRect.set(paddingLeft + halfStroke, paddingTop + halfStroke,
                    paddingLeft + halfStroke + 2 * cornerRadius, paddingTop
                    + halfStroke + 2 * cornerRadius);
            outlinePath.arcTo(arcRect, 180, 90);

            // draw path
            outlinePath.close();
            // Fill is drawn before stroke so the outline paints over the fill's edge.
            canvas.drawPath(outlinePath, fillPaint);
            canvas.drawPath(outlinePath, strokePaint);

            // draw hole
            if (holeRadius > 0) {
                // holePaint carries an OUTER blur from setHole, so this pass draws only a blur of
                // holeRadius outside the shape's edge.
                canvas.drawPath(outlinePath, holePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Updates both the fields and the paints. The new radius and half-stroke reach the geometry on
     * the next draw, which postInvalidate schedules and which can be requested from any thread.
     */
    public void setBoundParams(int backgroundColor, int fillColor,
                               int strokeColor, float strokeWidth, float cornerRadius) {
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        postInvalidate();
    }

    /**
     * The layer type change applies even for radius 0. A radius of 0 or less clears the filter,
     * and dispatchDraw then skips the glow.
     */
    public void setHole(int holeRadius, int holeColor) {
        // BlurMaskFilter needs software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holePaint.setColor(holeColor);
        this.holeRadius = holeRadius;
        holePaint.setMaskFilter(holeRadius > 0 ? new BlurMaskFilter(holeRadius,
                BlurMaskFilter.Blur.OUTER) : null);
        postInvalidate();
    }

    public void setAnglePoint(AngleType angleType, float angleRatio,
                              float angleWidth, float angleHeight) {
        setAnglePoint(angleType, 0, 0, 0, 0, angleRatio, angleWidth,
                angleHeight);
    }

    /**
     * Padding is stored as floats for the path and also set on the view, truncated to int, so
     * children lie inside the same inset. For example, 10.7 becomes 10 for layout while the
     * outline uses 10.7.
     */
    public void setAnglePoint(AngleType angleType, float paddingLeft,
                              float paddingTop, float paddingRight, float paddingBottom,
                              float angleRatio, float angleWidth, float angleHeight) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight,
                (int) paddingBottom);
        this.angleType = angleType;
        this.angleRatio = angleRatio;
        this.angleHeight = angleHeight;
        this.angleWidth = angleWidth;
        postInvalidate();
    }

    /**
     * Picks which of the four pointer branches in dispatchDraw runs. leftAngle is the default.
     */
    public enum AngleType {
        leftAngle, topAngle, righeAngle, bottomAngle
    }
}
