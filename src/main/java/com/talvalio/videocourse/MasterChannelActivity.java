/*
 * Shows master categories as tabs over a ViewPager of MasterFragment pages. initViews finds the
 * views, styles the tab strip, registers the listeners and then shows a loading overlay while
 * TeachContentManager loads the categories. A successful, non-empty result builds one title and
 * one fragment per category in two parallel lists, and showCategories binds them to the tab layout
 * and a FragmentPagerAdapter. Tab clicks and page swipes are kept in step through the pager's
 * page-change listener, which also asks each newly selected fragment to refresh. onResume and
 * onPause bracket the page for analytics under the same key.
 */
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
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.TeachContentManager;
import com.talvalio.videocourse.fragment.MasterFragment;
import com.valtarex.views.viewd.LoadingOverlay;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MasterChannelActivity extends BaseFActivity implements View.OnClickListener {

    private LinearLayout rootLayout, titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private TeachContentManager dataManager;
    private LoadingOverlay loadingDialog;

    /**
     * The titles and fragments lists are filled in the same loop, so index i in each refers to the
     * same category; the adapter reads categoryFragments directly.
     */
    private List<String> categoryTitles = new ArrayList<>();
    private List<MasterFragment> categoryFragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Requires a non-empty list, because the first fragment is read by get(0); onSuccess only
     * calls this method after checking the size.
     */
    private void showCategories(List<LibTeachCategoryList.DataBean> categories) {
        if (categoryTitles != null && categoryTitles.size() > 0) {
            categoryTitles.clear();
        }
        for (int i = 0; i < categories.size(); i++) {
            categoryTitles.add(categories.get(i).getName());
            // Each fragment is created with the category id as a string; for example, id 7 gives
            // newInstance("7").
            categoryFragments.add(MasterFragment.newInstance(String.valueOf(categories.get(i).getId())));
        }

        tabLayout.setTitle(categoryTitles);
        // The adapter's count and items come live from categoryFragments, so the pager shows
        // whatever that list holds.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return categoryFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return categoryFragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The first page is selected and refreshed here directly; later pages get the same two
        // calls from onPageSelected.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        categoryFragments.get(0).autoRefreshIfNeeded();
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        // The callback is registered before loadCategories runs in initViews, so a result cannot
        // arrive with no listener.
        dataManager.setCategoryListener(new TeachContentManager.CategoryListCallback() {
            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> dataBeanList) {
                loadingDialog.dismiss();
                // A null or empty result only dismisses the overlay, and the pager stays without
                // pages.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    showCategories(dataBeanList);
                }
            }

            @Override
            public void onFailure(String tag) {
                loadingDialog.dismiss();
                // A failure shows a generic localized message; the tag argument is not displayed.
                ToastUtils.showBlackToast(getString(R.string.basetxt_data_lo_failed1921));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the partial swipe offset so the tab indicator follows the finger between
                // positions.
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // Each selected page, whether reached by swipe or by tab click, is asked to
                // refresh if it needs to.
                categoryFragments.get(position).autoRefreshIfNeeded();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tab clicks only move the pager, and the resulting onPageSelected updates the tab
                // and refreshes the fragment.
                viewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * The overlay and data manager are created first because bindListeners and the final load call
     * both use them.
     */
    private void initViews() {
        loadingDialog = new LoadingOverlay(this);
        dataManager = new TeachContentManager();

        rootLayout = findViewById(R.id.activity_master_channel);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.mi_tab);
        viewPager = findViewById(R.id.vp_content);

        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_master_channel1412), rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);

        tabLayout.setBackgroundColor(0xFFFCFCFC);
        tabLayout.setTabTextSelectedBold(true);
        tabLayout.setTabColors(0xFF868FBF, 0xFFAFAFAF);
        tabLayout.setTxtSize(17.0F);
        // Converts 15 dp to pixels for the tab margin; at a density of 2.0 this gives 30 px.
        int margin = DensityUtils.dp2px(this, 15.0F);
        tabLayout.setDefaultMargin(margin);
        bindListeners();

        // The overlay stays up until the category callback reports success or failure.
        loadingDialog.show();
        dataManager.loadCategories();
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (view == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_channel);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (dataManager != null) {
            dataManager.requestCategoryList();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("master_masterlist");
    }

    /**
     * Starts the "master_masterlist" analytics page on resume, and onPause ends the same key, so
     * each visible period is tracked once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart("master_masterlist");
    }
}
