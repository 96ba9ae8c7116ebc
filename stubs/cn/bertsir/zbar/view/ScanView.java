// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The scan frame: a square in the middle with its corners marked. */
public class ScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = 1;
    private int cornerColor = 0xFF5489FF;
    private int lineColor = 0xFF5499FF;
    private int lineSpeed = 2000;

    public ScanView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setCornerColor(int color) {
        cornerColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setLineSpeed(int speed) {
        lineSpeed = speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        // Type 2 is a wide frame for bar codes, type 1 a square one for QR codes.
        int w = type == 2 ? getWidth() * 5 / 6 : size;
        int h = type == 2 ? size / 2 : size;
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        int corner = Math.max(8, w / 8);
        paint.setColor(cornerColor);
        canvas.drawLine(left, top, left + corner, top, paint);
        canvas.drawLine(left, top, left, top + corner, paint);
        canvas.drawLine(left + w, top, left + w - corner, top, paint);
        canvas.drawLine(left + w, top, left + w, top + corner, paint);
        canvas.drawLine(left, top + h, left + corner, top + h, paint);
        canvas.drawLine(left, top + h, left, top + h - corner, paint);
        canvas.drawLine(left + w, top + h, left + w - corner, top + h, paint);
        canvas.drawLine(left + w, top + h, left + w, top + h - corner, paint);
        paint.setColor(lineColor);
        canvas.drawLine(left, top + h / 2f, left + w, top + h / 2f, paint);
    }
}
