// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.pickerview.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.library_picker_view.pickerview.listener.CustomListener;
import com.library_picker_view.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of options; returnData hands the chosen index to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private NumberPicker wheel;
    private List<T> items = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int outsideColor, int gravity) {
        super(context, "optionspicker", layoutRes, customListener, outsideColor, gravity);
        this.listener = listener;
    }

    @Override
    protected void onWheelContainer(ViewGroup container) {
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // its text field takes digits only unless displayed values are set (see fill)
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                ((EditText) wheel.getChildAt(i)).setFilters(new InputFilter[0]);
            }
        }
        container.addView(wheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fill();
    }

    private void fill() {
        if (wheel == null || items == null) {
            return;
        }
        wheel.setFormatter(null);
        String[] labels = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            labels[0] = "";
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        // the labels through a formatter: Robolectric's NumberPicker keeps displayed values to itself
        wheel.setFormatter(value -> labels[value]);
        wheel.setValue(Math.min(selected, labels.length - 1));
    }

    public void setPicker(List<T> options) {
        items = options == null ? new ArrayList<T>() : options;
        fill();
    }

    public void setSelectOptions(int option) {
        selected = Math.max(0, option);
        fill();
    }

    public void returnData() {
        if (listener != null && items != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, getContent());
        }
    }

    public void A(int layoutRes, CustomListener customListener) {
        setLayout(layoutRes, customListener);
    }

    public void B(List<T> options) {
        setPicker(options);
    }

    public void D(int option) {
        setSelectOptions(option);
    }

    public void u() {
        show();
    }

    public void f() {
        dismiss();
    }

    public void z() {
        returnData();
    }
}
