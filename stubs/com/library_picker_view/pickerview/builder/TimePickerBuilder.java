// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.pickerview.builder;

import android.content.Context;
import android.view.Gravity;

import com.library_picker_view.pickerview.listener.CustomListener;
import com.library_picker_view.pickerview.listener.OnTimeSelectListener;
import com.library_picker_view.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private int outsideColor = 0x99000000;
    private int gravity = Gravity.BOTTOM;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar start;
    private Calendar end;
    private Calendar date;
    private boolean cyclic;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
        return setRangDate(start, end);
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    // Wheel styling: the platform wheel keeps its own look.
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        // The argument is ignored in this stub, while the library uses it to choose whether the
        // unit labels appear only on the selected row.
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        // The colour is dropped in this stub, unlike the library, which paints the selected row's
        // text with it.
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    /** The picker is always laid over the activity. */
    public TimePickerBuilder isDialog(boolean dialog) {
        // The flag is ignored in this stub, unlike the library, which shows the picker as a dialog
        // when it is true.
        return this;
    }

    public TimePickerBuilder setShowGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TimePickerBuilder setOutSideColor(int color) {
        this.outsideColor = color;
        return this;
    }

    public TimePickerBuilder setBackgroundColor(int color) {
        this.outsideColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, layoutRes, customListener, outsideColor, gravity, type,
                start, end, date, cyclic);
    }
}
