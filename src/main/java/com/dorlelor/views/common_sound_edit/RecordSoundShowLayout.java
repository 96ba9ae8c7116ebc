package com.dorlelor.views.common_sound_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.device.DensityUtils;

public class RecordSoundShowLayout extends RelativeLayout {

    private Context context;
    private RecordSoundAnimView animView;
    private TextView statusText;
    private final String logTag = "RecordSoundShowLayout";
    public RecordSoundShowLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RecordSoundShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        animView = new RecordSoundAnimView(context);
        RelativeLayout.LayoutParams aniParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 90), DensityUtils.dp2px(context, 41));
        aniParams.topMargin = DensityUtils.dp2px(context, 48);
        aniParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        animView.setLayoutParams(aniParams);
        addView(animView);

        statusText = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtils.dp2px(context, 116f);
        statusText.setLayoutParams(textParams);
        statusText.setTextColor(context.getResources().getColor(R.color.app_white));
        statusText.setText("");
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(statusText);
    }

    public void cancel(){
        // The cancel text is set before hiding with GONE, so it is already in place if show makes
        // the layout visible again; printStatistics also resets the counts for the next session.
        setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        setVisibility(GONE);
        if(animView!=null){
            animView.printStatistics();
        }
    }

    public void refresh(){
        if(animView !=null){
            // Rebuilds every bar at base height from the animation view's last laid-out width.
            animView.refreshBars();
        }
    }

    public void show(){
        if(getVisibility()!=VISIBLE){
            setVisibility(VISIBLE);
        }
    }

    public void setStatusText(String txt){
        if(statusText!=null){
            statusText.setText(txt);
        }
    }

    public void updateVolume(float volume){
        if(animView!=null){
            // Each call scrolls the animation by one bar; values are decibels as produced by the
            // manager's getAmplitude.
            animView.addVolume(volume);
        }
    }

}
