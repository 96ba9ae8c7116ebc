/*
 * Hosts a three-page ViewPager of LCFragment pages under a custom title bar and a tab indicator,
 * one page per title string. onCreate must run initData before initViews, because the pager setup
 * reads the titles and fragments built there. bindListeners runs last because it needs the views.
 * The pager adapter and the page listeners share the fragments list, and the adapter keeps it
 * pointing at the instances the FragmentManager actually shows, so tryAutoRefresh reaches the
 * visible page. Screen time is reported to AnalyticsHelper between onResume and onPause.
 */
package com.talvalio.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ScreenParams;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.R;
import com.talvalio.mine.fragment.LCFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/appsub/mine/LearningCurrent")
public class LearningCurrentActivity extends BaseFActivity implements View.OnClickListener {

    //存放标题栏选项的list
    private List<String> titles;
    private Context context;
    /**
     * Filled in initData in title order, so index i is the page for titles[i]. instantiateItem can
     * swap entries for restored instances.
     */
    private List<LCFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private int tabWidth,tabHeight;
    private LinearLayout rootLayout,titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private MIndicator tabIndicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_current);
        initData();
        initViews();
        bindListeners();
    }

    public void initData() {
        tabWidth = DensityUtils.dpToPx(this, 75);
        tabHeight = DensityUtils.dpToPx(this, 61);
        context = this;
        titles = new ArrayList<>();
        titles.add(AppConfig.context.getResources().getString(R.string.basetxt_video_book));
        titles.add(AppConfig.context.getResources().getString(R.string.basetxt_textbooractice1712));
        titles.add(AppConfig.context.getResources().getString(R.string.basetxt_music_learning1412));
        // Creates one fragment per title, each built from its own title string.
        for (int index = 0; index < titles.size(); index++) {
            fragments.add(LCFragment.newInstance(titles.get(index)));
        }
    }

    public void initViews() {
        rootLayout = (LinearLayout) this.findViewById(R.id.activity_learning_current);
        titleRoot = (LinearLayout) this.findViewById(R.id.ll_title_root);
        statusBar = this.findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) this.findViewById(R.id.rl_title_root);
        backButton = (ImageView) this.findViewById(R.id.iv_left);
        leftText = (TextView) this.findViewById(R.id.tv_left);
        rightIcon = (ImageView) this.findViewById(R.id.iv_right);
        rightText = (TextView) this.findViewById(R.id.tv_right);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        tabIndicator = (MIndicator) this.findViewById(R.id.lc_mi_tab);
        viewPager = (ViewPager) this.findViewById(R.id.lc_vp);
        // With three pages, a limit of 3 keeps every page alive once it is created instead of
        // destroying it when it scrolls away.
        viewPager.setOffscreenPageLimit(3);
        //方法绑定
        ViewBinder.bindItem(leftText, null, backButton, R.drawable.fanhuijiantou, titleText, AppConfig.context.getResources().getString(R.string.basetxt_current_learning)
                , rightText, null, rightIcon, 0, statusBar, ScreenParams.statusBarHeight);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        //初始化导航指示器
        initPager();
    }

    private void initPager() {
        tabIndicator.setTitle(titles);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // After the Activity is recreated, the FragmentManager hands back the restored
            // fragment, not the new one from getItem. Storing it in the list lets onPageSelected
            // reach the fragment on screen. If it is the current page it is refreshed here,
            // because initPager's refresh went to the replaced instance.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LCFragment fragment = (LCFragment) super.instantiateItem(container, position);
                if (fragment != fragments.get(position)) {
                    fragments.set(position, fragment);
                    if (position == viewPager.getCurrentItem()) {
                        fragment.tryAutoRefresh();
                    }
                }
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0);
        // The first page is refreshed directly here. The page listener is only added later in
        // bindListeners, and setCurrentItem(0) does not select a new page.
        fragments.get(0).tryAutoRefresh();


    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
                // Every selection calls tryAutoRefresh on the fragment for that position, so
                // switching back to a page asks it again.
                fragments.get(position).tryAutoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {

            @Override
            public void onTabClick(int position) {
                // Tapping a tab moves the pager; the page listener then updates the indicator and
                // refreshes that page.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the Activity only when AppUtils.isThrottledOne(500) returns
        // false.
        if (!AppUtils.isThrottledOne(500)) {
            if (v == backButton) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageEnd under the same key in onPause, so each visit is reported as one
        // start and one end.
        AnalyticsHelper.pageStart("mycourse_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("mycourse_page");
    }
}
