/*
 * A title bar that inflates a layout with a left icon and text, a centre title, a right icon and
 * text, and a status bar spacer. The constructor applies fixed colors and icon tints, and
 * setTitleLayoutContent fills the slots, hiding empty ones and sizing the spacer from
 * AppConfig.statusBarTopPadding. The static overload does the same for any matching set of views.
 */
package com.zalrabex.duo.homework.upload;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.duo.homework.R;

public class TitleLayout extends LinearLayout {
    //titlelayout有一个mid，剩下固定
    private Context context;
    /**
     * Public so callers can reach the views directly.
     */
    public RelativeLayout rootLayout;
    public ImageView leftIcon;
    public TextView leftText;
    public ImageView rightIcon;
    public TextView rightText;
    public TextView titleText;
    public View statusBarView;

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

        View view = LayoutInflater.from(context).inflate(R.layout.layout_title,this,true);

        rootLayout = view.findViewById(R.id.rl_title_root);
        leftIcon = view.findViewById(R.id.iv_left);
        leftText = view.findViewById(R.id.tv_left);
        rightIcon = view.findViewById(R.id.iv_right);
        rightText = view.findViewById(R.id.tv_right);
        titleText = view.findViewById(R.id.tv_title);
        statusBarView = view.findViewById(R.id.v_statusbar);

        // Fixed ARGB color ints, set over whatever the layout defines.
        statusBarView.setBackgroundColor(-197380);
        rootLayout.setBackgroundColor(-197380);
        leftText.setTextColor(-11513776);
        titleText.setTextColor(-11513776);
        rightText.setTextColor(-11513776);
        // SRC_ATOP tints the icon's visible pixels and keeps its shape.
        leftIcon.setColorFilter(-8222826, PorterDuff.Mode.SRC_ATOP);
        rightIcon.setColorFilter(-8222826, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * LayoutParams here is LinearLayout.LayoutParams from the superclass; it sets the root to full
     * width and height h.
     */
    public void setRlTitleRootH(int h){
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        rootLayout.setLayoutParams(lp);
    }

    public void setTitleLayoutContent(String left , int leftIconRes, String center, String right, int rightIconRes){
        setTitleLayoutContent(leftText,left,leftIcon, leftIconRes,
                titleText,center,rightText,right,rightIcon,rightIconRes,
                statusBarView, AppConfig.statusBarTopPadding);
    }

    //文字，图标，中间文字，右侧文字，图标
    public static void setTitleLayoutContent(TextView leftText, String left ,ImageView leftIcon, int leftIconRes,
                                             TextView titleText, String center,
                                             TextView rightText, String right, ImageView rightIcon, int rightIconRes,
                                             View statusBarView, int statusBarHeight){
        // Any null text or icon view throws into the catch, which prints it and leaves all views
        // unchanged.
        try {
            if(leftText == null || titleText == null || rightText == null || leftIcon == null || rightIcon == null){
                throw new Exception("view is null");
            }
            //左侧
            if(!TextUtils.isEmpty(left)){
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(left);
            }else{
                // INVISIBLE keeps the empty slot's space, so the other items do not shift.
                leftText.setVisibility(View.INVISIBLE);
            }

            // A resource id of 0 means no icon.
            if(leftIconRes != 0){
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(leftIconRes);
            }else{
                leftIcon.setVisibility(View.INVISIBLE);
            }

            //右侧
            if(!TextUtils.isEmpty(right)){
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(right);
            }else{
                rightText.setVisibility(View.INVISIBLE);
            }

            if(rightIconRes != 0){
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightIconRes);
            }else{
                rightIcon.setVisibility(View.INVISIBLE);
            }

            //中间
            if(!TextUtils.isEmpty(center)){
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(center);
            }else{
                // The title stays visible even when empty; its text is cleared instead.
                titleText.setText("");
                titleText.setVisibility(View.VISIBLE);
            }

            //状态栏
            if(statusBarHeight != 0){
                statusBarView.setVisibility(View.VISIBLE);
                LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT,statusBarHeight);
                statusBarView.setLayoutParams(lps);
            }else{
                statusBarView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
