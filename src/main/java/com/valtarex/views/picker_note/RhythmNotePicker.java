package com.valtarex.views.picker_note;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 音符选择滚轮：与速度滚轮相同，另可直接选中某一项
 */
public class RhythmNotePicker extends RhythmSpeedPicker {
    public RhythmNotePicker(Context context) {
        super(context);
    }

    public RhythmNotePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Brings the item at the adapter position to the centre, which selects it. */
    public void setSelectedPosition(int position) {
        scrollToCenter(position);
    }
}
