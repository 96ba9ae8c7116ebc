/*
 * Home page fragment that shows a title bar with camera and sign-in buttons above a
 * MainFragHomeContent view, and ties that content view to the fragment lifecycle. onViewCreated
 * looks up every view, binds the clicks and starts the first data load, so the other callbacks
 * that touch views depend on it having run. onResume and onPause send "home_page" analytics events
 * and resume or pause the content's auto-scroll, and onDestroy releases the content. Button clicks
 * either go to the inherited listener or open a screen through ActivityLauncher. refreshContent
 * lets the host page reload the content.
 */
package com.talvalio.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.base.baseview.BaseFragmentV4;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homepage.view.MainFragHomeContent;
import com.talvalio.live.test.TestListActivity;
import com.talvalio.manager_common.TeacherManager;
import com.valtarex.UserInfoUtil;

/**
 * @Description: 首页
 */
public class MainFragmentHome extends BaseFragmentV4 implements View.OnClickListener {
    private MainFragHomeContent homeContent;
    private LinearLayout topTitleLayout;
    private ImageView cameraButton;
    private ImageView signInButton;
    private int titleBarHeight;
    View statusBarView;
    /**
     * Holds the last value given to onHiddenChanged; onStart reads it so a hidden fragment does
     * not notify the listener.
     */
    private boolean hidden;//是否隐藏

    private TextView testLabel;
    /**
     * Set in onViewCreated from getActivity(); it is the Context used to start activities from
     * clicks.
     */
    private Activity hostActivity;
    private TeacherManager managerHelper;

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {

        // 相机
        cameraButton.setOnClickListener(this);
        // 签到
        signInButton.setOnClickListener(this);
    }

    /**
     * 更新数据（主页调用）
     */
    public void refreshContent() {
        // Depends on onViewCreated having assigned homeContent; calling it before the view exists
        // hits a null field.
        homeContent.refreshData();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's own params, so match-parent params
        // are set on the next line instead.
        View rootView = inflater.inflate(R.layout.frag_main_home, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.WHITE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls release after super and assumes the view was created, because homeContent is only
        // assigned in onViewCreated.
        homeContent.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the "home_page" analytics page that onResume opens, so each visible period is
        // reported as a pair.
        AnalyticsHelper.pageEnd("home_page");
        // 页面不在前台停止轮播
        homeContent.pauseAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart("home_page");
        // 页面回到前台恢复轮播
        homeContent.resumeAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The inherited listener hears about the start only while the fragment is shown and a
        // listener is set.
        if(!hidden && listener != null) {
            listener.onFragmentStart();
        }
        // 测试账号显示测试入口
        String phone = UserInfoUtil.getInstanceLazy().getUserPhone();
        // The label shows the test text and opens TestListActivity only when the phone is
        // non-empty and equals one of the three listed values. Otherwise it keeps the "MUSICAPP"
        // text set in onViewCreated. Each start sets a new click listener in place of the old one.
        if (!TextUtils.isEmpty(phone) && (AppUtils.isEqualOrBothEmpty(phone, "321123") || AppUtils.isEqualOrBothEmpty(phone, "321223")||AppUtils.isEqualOrBothEmpty(phone, "321323"))) {
            testLabel.setVisibility(View.VISIBLE);
            testLabel.setText(getString(com.dorlelor.R.string.tv_test_click));
            testLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hostActivity.startActivity(new Intent(hostActivity, TestListActivity.class));
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = getActivity();
        if (hostActivity != null) {
            // Status bar height plus 45dp. When there is no host activity this is skipped and the
            // value stays 0.
            titleBarHeight = AppConfig.statusBarHeight
                    + DensityUtils.dp2px(hostActivity, 45.0F);
        }
        managerHelper = new TeacherManager();
        topTitleLayout = view.findViewById(R.id.ll_top_title);
        statusBarView = view.findViewById(R.id.v_sys_status_bar);
        cameraButton = (ImageView) view.findViewById(R.id.iv_camera);
        homeContent = (MainFragHomeContent) view.findViewById(R.id.mfc_jp);
        testLabel = (TextView) view.findViewById(R.id.tv_test);
        // The label is visible for every user with this default text and a transparent background;
        // onStart changes only the text and click for matching accounts.
        testLabel.setText("MUSICAPP");
        testLabel.setBackgroundColor(0);
        testLabel.setVisibility(View.VISIBLE);
        signInButton = (ImageView) view.findViewById(R.id.ivQD);
        // The sign-in button starts hidden, so its branch in onClick runs only once its visibility
        // is changed back.
        signInButton.setVisibility(View.GONE);
        // Gives the spacer view the status bar's height so the title bar sits below the status
        // bar.
        AppUtils.setLinearSize(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.statusBarHeight);
        // 更改相机图片颜色
        cameraButton.setColorFilter(0xFF828796, PorterDuff.Mode.SRC_ATOP);
        testLabel.setTextColor(0xFF505050);
        // 标题栏颜色
        topTitleLayout.setBackgroundColor(0xFFFCFCFC);
        // Must come after both buttons are looked up, because the listeners are set on those
        // fields.
        bindClickListeners();

        // Passes the same inherited listener down so the content view can report start events too.
        homeContent.setOutFragmentOnStartListener(listener);

        homeContent.refreshData();

    }

    @Override
    public void onClick(View v) {
        // A click is dropped when the 500 throttle check returns true, before any dispatch.
        if (AppUtils.isThrottledOne(500)){
            return;
        }
        if (v == cameraButton) {
            if (listener != null) {
                // Sends "camera_scan" with false and 0 to the listener; nothing happens when no
                // listener is set.
                listener.onFragmentResult("camera_scan",false, 0);
            }
        } else if (v == signInButton) {
            // Opens the exam sign-in event list with "MainHome" as the source tag and 0 as the
            // last argument.
            ActivityLauncher.openExamSignEventList(hostActivity,"MainHome",0);
        }
    }
}
