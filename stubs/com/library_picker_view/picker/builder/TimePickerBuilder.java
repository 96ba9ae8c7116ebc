// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.picker.builder;

import android.content.Context;

import com.library_picker_view.picker.listener.OnTimeSelectListener;

public class TimePickerBuilder extends com.library_picker_view.pickerview.builder.TimePickerBuilder {
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }
}
