/*
 * An AppCompat edit text that shows a clear icon as its right compound drawable only while it is
 * focused and non-empty. Releasing a touch over that icon empties the text. The view is its own
 * focus listener and text watcher, so focus and text changes both run updateClearIcon. Those
 * changes are then forwarded to the optional FocusChangeListener and InputChangeListener. The icon
 * is the right drawable from the layout, or a default resource when none is set.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorlelor.R;

/**
 * 带清除按钮的输入框: while it has focus and text, a clear icon shows at its end; tapping the icon
 * empties the text. Focus and text changes are passed to the listeners set on it.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    private int closeIconWidth;
    /**
     * Mirrors the focus state reported to onFocusChange; updateClearIcon reads this flag.
     */
    private boolean hasFocus;
    private FocusChangeListener focusChangeListener;
    private InputChangeListener inputChangeListener;

    public interface FocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    public interface InputChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged2(CharSequence s, int start, int before, int count);

        void afterTextChanged2(Editable s);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. If the layout sets one, it becomes the clear icon in
        // place of the default.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.close_cicle_gray);
        }
        // The view registers itself here; callers use setFocusChangeListener. Calling
        // setOnFocusChangeListener would replace this registration, and the icon would stop
        // following focus.
        super.setOnFocusChangeListener(this);
        // The inner watcher forwards only the before and after callbacks. The middle callback
        // already arrives through the onTextChanged override below, so forwarding it here would
        // report each change twice.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ClearEditText.this.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ClearEditText.this.afterTextChanged(s);
            }
        });
        // Runs once at construction. The view isn't focused yet, so this also clears any right
        // drawable set in the layout.
        updateClearIcon();
    }

    public void setClearDrawable(Drawable drawable) {
        clearDrawable = drawable;
        updateClearIcon();
    }

    /** Shows the clear icon at this size in pixels (square). */
    public void setCloseIconWidth(int width) {
        closeIconWidth = width;
        updateClearIcon();
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnInputListener(InputChangeListener listener) {
        inputChangeListener = listener;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable icon = null;
        if (clearDrawable != null && hasFocus && getText() != null && getText().length() > 0) {
            // A positive closeIconWidth overrides the drawable's intrinsic width, and the same
            // number is used as the height, so the icon is square.
            int size = closeIconWidth > 0 ? closeIconWidth : clearDrawable.getIntrinsicWidth();
            clearDrawable.setBounds(0, 0, size, size);
            icon = clearDrawable;
        }
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is showing, so taps in that area pass
        // through when the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int iconStart = getWidth() - getTotalPaddingRight();
            // The hit area covers the icon plus its drawable padding. Example: width 300,
            // paddingRight 10 and a 24px icon with no drawable padding give getTotalPaddingRight
            // 34. x must then fall strictly between 266 and 290.
            if (event.getX() > iconStart && event.getX() < getWidth() - getPaddingRight()) {
                // The tap is consumed here, so it doesn't also move the cursor. The resulting text
                // change hides the icon through onTextChanged.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        hasFocus = focused;
        updateClearIcon();
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, focused);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (inputChangeListener != null) {
            inputChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (clearDrawable != null) {
            updateClearIcon();
        }
        if (inputChangeListener != null) {
            inputChangeListener.onTextChanged2(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputChangeListener != null) {
            inputChangeListener.afterTextChanged2(s);
        }
    }
}
