/*
 * Draws a context-menu background sized by its items. setItemSize and setDivider give the geometry
 * and setMode the item count, and draw lays out the box, arrow and dividers from them on every
 * call. The box and the arrow share bgPaint, so setAlpha and setColorFilter change both but leave
 * the dividers as they are.
 */
package com.zalrabex.bl.view.custom_view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 长按菜单背景: a dark rounded box holding mode + 1 items side by side, thin dividers between
 * them, and a small arrow under its centre pointing down at the pressed message.
 */
public class MenuDrawable extends Drawable {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path arrow = new Path();
    private int arrowWidth, arrowHeight;
    private float radius;
    private float dividerHeight, dividerTop, itemWidth;
    private int mode;

    public MenuDrawable() {
        bgPaint.setColor(0xE6303030);
        dividerPaint.setColor(0x66FFFFFF);
        dividerPaint.setStrokeWidth(1f);
    }

    /** Arrow width and height, and the box's corner radius. */
    public void setItemSize(int arrowWidth, int arrowHeight, float radius) {
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.radius = radius;
        invalidateSelf();
    }

    /** Divider height and top offset, and the width of one item. */
    public void setDivider(float dividerHeight, float dividerTop, float itemWidth) {
        this.dividerHeight = dividerHeight;
        this.dividerTop = dividerTop;
        this.itemWidth = itemWidth;
        invalidateSelf();
    }

    /** Number of shown items less one. */
    public void setMode(int mode) {
        this.mode = mode;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Empty bounds fall back to the canvas clip, so the drawable still draws when its bounds
        // were never set.
        Rect area = getBounds().isEmpty() ? canvas.getClipBounds() : getBounds();
        int items = mode + 1;
        // With itemWidth set, the box is exactly items wide: itemWidth 100 with mode 2 gives 300.
        // Otherwise the box fills the area.
        float width = itemWidth > 0 ? itemWidth * items : area.width();
        // The bottom arrowHeight pixels of the area are kept for the arrow. The arrow is centred
        // on the box, not on the area.
        float bottom = area.top + area.height() - arrowHeight;
        box.set(area.left, area.top, area.left + width, bottom);
        canvas.drawRoundRect(box, radius, radius, bgPaint);
        float cx = box.centerX();
        arrow.reset();
        arrow.moveTo(cx - arrowWidth / 2f, bottom);
        arrow.lineTo(cx + arrowWidth / 2f, bottom);
        arrow.lineTo(cx, bottom + arrowHeight);
        arrow.close();
        canvas.drawPath(arrow, bgPaint);
        // A divider goes at each inner item boundary, items - 1 of them. E.g. 3 items of 100 put
        // lines at left + 100 and left + 200.
        for (int i = 1; i < items; i++) {
            float x = box.left + itemWidth * i;
            canvas.drawLine(x, box.top + dividerTop, x, box.top + dividerTop + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and the space beside the arrow stay uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
