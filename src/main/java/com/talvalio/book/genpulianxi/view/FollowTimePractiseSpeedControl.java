/*
 * Wheel picker for playback speed: it inflates its layout, fills the wheel with one label per
 * entry of speedValues and reports the chosen value to the listener. Index 0 is the slow speed 0.8
 * and index 1 is normal speed 1.0, and the wheel starts on normal.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.views.view_common.wheelviews.ArrayWheelAdapter;
import com.dorlelor.views.view_common.wheelviews.OnItemSelectedListener;
import com.dorlelor.views.view_common.wheelviews.WheelView;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.LessonViewListener;

import java.util.ArrayList;

public class FollowTimePractiseSpeedControl extends RelativeLayout {
    private ArrayList<String> speedLabels = new ArrayList<String>();
    /**
     * Labels are added in this same order, so a wheel index selects the matching value here.
     */
    private float[] speedValues = new float[]{0.8f, 1.0f};
    private LessonViewListener listener;
    private Context context;
    public WheelView wheelView;

    public FollowTimePractiseSpeedControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseSpeedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_speed_control, this, true);
        speedLabels.clear();
        for (int i = 0; i < speedValues.length; i++) {
            // Only the first entry gets the slow label; every later entry is labelled normal.
            if (i == 0) {
                speedLabels.add(context.getString(R.string.basetxt_slow_speed106));
            } else {
                speedLabels.add(context.getString(R.string.basetxt_normal66));
            }
        }
        wheelView = (WheelView) rootView.findViewById(R.id.options1);
        wheelView.setCenterTextColor(Color.WHITE);
        wheelView.setAdapter(new ArrayWheelAdapter<>(speedLabels));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Selections made while no listener is set are not reported.
                if (listener != null) {
                    listener.onSpeedChanged(speedValues[index]);
                }
            }
        });
        wheelView.setCurrentItem(1);
    }

    /**
     * The listener receives the speed factor from speedValues, not the wheel index.
     */
    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        this.listener = listener;
    }
}
