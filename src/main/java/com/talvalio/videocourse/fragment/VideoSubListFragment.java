/*
 * Pages a parent category's subcategories: it asks TeachContentManager for them, then builds one
 * CoursesFragment per subcategory plus a trailing "other" entry with id 0, under a tab strip above
 * a ViewPager. The pager and the tab strip drive each other, and both update currentIndex and call
 * autoRefreshIfNeeded on the page that comes into view. onViewCreated creates the manager, overlay
 * and views, registers callbacks, then issues the first request, so refreshData does nothing
 * before it runs. Each new category list installs a fresh pager adapter whose item ids carry a
 * generation number.
 */
package com.talvalio.videocourse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFragmentV4;
import com.dorlelor.cm.models.LibVideoSubCategoryList;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.TeachContentManager;
import com.valtarex.views.viewd.LoadingOverlay;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按子分类分页显示课程列表
 */
public class VideoSubListFragment extends BaseFragmentV4 {
    /**
     * Rebuilt by setCategories and indexed by page position from the pager adapter and both
     * listeners.
     */
    private List<CoursesFragment> fragments = new ArrayList<>();
    /**
     * Last selected page; the tab click handler compares against it to skip refreshing the page
     * already shown.
     */
    private int currentIndex;
    /**
     * Kept in step by setUserVisibleHint; refreshData shows the loading overlay only while it is
     * true.
     */
    private boolean isVisibleToUser = false;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private Activity activity;
    private TeachContentManager courseManager;
    /**
     * Empty by default, replaced by the ParentId argument, then passed to every page and to the
     * subcategory request.
     */
    private String parentId = "";
    private List<String> tabNames;
    /**
     * Incremented for each adapter setCategories installs, so item ids from one list never match
     * those of the previous list.
     */
    private int adapterGeneration;

    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    private LoadingOverlay loadingDialog;

    /**
     * Builds the trailing extra category with id 0, whose page argument "0" matches the one used
     * when no subcategories arrive.
     */
    private LibVideoSubCategoryList.DataBean createOtherCategory(){
        LibVideoSubCategoryList.DataBean libVideoSubCategoryList=new LibVideoSubCategoryList.DataBean();
        libVideoSubCategoryList.setId(0);
        libVideoSubCategoryList.setName(activity.getString(R.string.basetxt_other56));
        return libVideoSubCategoryList;
    }
    /**
     * Runs on each successful subcategory response and replaces the pages, tabs and pager adapter.
     */
    private void setCategories(List<LibVideoSubCategoryList.DataBean> beanList) {
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabNames = new ArrayList<>();
        if (beanList != null && beanList.size() > 0) {
            // The extra entry is appended to the list passed in, so it is always the last tab;
            // with 3 subcategories received, 4 tabs and 4 pages are built.
            beanList.add(createOtherCategory());
            int size = beanList.size();
            LogUtils.e("span", "SubBean size" + size);
            for (int i = 0; i < size; i++) {
                LibVideoSubCategoryList.DataBean dataBean = beanList.get(i);
                tabNames.add(dataBean.getName());
                fragments.add(CoursesFragment.newInstance(parentId, String.valueOf(dataBean.getId())));
            }
        } else {
            LogUtils.e("span", "SubBean 空");
            fragments.add(CoursesFragment.newInstance(parentId, "0"));
        }
        if (tabNames != null && tabNames.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTitle(tabNames);
            tabLayout.setSelectTab(0);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // FragmentPagerAdapter tags its fragments with getItemId, so a new generation keeps it
        // from reattaching pages built for the previous list.
        final long generation = ++adapterGeneration;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // Generation sits in the high 32 bits and position in the low bits: generation 2,
                // position 1 gives 8589934593.
                return (generation << 32) + position;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Each new list starts at its first page, and currentIndex is reset to match.
        viewPager.setCurrentItem(0);
        currentIndex = 0;
    }

    private void readArguments() {
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            parentId = bundle.getString("ParentId");
        }
    }

    private void setListeners() {
        // tab切换的联动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // tabNames is empty when only the fallback page exists and the strip is hidden, so
                // it is not moved.
                if (tabNames != null && tabNames.size() > 0) {
                    tabLayout.setScroll(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (tabNames != null && tabNames.size() > 0) {
                    tabLayout.setSelectTab(position);
                }
                currentIndex = position;
                // Asks the newly selected page to refresh through autoRefreshIfNeeded.
                fragments.get(position).autoRefreshIfNeeded();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // setCurrentItem fires onPageSelected when the page changes, which also calls
                // autoRefreshIfNeeded; this check only skips the call when the tapped tab is
                // already current.
                viewPager.setCurrentItem(position);
                if (position != currentIndex) {
                    fragments.get(position).autoRefreshIfNeeded();
                }
                currentIndex = position;
            }
        });
        courseManager.setVideoSubListener(new TeachContentManager.VideoSubListCallback() {
            @Override
            public void onSuccess(List<LibVideoSubCategoryList.DataBean> data) {
                // The overlay is dismissed on both outcomes; on failure the existing pages stay
                // and only a toast is shown.
                loadingDialog.dismiss();
                setCategories(data);
            }

            @Override
            public void onFailure(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(errMsg);
            }
        });
    }

    public static VideoSubListFragment newInstance(String parentId) {
        VideoSubListFragment fragment = new VideoSubListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ParentId", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_video_sub_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadingDialog = new LoadingOverlay(activity);
        courseManager = new TeachContentManager();
        tabLayout = (MTabLayout) view.findViewById(R.id.mtl_sub);
        viewPager = (ViewPager) view.findViewById(R.id.vp_sub);

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);
        // 7.5 dp in pixels, used as the gap between tabs and at both ends of the strip.
        int gPd = DensityUtils.dp2px(activity, 7.5f);
        tabLayout.setBackgroundColor(0xffffffff);
        tabLayout.setTabColors(0xff868fbf, 0xff73737d);
        // The indicator colour has zero alpha, so no indicator is visible.
        tabLayout.setIndicatorColor(0x00ffffff);
        tabLayout.setTxtSize(14);
        tabLayout.setDefaultMargin(gPd);
        tabLayout.setStartMargin(gPd);
        tabLayout.setEndMargin(gPd);
        tabLayout.setLayoutStyle(MTabLayout.StyleType.FRAME);
        // Listeners are registered before the first request so its response callback is already in
        // place.
        setListeners();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void refreshData() {
        // Before onViewCreated courseManager is null, so the call does nothing and no overlay is
        // shown.
        if (courseManager != null) {
            if (loadingDialog != null && isVisibleToUser) {
                loadingDialog.show();
            }
            courseManager.loadVideoSubCategories(parentId);
        }
    }


}
