package com.talvalio.videocourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.cm.models.LibTeachCategoryList;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.TeachContentManager;
import com.talvalio.videocourse.fragment.TeachAFragment;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one tab per category from TeachContentManager. Each page is a TeachAFragment given that
 * category's id.
 */
public class TeachAchievementsListActivity extends BaseFActivity implements View.OnClickListener {
    private LinearLayout allCoursesLayout;
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    private List<TeachAFragment> fragments = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private TeachContentManager dataManager;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * categories must be non-empty, because the first fragment is refreshed at the end. The
     * success callback only calls this for a non-empty list.
     */
    private void setupTabs(List<LibTeachCategoryList.DataBean> categories) {
        if ((tabTitles != null) && (tabTitles.size() > 0)) {
            tabTitles.clear();
        }
        for (int i = 0; i < categories.size(); i++) {
            tabTitles.add(categories.get(i).getName());
            fragments.add(TeachAFragment.newInstance(String.valueOf(categories.get(i).getId())));
        }
        tabLayout.setTitle(tabTitles);

        // A new adapter is built on each call and takes its count and pages from the fragments
        // list.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        // setCurrentItem(0) on a pager already at 0 does not call onPageSelected, so the first
        // page is refreshed here.
        fragments.get(0).refreshIfTopVisible();
    }

    private void setListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        dataManager.setCategoryListener(new TeachContentManager.CategoryListCallback() {
            @Override
            public void onFailure(String message) {
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(message);
            }

            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> data) {
                loadingDialog.dismiss();
                // A null or empty result leaves the pager without an adapter and builds no tabs.
                if ((data != null) && (data.size() > 0)) {
                    setupTabs(data);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The tab indicator follows the pager's scroll offset during swipes.
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // Each page refreshes when it becomes the selected one.
                fragments.get(position).refreshIfTopVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tab click only moves the pager. onPageSelected then updates the tab and
                // refreshes the page.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) return;
        if (v == leftIcon) {
            finish();
        }
    }

    /**
     * @Purpose: 初始化
     * @Params
     */
    private void initView() {
        loadingDialog = new LoadingDialog(this);
        dataManager = new TeachContentManager();
        //初始化控件
        allCoursesLayout = findViewById(R.id.activity_all_courses);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.mi_tab);
        viewPager = findViewById(R.id.vp_content);

        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_teach_achievements), rightText, null,
                rightIcon, 0,
                statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        // Listeners must be registered before loadCategories, so the callback is in place when the
        // result arrives.
        setListeners();

        //显示加载框
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        dataManager.loadCategories();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_courses);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with pageStart in onResume to time the page while it is in the foreground.
        AnalyticsHelper.pageEnd("video_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart("video_page");
    }
}
