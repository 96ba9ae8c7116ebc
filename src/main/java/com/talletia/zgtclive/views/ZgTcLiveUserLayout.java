/*
 * Holds the room-info overlay: it inflates a layout with top and bottom shade images, a
 * screen-switch button, a hidden close button, a user-info child and a network-info line.
 * applyLayoutParams posts a runnable that sets margins and heights from dimension resources and
 * chooses the shade visibility from LevelStyleTable.hasBorder. That runnable is re-posted after
 * construction, after a width change and after each user-info update. A click on the screen-switch
 * button is forwarded through EventDispatcher with code 3118.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.util.LevelStyleTable;

public class ZgTcLiveUserLayout extends RelativeLayout {

    private Context context;

    private ImageView topBg;
    private ImageView bottomBg;
    public ImageView changeScreenButton;
    private ImageView closeButton;
    private ZgTcUserInfoLayout userInfoLayout;

    private TextView netInfoText;
    private int lastWidth;
    private int lastHeight;
    private View clickView;

    public ZgTcLiveUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZgTcLiveUserLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        //直播间的基础信息布局
        View v = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_liveuser, this, true);
        clickView =  v.findViewById(R.id.zgtc_v_click);
        topBg = (ImageView) v.findViewById(R.id.zgtc_iv_topbg);
        bottomBg = (ImageView) v.findViewById(R.id.zgtc_iv_btmbg);
        changeScreenButton = (ImageView) v.findViewById(R.id.zgtc_iv_changescreen);
        closeButton = (ImageView) v.findViewById(R.id.zgtc_iv_close);
        userInfoLayout = (ZgTcUserInfoLayout) v.findViewById(R.id.zgtc_userinfo_layout);
        // With attachToRoot true, inflate returns this layout, so looking the view up on this or
        // on v finds the same child.
        netInfoText = (TextView) findViewById(R.id.zgtc_net_info);
        netInfoText.setVisibility(View.GONE);
        changeScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换屏幕
                EventDispatcher.getInstance().dispatch(3118, "", null);
            }
        });
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        // Posting defers the changes to a later turn of the UI thread's queue, so the layout
        // params are not changed in the middle of a layout pass such as the one onLayout runs in.
        post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams csLP = (RelativeLayout.LayoutParams) changeScreenButton.getLayoutParams();
                csLP.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_changescreen_l);
                csLP.topMargin =  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_changescreen_t);
                changeScreenButton.setLayoutParams(csLP);
                RelativeLayout.LayoutParams uiLP = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
                uiLP.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_ll_user_h);
                uiLP.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_ll_user_t);
                uiLP.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_ll_user_l);
                userInfoLayout.setLayoutParams(uiLP);
                // Both branches hide the close button and set the same icon; only the shades
                // depend on hasBorder.
                if (LevelStyleTable.hasBorder){
                    //隐藏上下阴影和关闭按钮
                    topBg.setVisibility(View.GONE);
                    bottomBg.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    changeScreenButton.setImageResource(R.drawable.jplive_pra_fanhui_bai);
                } else {
                    //显示上下阴影
                    topBg.setVisibility(View.VISIBLE);
                    bottomBg.setVisibility(View.VISIBLE);
                    //关闭按钮 隐藏掉了～
                    closeButton.setVisibility(View.GONE);
                    changeScreenButton.setImageResource(R.drawable.jplive_pra_fanhui_bai);
                }

            }
        });
    }

    //隐藏网络信息
    public void hideNetInfo() {
        netInfoText.setVisibility(View.GONE);
    }

    /**
     * Returns the network text only while it is visible and an empty string otherwise, so
     * hideNetInfo empties this result without clearing the text.
     */
    public String getCutTextInfo() {
        if (netInfoText != null && netInfoText.getVisibility() == View.VISIBLE) {
            return netInfoText.getText().toString();
        } else
            return "";
    }

    /**
     * Only stops the user-info volume animation; no data is reloaded.
     */
    public void refreshUserInfo() {
        if (userInfoLayout != null){
            userInfoLayout.stopVolumeAnimation();
        }
    }

    /**
     * Re-posts the layout parameters after the child's text changes.
     */
    public void setUserInfoText(String text) {
        userInfoLayout.setOnlineNum(text);
        applyLayoutParams();
    }

    /**
     * Null or empty input falls back to a string resource; in either case the line becomes
     * visible.
     */
    public void setNetInfo(String info) {
        if (!TextUtils.isEmpty(info)){
            netInfoText.setText(info);
        } else {
            netInfoText.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_network_screen5139));
        }

        netInfoText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int nw = getMeasuredWidth();
        int nh = getMeasuredHeight();
        // Parameters are re-applied only when the width changes to a non-zero value; a change in
        // height alone does nothing, because lastHeight is recorded but not compared.
        if(lastWidth != nw && nw != 0){
            lastWidth = nw;
            lastHeight = nh;
            applyLayoutParams();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setUserInfoToView(WDMLiveRoomInfoModel.DataBean dataBean){
        userInfoLayout.setTextToView(dataBean);
        applyLayoutParams();
    }


}
