/*
 * Draws a one-colour vertical connector: a dot at the top, a line down the horizontal centre and a
 * dot at the bottom, as in the sketch.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.valtarex.utils.ParamsUtil;

public class RhythmSEView extends View {
    private int dotStroke = 2;
    /*
             s--
              |
            /   \
            |   |
            \   /
              |
             e

    */
    private Paint paint;
    private final ParamsUtil dimens = ParamsUtil.Companion.getInstance14();

    public RhythmSEView(Context context) {
        super(context);
        dotStroke = dimens.getScaledHeight(2);
        paint = createPaint(Paint.Style.FILL, 0xFF6DABF6, dotStroke);
    }

    private Paint createPaint(Paint.Style style, int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        int centerX = width / 2;
        int radius = dimens.getScaledHeight(10);
        radius = radius / 2;
        // The radius is half of the scaled 10. Each dot's centre sits one radius from its edge, so
        // the dot touches the top or bottom edge without clipping. The line's 2 px insets are not
        // scaled.
        canvas.drawCircle(centerX, radius, radius, paint);
        canvas.drawLine(centerX, 2, centerX, height - 2, paint);
        canvas.drawCircle(centerX, height - radius, radius, paint);
    }


}
