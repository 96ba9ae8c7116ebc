/*
 * Keeps its own copies of the fill color, stroke color, corner radii and the visibility and
 * full-round flags alongside the RoundRectDrawable state. That way the getters report the chosen
 * values, and build() can replay them on a fresh instance. Each setter stores its value and then
 * forwards it to the superclass. setColor, setBorderColor and setRadius are aliases of the
 * overridden setters.
 */
package com.zalrabex.bl.view.custom_view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dalnorel.RoundRectDrawable;

/**
 * A RoundRectDrawable set up field by field, usable as it is or copied by build(). The fill is
 * always drawn; a hidden stroke is drawn transparent; needAdjust rounds the corners to half the
 * height (a pill).
 */
public class RoundRectDrawableBuilder extends RoundRectDrawable {

    private int color = Color.TRANSPARENT;
    private int borderColor = Color.TRANSPARENT;
    private boolean filled;
    private boolean strokeVisible = true;
    private boolean needAdjust;
    private float[] corners;

    public RoundRectDrawableBuilder() {
        super.setFillColor(color);
        super.setStrokeColor(borderColor);
        setStrokeWidth(0f);
        // Goes through the overriding setCornerRadii, so corners is never null when build() reads
        // it.
        setCornerRadii(0, 0, 0, 0);
    }

    @Override
    public int getFillColor() {
        return color;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.color = fillColor;
        super.setFillColor(fillColor);
    }

    public void setColor(int color) {
        setFillColor(color);
    }

    @Override
    public int getStrokeColor() {
        return borderColor;
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.borderColor = strokeColor;
        // The chosen color stays in borderColor while the drawable gets transparent, so showing
        // the stroke again restores it. getStrokeColor reports the chosen color either way.
        super.setStrokeColor(strokeVisible ? strokeColor : Color.TRANSPARENT);
    }

    public void setBorderColor(int borderColor) {
        setStrokeColor(borderColor);
    }

    @Override
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        corners = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        super.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setStrokeVisible(boolean strokeVisible) {
        this.strokeVisible = strokeVisible;
        setStrokeColor(borderColor);
    }

    public void setNeedAdjust(boolean needAdjust) {
        this.needAdjust = needAdjust;
        setFullRound(needAdjust);
    }

    /** A new drawable with the same settings. */
    public Drawable build() {
        RoundRectDrawableBuilder copy = new RoundRectDrawableBuilder();
        copy.filled = filled;
        // strokeVisible is copied before setStrokeColor, which reads it, so a hidden stroke stays
        // transparent in the copy.
        copy.strokeVisible = strokeVisible;
        copy.setFillColor(color);
        copy.setStrokeColor(borderColor);
        // The stroke width is read back from the superclass, since this class keeps no copy of it.
        copy.setStrokeWidth(getStrokeWidth());
        copy.setCornerRadii(corners[0], corners[1], corners[2], corners[3]);
        copy.setNeedAdjust(needAdjust);
        return copy;
    }
}
