/*
 * Builds in code an overlay that holds the bar graph with a status line beneath it, and passes
 * loudness samples and status text through to them. During a recording the manager's timer feeds
 * it samples and countdown text. When time runs out the timer calls cancelAndHide, which hides the
 * overlay and logs the graph's loudness statistics.
 */
package com.valtarex.views.common_sound_edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.R;

/**
 * 录音的动画展示view，就是一个简单的Relative布局放录音过程中那个长条柱子
 */
public class RecordSoundShowLayout extends RelativeLayout {

    private final String tag = "RecordSoundShowLayout";
    private Context context;
    private RecordSoundAnimView animView;//一个录音动作View
    private TextView statusText;//低层的提示文字

    public RecordSoundShowLayout(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initViews(context);
    }

    public RecordSoundShowLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 初始化里面的View
     */
    private void initViews(Context context) {
        this.context = context;

        ParamsUtil paramsUtil = ParamsUtil.Companion.getInstance();

        animView = new RecordSoundAnimView(context);
        // Heights and margins are scaled with getScaledWidth too, so the centred 180 by 82 graph
        // and the text below it keep their proportions across screens.
        LayoutParams lp = new LayoutParams(paramsUtil.getScaledWidth(180f), paramsUtil.getScaledWidth(82f));
        lp.topMargin = paramsUtil.getScaledWidth(81.0f);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        animView.setLayoutParams(lp);
        addView(animView);

        statusText = new TextView(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = paramsUtil.getScaledWidth(232.0f);
        statusText.setLayoutParams(lp);
        statusText.setTextColor(Color.WHITE);
        statusText.setText("");
        statusText.setGravity(Gravity.CENTER);
        // The size is set in raw pixels and uses the same width scaling as the layout.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleWidth(28f));
        addView(statusText);

    }

    public void cancelAndHide() {
        // The cancel text stays after hiding, so it is what shows if the overlay becomes visible
        // again before new text is set. reportStats then clears the sample counts.
        setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        setVisibility(View.GONE);
        if (animView != null) {
            animView.reportStats();
        }
    }

    /**
     * Flattens every bar back to the base height so no earlier samples remain in view.
     */
    public void refreshAnim() {
        if (animView != null) {
            animView.resetView();
        }
    }

    /**
     * 显示录音浮层
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置录音的状态提示字段
     */
    public void setStatusText(String txt) {
        if (statusText != null) {
            statusText.setText(txt);
        }
    }

    /**
     * 向波形图中推入一个新的音量值db，刷新视图
     *
     * @param db 分贝
     */
    public void pushAmplitude(float db) {
        if (animView != null) {
            animView.pushAmplitude(db);
        }
    }

}
