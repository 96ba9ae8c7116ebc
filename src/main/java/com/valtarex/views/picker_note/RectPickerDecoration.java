/*
 * Default PickerDecoration: draws the given rectangle with the given paint, so the paint's style
 * decides between outline and fill.
 */
package com.valtarex.views.picker_note;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * default Picker Decoration
 */
public class RectPickerDecoration implements PickerDecoration {
    @Override
    public void draw(RhythmSpeedPicker pickerView, Canvas canvas, RectF itemRect, Paint decorationPaint) {
        canvas.drawRect(itemRect, decorationPaint);
    }
}
