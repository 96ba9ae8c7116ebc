/*
 * Draws a five-line staff and the marks on it onto an Android Canvas: the staff lines, a bar line,
 * two short vertical strokes, two stacked text labels and a "=" value label. Every vertical
 * position comes from staffTop and staffSpan. computeStaffTop derives these from viewHeight and
 * unitSize so the staff sits centred in the view, and yForLine measures upward from the bottom
 * line in units. The paints stay null until initLinePaints and initTextPaints run, so both must be
 * called before drawing.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

/**
 * 画音符管理类，主要包含一些通用的方法
 */
public class MusicNoteDrawManager {

    private NoteSizeConfig config;
    private View view;
    private Paint staffPaint;
    private double staffTop;
    private double staffSpan;
    private Paint barPaint;
    private Paint beatTextPaint;
    private String pendingText = "";
    private Paint numberTextPaint;
    private Paint stemPaint;
    private final String logTag = "MusicNoteDrawMananger";
    private double viewHeight;

    public MusicNoteDrawManager(double viewHeight, View view, NoteSizeConfig config) {
        this.viewHeight = viewHeight;
        this.config = config;
        this.view = view;
    }


    /**
     * Five lines enclose four gaps, so the staff spans 4 units; with viewHeight 200 and unitSize
     * 20 the span is 80 and staffTop is 60, leaving 60 above and below.
     */
    private void computeStaffTop() {
        double staffSpan = config.unitSize * 4;
        this.staffSpan = staffSpan;
        staffTop = (viewHeight - staffSpan) / 2.0;
    }

    /**
     * A non-positive measureRightX puts the line at the canvas's right edge; shifting it left by
     * half the stroke width keeps the whole stroke inside that x.
     */
    public void drawBarLine(Canvas canvas, float measureRightX, float cursorY) {
        float barX = (measureRightX > 0 ? measureRightX : canvas.getWidth());
        float top = (float) (staffTop);
        float bottom = (float) (staffTop + staffSpan);
        canvas.drawLine(barX - (float) config.lineStrokeWidth / 2.0f, top, barX - (float) config.lineStrokeWidth / 2.0f, bottom, barPaint);
    }

    public void drawBeatLabels(Canvas canvas, float x, float w, String beatPerBar, String beatUnit) {
        canvas.drawText(beatPerBar, (float) (x / 2f + config.beatWidth / 2.0), yForLine(2.2), beatTextPaint);
        canvas.drawText(beatUnit, (float) (x / 2f + config.beatWidth / 2.0), yForLine(0.2), beatTextPaint);
    }

    /**
     * Two strokes, each 2 units tall and centred on the middle line, are set 2 accidentalOffset
     * apart, with the first 4 accidentalOffset left of startX/2.
     */
    public void drawStemMarks(Canvas canvas, float startX, float w) {
        float left = (float) (startX / 2f - config.accidentalOffset * 4.0);
        float middle = left + (float) config.accidentalOffset * 2.0f;
        float y0 = yForLine(2);
        float halfStem = (float) (config.unitSize);
        canvas.drawLine(left, y0 - halfStem, left, y0 + halfStem, stemPaint);
        canvas.drawLine(middle, y0 - halfStem, middle, y0 + halfStem, stemPaint);
    }

    public void drawStaffLines(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            double y = staffTop + i * config.unitSize;
            canvas.drawLine(0, (float) y, canvas.getWidth(), (float) y, staffPaint);
        }
    }

    /**
     * 画速度值
     *
     * @param canvas
     * @param rowStartX
     * @param rowW
     * @param speed
     */
    public void drawValueLabel(Canvas canvas, float rowStartX, float rowW, double speed) {
        String text = "    =" + (int) speed;
        float center = rowStartX / 2f;
        canvas.drawText(text, center, yForLine(5.2), numberTextPaint);
    }

    public float yForLine(double line) {
        return (float) (staffTop + staffSpan - line * config.unitSize);
    }

    public void initTextPaints() {
        beatTextPaint = createTextPaint(Paint.Style.FILL, Color.BLACK, (float) config.beatWidth);
        numberTextPaint = createTextPaint(Paint.Style.FILL, Color.BLACK, (float) config.noteHeight);
        stemPaint = createLinePaint(Paint.Style.FILL, Color.BLACK, (float) config.accidentalOffset);
    }

    /**
     * staffTop and staffSpan are recomputed only here, so after config.unitSize changes this must
     * run again for positions to follow.
     */
    public void initLinePaints() {
        barPaint = createLinePaint(Paint.Style.FILL, Color.BLACK, (float) config.lineStrokeWidth);
        initStaffPaint();
        computeStaffTop();
    }

    public void initStaffPaint() {
        staffPaint = createLinePaint(Paint.Style.FILL, 0xFF494949, (float) config.lineStrokeWidth);
    }

    public Paint createLinePaint(Paint.Style style, int color, float strokeWidth) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(strokeWidth);
        p.setStyle(style);
        return p;
    }

    public Paint createTextPaint(Paint.Style style, int color, float size) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setTextSize(size);
        p.setStyle(style);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    public void logInfo(String msg) {
        Log.i(logTag, msg);
    }
}
