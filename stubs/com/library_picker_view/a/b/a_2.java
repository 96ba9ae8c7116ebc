// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.a.b;

import android.content.Context;

import com.library_picker_view.pickerview.builder.OptionsPickerBuilder;
import com.library_picker_view.pickerview.listener.OnOptionsSelectListener;
import com.library_picker_view.pickerview.view.OptionsPickerView;

/**
 * The options picker builder under its short names: i/j text colours, c gravity, b dialog,
 * h text size, g outside colour, d divider colour, f line spacing, a builds.
 */
public class a_2<T> extends OptionsPickerBuilder {
    public a_2(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public a_2<T> i(int color) {
        setTextColorCenter(color);
        return this;
    }

    public a_2<T> j(int color) {
        setTextColorOut(color);
        return this;
    }

    public a_2<T> c(int gravity) {
        setShowGravity(gravity);
        return this;
    }

    public a_2<T> b(boolean dialog) {
        isDialog(dialog);
        return this;
    }

    public a_2<T> h(int size) {
        setContentTextSize(size);
        return this;
    }

    public a_2<T> g(int color) {
        setOutSideColor(color);
        return this;
    }

    public a_2<T> d(int color) {
        setDividerColor(color);
        return this;
    }

    public a_2<T> f(float multiplier) {
        setLineSpacingMultiplier(multiplier);
        return this;
    }

    public OptionsPickerView<T> a() {
        return build();
    }
}
