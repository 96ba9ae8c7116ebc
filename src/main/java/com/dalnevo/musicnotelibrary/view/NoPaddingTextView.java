/*
 * A text view sized and drawn to the tight ink bounds of its text, leaving out padding and the
 * empty space above and below the glyphs. onMeasure and onDraw both fill the shared textBounds
 * rect through measureText, and onDraw shifts the text so the top-left corner of the bounds lands
 * at (0, 0).
 */
package com.dalnevo.musicnotelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {

    private Paint paint = getPaint();
    private Rect textBounds = new Rect();
    private Boolean wrapContent = true;


    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){

    }

    private String measureText(){
        String text = getText().toString();
        int len = text.length();
        paint.getTextBounds(text, 0, len, textBounds);
        // Forces zero width for empty text, so onMeasure sets width 0.
        if (len == 0){
            textBounds.right = textBounds.left;
        }
        return text;
    }

    private void drawCompactText(Canvas canvas){
        String text = measureText();
        int offsetX = textBounds.left;
        int offsetY = textBounds.bottom;

        // Example: bounds with left 2, top -30 and bottom 8 become 0 to 38 vertically; the
        // baseline lands at 38 - 8 = 30, so the highest ink sits at y 0, and x -2 puts the
        // leftmost ink at x 0.
        textBounds.offset(-offsetX, -textBounds.top);

        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, -offsetX, textBounds.bottom - offsetY, paint);
    }

    @Override
    protected void onDraw(Canvas canvas){
        drawCompactText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // wrapContent starts true and is never changed here, so the size from super is replaced by
        // the bounds width and height (38 high in the example above), ignoring padding and the
        // measure specs.
        if (wrapContent){
            measureText();
            setMeasuredDimension(
                    textBounds.right - textBounds.left,
                    -textBounds.top + textBounds.bottom
            );
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
