/*
 * Shows a student's homework submissions for one homework_id, split into two swipeable tabs:
 * handed-in work and unpaid work. onCreate inflates the layout, builds the tab titles, reads the
 * id, then calls initViews, setupPager and bindListeners in that order. setupPager needs the views
 * and titles that the earlier steps set up. Both fragments get the same id, and the ViewPager and
 * the MIndicator tabs are kept in sync in both directions.
 */
package com.talvalio.classinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.Base4Fragment;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.R;
import com.talvalio.classinfo.fragment.StudentHWOneFragment;
import com.talvalio.classinfo.fragment.StudentHWTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业提交记录界面
 */
public class ClassStuHomeWorkActivity extends BaseFActivity implements View.OnClickListener {
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;

    private MIndicator tabIndicator;
    private ViewPager contentPager;

    private String[] titles;
    private List<Base4Fragment> fragments;
    StudentHWOneFragment handOverFragment;
    StudentHWTwoFragment unpaidFragment;
    private String homeworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_student_hw);
        // The title order must match the fragment order in setupPager: index 0 is handed-in work,
        // index 1 is unpaid work.
        titles = new String[]{
                getString(R.string.basetxt_hand_over_work1412),
                getString(R.string.basetxt_unpaid_work1112)
        };
        Intent intent = getIntent();
        // A missing extra leaves homeworkId null, and null is what both fragments receive.
        homeworkId = intent.getStringExtra("homework_id");

        initViews();
        setupPager();
        bindListeners();
    }

    private void setupPager() {
        handOverFragment = new StudentHWOneFragment();
        // Each fragment is given the id before it is added to the pager.
        handOverFragment.setHomeworkId(homeworkId);
        unpaidFragment = new StudentHWTwoFragment();
        unpaidFragment.setHomeworkId(homeworkId);
        fragments = new ArrayList<>();
        fragments.add(handOverFragment);
        fragments.add(unpaidFragment);
        tabIndicator.setTitle(titles);
        tabIndicator.setMode(111);
        // The adapter serves the same two fragment instances held in the list, so getCount is 2
        // and positions 0 and 1 map straight to the list.
        contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The page and the tab are both set to 0, so the first tab starts selected and shown.
        contentPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0);
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
                // The indicator follows the swipe offset while dragging, so it moves with the
                // finger and not only when the swipe ends.
                tabIndicator.setScroll(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tapping a tab changes the page. onPageSelected then marks that tab selected,
                // keeping both in sync.
                contentPager.setCurrentItem(position);
            }
        });
    }

    private void initViews(){
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        tabIndicator = (MIndicator) findViewById(R.id.mi_tab);
        contentPager = (ViewPager) findViewById(R.id.vp_content);

        // This sets up the title bar with the back arrow and the homework title. The right-hand
        // text and icon get null and 0.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_studenmework1712),
                rightText, null, rightIcon, 0, statusBar, AppConfig.titleStyle);

        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
    }

    @Override
    public void onClick(View v) {
        // Taps pass only when AppUtils.isThrottledOne(500) returns false.
        if(!AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
