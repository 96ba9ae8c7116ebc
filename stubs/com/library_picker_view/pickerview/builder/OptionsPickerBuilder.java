// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.pickerview.builder;

import android.content.Context;
import android.view.Gravity;

import com.library_picker_view.pickerview.listener.CustomListener;
import com.library_picker_view.pickerview.listener.OnOptionsSelectListener;
import com.library_picker_view.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    protected final Context context;
    protected final OnOptionsSelectListener listener;
    protected int layoutRes;
    protected CustomListener customListener;
    protected int outsideColor = 0x99000000;
    protected int gravity = Gravity.BOTTOM;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    // Wheel styling: the platform wheel keeps its own look.
    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    /** The picker is always laid over the activity. */
    public OptionsPickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public OptionsPickerBuilder setShowGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public OptionsPickerBuilder setOutSideColor(int color) {
        this.outsideColor = color;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, layoutRes, customListener, outsideColor, gravity);
    }
}
