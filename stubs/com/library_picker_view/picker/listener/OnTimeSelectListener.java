// Stand-in for the picker-view library (a relocated, partly renamed option/date picker; not served):
// the wheels are the platform NumberPicker, shown over the activity in the caller's custom layout.
package com.library_picker_view.picker.listener;

public interface OnTimeSelectListener extends com.library_picker_view.pickerview.listener.OnTimeSelectListener {
}
