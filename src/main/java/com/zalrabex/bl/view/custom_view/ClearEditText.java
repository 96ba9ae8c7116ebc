/*
 * Extends an EditText so its right-hand compound drawable acts as a clear button and its length
 * limit counts wide characters double. The widget registers itself as its own focus listener and
 * text watcher: focus and text changes show the icon only while focused and non-empty, a tap
 * released over the icon empties the text, and each event is then forwarded to the optional
 * FocusCallback or InputCallback. setFilters swaps the last LengthFilter for a MaxLengthFilter
 * with the same limit, which counts CJK, full-width and general punctuation characters as width 2.
 */
package com.zalrabex.bl.view.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalrabex.bl.utils.DensityUtils;

import java.lang.reflect.Field;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    /**
     * Latest focus state, read by onTextChanged so the icon is toggled only while focused.
     */
    private boolean focused;
    private FocusCallback focusCallback;
    private InputCallback inputCallback;
    /**
     * Side length in pixels of the square clear icon bounds, 12 dp by default.
     */
    private int closeIconWidth;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Computed before initClearIcon because that method sizes the drawable with it.
        closeIconWidth = DensityUtils.dpToPx(context, 12.0F);
        initClearIcon();
    }

    /**
     * A MaxLengthFilter exposes its own field; any other filter is read through the declared field
     * mMax of its runtime class. A reflection failure is printed and yields 0, and a limit of 0
     * makes the replacing MaxLengthFilter reject every insertion.
     */
    private int getFilterMaxLength(InputFilter.LengthFilter filter) {
        if (filter instanceof MaxLengthFilter) {
            return ((MaxLengthFilter) filter).maxLength;
        }
        Class filterClass = filter.getClass();
        Field maxField = null;
        try {
            maxField = filterClass.getDeclaredField("mMax");
            maxField.setAccessible(true);
            int maxLength = maxField.getInt(filter);
            Log.d("getMaxLength", "max=" + maxLength);
            return maxLength;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initClearIcon() {
        // Index 2 is the right drawable; when only a relative end drawable was given, that one is
        // used instead.
        clearDrawable = getCompoundDrawables()[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (clearDrawable == null) {
                clearDrawable = getCompoundDrawablesRelative()[2];
            }
        }

        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0,closeIconWidth, closeIconWidth);
        }
        // The icon starts hidden and the widget becomes its own focus listener, so callers should
        // use setFocusChangeListener, since setOnFocusChangeListener would replace this listener
        // and stop the icon updates.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     * @return 晃动动画
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // The shift swings between -10 and 10 px on x, because CycleInterpolator follows a sine
        // that runs counts full periods over the duration.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so a hidden icon never
        // clears text.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from where the right compound padding starts to the plain
                // right padding: width 300, paddingRight 10 and totalPaddingRight 40 accept x
                // between 260 and 290.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        // The event still reaches the EditText, so cursor and focus handling go on after clearing.
        return super.onTouchEvent(event);
    }

    public Drawable getClearDrawable() {
        return clearDrawable;
    }

    public int getCloseIconWidth() {
        return closeIconWidth;
    }

    public void setClearDrawable(Drawable drawable) {
        // Bounds are not set here; call setCloseIconWidth to size the new drawable, which is
        // installed at the next setClearIconVisible call.
        clearDrawable = drawable;
    }

    /**
     * 设置清除图标显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible 是否显示清除图标
     */
    @SuppressLint("ObsoleteSdkInt")
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the other three drawables are put back as they are.
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (clearDrawable == null) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(getCompoundDrawables()[0],
                        getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
            }
        }
    }

    public void setCloseIconWidth(int closeIconWidth) {
        this.closeIconWidth = closeIconWidth;
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, closeIconWidth, closeIconWidth);
        }
    }

    /**
     * 添加晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // Gaining focus shows the icon only when there is text, losing focus hides it, and
            // only then is the callback told.
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusCallback != null) {
            this.focusCallback.onFocusChange(v, hasFocus);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (inputCallback != null) {
            inputCallback.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while unfocused leave the icon as it is.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }

        if (inputCallback != null) {
            inputCallback.onTextChanged3(s, start, before, count);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputCallback != null) {
            inputCallback.afterTextChanged3(s);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // A null or empty array returns before super.setFilters, so the current filters stay in
        // place.
        if (filters == null)
            return;
        // 对LengthFilter类进行改造
        int len = filters.length;
        if (len <= 0) {
            return;
        }
        // Scanning from the end replaces only the last LengthFilter, inside the caller's array. A
        // MaxLengthFilter also passes the instanceof check and is rebuilt with its own limit, so
        // setting the same filters twice keeps that limit.
        for (int i = len - 1; i >= 0; i--) {
            InputFilter filter = filters[i];
            if (filter instanceof InputFilter.LengthFilter) {
                int limit = getFilterMaxLength((InputFilter.LengthFilter) filter);
                filters[i] = new MaxLengthFilter(limit);
                break;
            }
        }
        super.setFilters(filters);
    }

    public void setFocusChangeListener(FocusCallback focusCallback) {
        this.focusCallback = focusCallback;
    }

    public void setOnInputListener(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public static class MaxLengthFilter extends InputFilter.LengthFilter {

        /**
         * Width limit in which wide characters count 2; read back by getFilterMaxLength.
         */
        int maxLength;

        MaxLengthFilter(int max) {
            super(max);
            this.maxLength = max;
        }

        /**
         * Sums character widths: "中a" is 3, and null or empty is 0.
         */
        private int countWidth(CharSequence sequence) {
            if (sequence == null || sequence.length() == 0) {
                return 0;
            }

            int count = 0;
            for (int i = 0; i < sequence.length(); ++i) {
                if (isWideChar(sequence.charAt(i))) {
                    count += 2;
                } else {
                    count += 1;
                }
            }
            return count;
        }

        /**
         * Characters in these CJK, full-width and punctuation blocks count as width 2, all others
         * as 1.
         */
        private boolean isWideChar(char c) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
        }

        /**
         * Returns the longest prefix whose width fits limitWidth: "a中b" with limit 2 gives "a",
         * because adding 中 reaches 3.
         */
        private CharSequence truncateToWidth(CharSequence sequence, int limitWidth) {
            if (sequence != null && sequence.length() > 0) {
                int currentWidth = 0;
                for (int i = 0; i < sequence.length(); ++i) {
                    if (isWideChar(sequence.charAt(i))) {
                        currentWidth += 2;
                    } else {
                        currentWidth += 1;
                    }
                    if (currentWidth > limitWidth) {
                        if (i == 0) {
                            return "";
                        } else {
                            return sequence.subSequence(0, i);
                        }
                    }
                }
                return sequence;
            } else {
                return "";
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Widths cover dest outside the replaced range and source[start, end). With max
            // 10, dest width 8 and source "中中", keep is 2 and only "中" is inserted.
            final CharSequence inserted = source.subSequence(start, end);
            final int dstLen = countWidth(dest) - countWidth(dest.subSequence(dstart, dend));
            final int srcLen = countWidth(inserted);
            final int keep = maxLength - dstLen;

            // Returning "" drops the insertion, null keeps the source unchanged, and otherwise
            // only the prefix that fits is inserted.
            if (keep <= 0) {
                return "";
            } else if (keep >= srcLen) {
                return null;
            } else {
                return truncateToWidth(inserted, keep);
            }
        }

    }

    /**
     * Receives focus changes after the clear icon has been updated.
     */
    public interface FocusCallback {
        void onFocusChange(View view, boolean focus);
    }

    /**
     * Receives each TextWatcher event forwarded by the widget; onTextChanged3 is called after the
     * icon update.
     */
    public interface InputCallback {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged3(CharSequence s, int start, int before, int count);

        void afterTextChanged3(Editable s);
    }
}
