/*
 * Shows one line of text below the content for pull-up loading, chosen from four fixed captions.
 * The constructor builds the whole view: a centred LinearLayout holding a single TextView, with
 * 16dp of padding above and below. The chaining setters store the spinner style and finish
 * duration for the getters to return; setPrimaryColor sets the background directly. onStateChanged
 * is the only method that changes the text shown.
 */
package com.valtarex.views.smartrefresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtarex.views.smartrefresh.constant.RefreshState;
import com.valtarex.views.smartrefresh.constant.SpinnerStyle;

/**
 * 上拉加载的底部提示：按布局的状态显示一行文字
 */
public class ClassicsFooter extends LinearLayout {
    /**
     * Package-visible captions; each onStateChanged call shows exactly one of them.
     */
    static final String TEXT_PULLING = "上拉加载更多";
    static final String TEXT_RELEASE = "释放立即加载";
    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_NOTHING = "没有更多数据了";

    private final TextView titleText;
    /**
     * Translate is the same value as FooterSpinnerStyle.STANDARD.
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private int finishDuration = 0;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 16dp in pixels at the current density, e.g. 48px at density 3.0; the cast drops any
        // fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextColor(0xFF666666);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Starts on the pulling caption, the same text onStateChanged gives for None before the
        // layout reports anything.
        titleText.setText(TEXT_PULLING);
        addView(titleText);
    }

    /** Sets the spinner style. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    /** Sets the background colour; 0 leaves it transparent. */
    public ClassicsFooter setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Sets how long, in ms, the finished text stays before the footer slides away. */
    public ClassicsFooter setFinishDuration(int duration) {
        finishDuration = duration;
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    public int getFinishDuration() {
        return finishDuration;
    }

    public CharSequence getTitleText() {
        return titleText.getText();
    }

    /** Called by the refresh layout whenever its state or the no-more-data flag changes. */
    public void onStateChanged(RefreshState state, boolean noMoreData) {
        // The no-more-data flag wins over every state, so even Loading shows TEXT_NOTHING while it
        // is set.
        if (noMoreData) {
            titleText.setText(TEXT_NOTHING);
        } else if (state == RefreshState.ReleaseToLoad) {
            titleText.setText(TEXT_RELEASE);
        } else if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
            titleText.setText(TEXT_LOADING);
        } else {
            titleText.setText(TEXT_PULLING);
        }
    }
}
