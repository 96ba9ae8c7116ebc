/*
 * A title bar inflated into itself that keeps its status-bar strip, root row, left and right icons
 * and texts, and title as public fields. It then applies fixed light background colours and grey
 * text and icon colours. Callers set all content in one call that passes each view with its text
 * or icon resource, plus the status-bar mode, to ViewBinder. They can also change the row height.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.UiConfig;
import com.dorlelor.util.ViewBinder;

public class TitleLayout extends LinearLayout {
    public RelativeLayout rootLayout;
    public ImageView leftIcon;
    public TextView leftText;
    public ImageView rightIcon;
    public TextView rightText;
    public TextView titleText;
    private Context context;
    public View statusBarView;
    /** The back icon and the right text button, under the names the screens use. */
    public View backView;
    public TextView rightView;

    public TitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.jplayout_title, this, true);
        rootLayout = inflate.findViewById(R.id.rl_title_root);
        leftIcon = inflate.findViewById(R.id.iv_left);
        leftText = inflate.findViewById(R.id.tv_left);
        rightIcon = inflate.findViewById(R.id.iv_right);
        rightText = inflate.findViewById(R.id.tv_right);
        titleText = inflate.findViewById(R.id.tv_title);
        statusBarView = inflate.findViewById(R.id.v_statusbar);
        // The aliases refer to the same view objects, so a change made through either name affects
        // the same widget.
        backView = leftIcon;
        rightView = rightText;
        statusBarView.setBackgroundColor(0xFFFCFCFC);
        rootLayout.setBackgroundColor(0xFFFCFCFC);
        leftText.setTextColor(0xFF505050);
        titleText.setTextColor(0xFF505050);
        rightText.setTextColor(0xFF505050);
        // SRC_ATOP tints only the icon's non-transparent pixels, keeping its outline.
        leftIcon.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
        rightIcon.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
    }

    public void setRlTitleRootH(int h) {
        // A new params object replaces any margins or weight set in the layout file. The width
        // fills the parent and h is taken in pixels.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        rootLayout.setLayoutParams(layoutParams);
    }

    public void setTitleLayoutContent(String leftTxt, int resIdLeft, String title, String rightTxt, int resIdRight) {
        // Arguments go in view and content pairs, ending with the status-bar view and
        // UiConfig.statusBarMode.
        ViewBinder.bindItem(leftText, leftTxt,
                leftIcon, resIdLeft,
                titleText, title,
                rightText, rightTxt,
                rightIcon, resIdRight,
                statusBarView, UiConfig.statusBarMode);
    }
}
