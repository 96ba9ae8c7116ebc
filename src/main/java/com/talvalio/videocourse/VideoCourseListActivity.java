/*
 * Lists video courses by category: a loading overlay is shown while TeachContentManager loads the
 * categories, and each returned category becomes one tab and one VideoSubListFragment built from
 * the category id. A failed or empty load hides the tabs and pager and shows the no-data layout
 * instead. currentPage records the visible page, so a swipe or tab tap to a different page calls
 * refreshData on the fragment being shown. The fragment callbacks are implemented with empty
 * bodies, and analytics page start and end are paired in onResume and onPause.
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
import com.dorlelor.config.listener.OutFragmentListener;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.TeachContentManager;
import com.talvalio.videocourse.fragment.VideoSubListFragment;
import com.valtarex.views.viewd.LoadingOverlay;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部教程列表页面
 */
public class VideoCourseListActivity extends BaseFActivity implements View.OnClickListener, OutFragmentListener {

    private LoadingOverlay loadingDialog;
    private TeachContentManager manager;
    /**
     * Index i holds the fragment for tab i; both are built in the same loop in setupCategories.
     */
    private List<VideoSubListFragment> fragments = new ArrayList<>();

    /**
     * The index of the page last shown; the tab click handler compares against it to avoid
     * refreshing a page that is already current.
     */
    private int currentPage;
    /**
     * 父级布局
     */
    private LinearLayout allCoursesRoot;
    /**
     * 标题布局
     */
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    //内容布局
    private RelativeLayout contentRoot;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * 无数据布局
     */
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_courses);
        initViews();
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void onFragmentResult(String resultKey, boolean hasResult, int resultType) {

    }

    @Override
    public void onFragmentEvent(String eventName, String eventValue) {

    }

    public void fragmentOnStart(View view) {

    }

    /**
     * 初始化
     */
    private void initViews() {
        loadingDialog=new LoadingOverlay(this);
        manager=new TeachContentManager();
        allCoursesRoot = findViewById(R.id.activity_all_courses);

        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);


        contentRoot = findViewById(R.id.rl_content_root);
        tabLayout = findViewById(R.id.mi_tab);
        viewPager = findViewById(R.id.vp_content);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);

        ViewBinder.initTitleBar(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_video_book)
                , rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.titleBarColor);
        titleBar.setBackgroundColor(ViewBinder.titleBarColor);

        tabLayout.setBackgroundColor(-197380);
        tabLayout.setTabTextSelectedBold(true);
        tabLayout.setTabColors(-7958593,-5263441);
        tabLayout.setTxtSize(17f);
        // The 15dp tab margin is converted to pixels for this screen's density.
        int tabDis= DensityUtils.dp2px(this,15);
        tabLayout.setDefaultMargin(tabDis);


        // Listeners are attached before loadCategories so the category callback is in place when
        // the result arrives.
        bindListeners();

        loadingDialog.show();
        manager.loadCategories();

    }

    /**
     * 设置内容可见性
     * @param isVisible
     */
    private void setContentVisibility(boolean isVisible){
        // INVISIBLE keeps the tabs and pager laid out, while GONE on the no-data layout removes it
        // from layout entirely.
        tabLayout.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
        viewPager.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
        noDataLayout.setVisibility(isVisible?View.GONE:View.VISIBLE);
    }

    /**
     * 设置分类
     */
    private void setupCategories(List<LibTeachCategoryList.DataBean> list){
        // Clearing first keeps a second category load from appending duplicate pages.
        if (fragments!=null&&fragments.size()>0){
            fragments.clear();
        }
        // The list is non-null and non-empty here, because the success callback checks both before
        // calling.
        int size=list.size();
        List<String> titles=new ArrayList<>();
        for (int i=0;i<size;i++){
            LibTeachCategoryList.DataBean item=list.get(i);
            titles.add(item.getName());
            fragments.add(VideoSubListFragment.newInstance(String.valueOf(item.getId())));
        }

        tabLayout.setTitle(titles);
        tabLayout.setSelectTab(0);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Resets to the first page and keeps currentPage in step with the tab selected above.
        viewPager.setCurrentItem(0);
        currentPage=0;
    }

    /**
     * 监听
     */
    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        manager.setCategoryListener(new TeachContentManager.CategoryListCallback() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.hideLoading();
                ToastUtils.show(msg);
                setContentVisibility(false);
            }

            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> categoryBeans) {
                loadingDialog.hideLoading();
                // A null or empty category list is treated like a failure and shows the no-data
                // layout.
                if (categoryBeans!=null&&categoryBeans.size()>0){
                    setContentVisibility(true);
                    setupCategories(categoryBeans);
                }else{
                    setContentVisibility(false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                currentPage=position;
                // Each page change refreshes the newly shown fragment's data.
                fragments.get(position).refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
                // refreshData runs here only when the tapped tab differs from currentPage; if
                // onPageSelected already updated currentPage during setCurrentItem, this check
                // prevents a second refresh.
                if (position!=currentPage){
                    fragments.get(position).refreshData();
                }
                currentPage=position;
            }
        });
    }



    @Override
    public void onClick(View v) {
        // The 500 ms throttle ignores rapid repeat taps; only the back icon is handled.
        if (!AppUtils.isThrottledOne(500) && v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "video_page" is started here and ended in onPause, so every visible stretch of the
        // screen is reported as one pair.
        AnalyticsHelper.pageStart("video_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("video_page");
    }

}
