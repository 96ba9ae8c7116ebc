/*
 * A horizontal quantity stepper built in code from two text buttons around a numeric EditText. A
 * click doesn't change the number: it passes the current value to the listener, and the new number
 * shows only once setValue is called. Typed digits are parsed into value and passed to
 * onInputChanged. setValue clamps the value, updates both buttons and rewrites the text. Its
 * settingText flag keeps that write from being reported back as typing.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择: "− [n] +". The buttons only report the current value to the listener (which sets the
 * new one with setValue); typing a number reports the typed value. setValue keeps the value
 * within 0..maxValue and re-enables the + button below the maximum.
 */
public class CheckShopNumView extends LinearLayout {
    private final TextView subtractButton;
    private final EditText numberEdit;
    private final TextView addButton;
    private int value = 1;
    private int maxValue = Integer.MAX_VALUE;
    /**
     * True only while showValue writes the text, so afterTextChanged ignores that change made in
     * code.
     */
    private boolean settingText;
    private ShopNumActionListener actionListener;

    public interface ShopNumActionListener {
        void onSubtract(int currentValue);

        void onAdd(int currentValue);

        void onInputChanged(int typedValue);
    }

    public CheckShopNumView(Context context) {
        this(context, null);
    }

    public CheckShopNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subtractButton = button(context, "−");
        numberEdit = new EditText(context);
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.setGravity(Gravity.CENTER);
        numberEdit.setMinEms(2);
        numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addButton = button(context, "+");
        addView(subtractButton);
        addView(numberEdit);
        addView(addButton);
        subtractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onSubtract(value);
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAdd(value);
                }
            }
        });
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, as when the user clears the field, and text written by showValue are
                // ignored, and value stays as it was.
                if (settingText || s.length() == 0) {
                    return;
                }
                // A parse failure, such as more digits than an int holds, keeps the previous value
                // and notifies no one.
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (actionListener != null) {
                    actionListener.onInputChanged(value);
                }
            }
        });
        showValue();
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    private void showValue() {
        settingText = true;
        numberEdit.setText(String.valueOf(value));
        // Puts the cursor after the last digit, so further typing appends.
        numberEdit.setSelection(numberEdit.getText().length());
        settingText = false;
    }

    public void setActionListener(ShopNumActionListener listener) {
        this.actionListener = listener;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        // Clamped to 0..maxValue. With maxValue 5, setValue(8) stores 5 and disables +, and
        // setValue(-2) stores 0.
        value = Math.max(0, Math.min(maxValue, newValue));
        setAddBtnEnabledStatus(value < maxValue);
        // The minus button is enabled only above 1, so a value of 1 or 0 disables it.
        subtractButton.setEnabled(value > 1);
        showValue();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Lowering the maximum below the current value clamps the value through setValue, which
        // also redraws the text and the minus button.
        if (value > maxValue) {
            setValue(maxValue);
        }
        setAddBtnEnabledStatus(value < maxValue);
    }

    public void setAddBtnEnabledStatus(boolean enabled) {
        addButton.setEnabled(enabled);
        // A disabled + is also dimmed to 40% alpha; the minus button gets only the enabled flag.
        addButton.setAlpha(enabled ? 1f : 0.4f);
    }
}
