/*
 * Wraps a wheel picker that lets the user choose a playback speed multiplier from a fixed list and
 * passes each choice to a LessonViewListener. init inflates the layout and builds one label per
 * entry of speedValues, so wheel position i stands for speedValues[i]; it then selects the x1.0
 * entry. The listener is set afterwards through setFollowTimePractiseControlListener, and choices
 * made while it is null are dropped. setDismissView hides the control and, if it was visible,
 * reports the close through onError.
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

public class FollowTimePractiseXSpeedControl extends RelativeLayout {
    public WheelView wheelView;
    private ArrayList<String> speedLabels=new ArrayList<>();
    /**
     * Order and length must match speedLabels, because the wheel's selected index is used directly
     * into this array.
     */
    private float[] speedValues = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f,
            1.3f, 1.4f, 1.5f, 1.6f,1.7f,1.8f };

    private LessonViewListener listener;
    Context context;

    public FollowTimePractiseXSpeedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowTimePractiseXSpeedControl(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_speed_control, this, true);

        speedLabels.clear();
        // Labels come from float-to-string conversion, so 0.5f becomes "x0.5" and 1f becomes
        // "x1.0".
        for (int i = 0; i < speedValues.length; i++) {
            speedLabels.add("x"+speedValues[i]);// label shown in the wheel
        }
        wheelView = (WheelView) view.findViewById(R.id.options1);
        wheelView.setCenterTextColor(Color.WHITE);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(speedLabels));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                if(listener !=null){
                    // The index is the position in the adapter built from speedLabels, so position
                    // 5 gives 1f.
                    listener.onSpeedChanged(speedValues[index]);
                }
            }
        });
        // default selection is x1.0
        wheelView.setCurrentItem(5);
    }

    /**
     * Only reports while the view is still VISIBLE, so a control that is already hidden does not
     * report a second close.
     */
    public void notifyClosed() {
        if (this.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onError("speed");
            }
        }
    }

    public void setDismissView() {
        // notifyClosed has to run before the view is hidden; in the reverse order its visibility
        // check would fail and nothing would be reported.
        this.notifyClosed();
        this.setVisibility(View.GONE);
    }

    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        this.listener = listener;
    }

}
