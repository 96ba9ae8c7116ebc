package com.valtarex.views.picker_note;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Define the Picker Decoration.
 */
public interface NotePickerDecoration {
    /**
     * Draw item rect on a Canvas
     *
     * @param pickerView        Current picker view
     * @param canvas            Canvas for drawing decoration
     * @param itemRect          Rect of the item
     * @param decorationPaint   Paint for drawing decoration
     */
    void draw(RhythmNotePicker pickerView, Canvas canvas, RectF itemRect, Paint decorationPaint);
}
