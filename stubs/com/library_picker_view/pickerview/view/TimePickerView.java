// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.library_picker_view.pickerview.listener.CustomListener;
import com.library_picker_view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One wheel for each field that type switches on (year, month, day, hour, minute, second), kept
 * inside the range; returnData hands the chosen date to the listener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;
    private final boolean cyclic;
    private NumberPicker[] wheels;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          int outsideColor, int gravity, boolean[] type, Calendar start, Calendar end,
                          Calendar date, boolean cyclic) {
        super(context, "timepicker", layoutRes, customListener, outsideColor, gravity);
        this.listener = listener;
        this.type = type;
        this.start = start;
        this.end = end;
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        this.cyclic = cyclic;
        build();
    }

    private ViewGroup container;

    @Override
    protected void onWheelContainer(ViewGroup container) {
        this.container = container;
        if (type != null) {
            build();
        }
    }

    private void build() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(cyclic);
            final int field = FIELDS[i];
            if (field == Calendar.YEAR) {
                wheel.setMinValue(start != null ? start.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 100);
                wheel.setMaxValue(end != null ? end.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 100);
            } else {
                wheel.setMinValue(date.getActualMinimum(field) + (field == Calendar.MONTH ? 1 : 0));
                wheel.setMaxValue(date.getActualMaximum(field) + (field == Calendar.MONTH ? 1 : 0));
            }
            wheel.setValue(date.get(field) + (field == Calendar.MONTH ? 1 : 0));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        container.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The chosen date, clamped to the range when the year is shown. */
    public Calendar getSelectedDate() {
        Calendar c = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int v = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    v = Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                c.set(FIELDS[i], v);
            }
        }
        // the range bounds a shown date; a picker of the time alone keeps the caller's placeholder date
        if (wheels[0] != null) {
            if (start != null && c.before(start)) c = (Calendar) start.clone();
            if (end != null && c.after(end)) c = (Calendar) end.clone();
        }
        return c;
    }

    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(getSelectedDate().getTime(), getContent());
        }
    }
}
