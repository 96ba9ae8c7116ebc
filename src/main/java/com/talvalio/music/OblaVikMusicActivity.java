/*
 * Lists music by category. On creation it shows a loading overlay and asks TeachContentManager for
 * the category list. The callback either shows a no-data layout or builds one tab and one
 * NBMFragment page per category. Tabs and pages follow each other both ways, and each page is
 * asked to refresh when selected. The fragments list links the adapter, the page listener and the
 * first refresh, so its order must match the tab titles.
 */
package com.talvalio.music;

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
import com.talvalio.music.fragment.NBMFragment;
import com.valtarex.views.viewd.LoadingOverlay;

import java.util.ArrayList;
import java.util.List;

public class OblaVikMusicActivity extends BaseFActivity implements View.OnClickListener {
    private LoadingOverlay loadingDialog;
    private TeachContentManager categoryPresenter;

    private LinearLayout rootLayout;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView leftText;

    private LinearLayout dataLayout;
    private TextView titleView;
    private MTabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataOneText;
    private TextView noDataTwoText;
    private TextView noDataButton;

    /**
     * Index i holds the page for category i; the adapter's instantiateItem replaces entries with
     * fragments the manager restored.
     */
    private List<NBMFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Builds titles and pages in the order the categories arrived, giving each fragment its
     * category id as a string. It is called only from the success callback with a non-empty list,
     * so fragments.get(0) below exists.
     */
    private void addCategoryTabs(List<LibTeachCategoryList.DataBean> musicCategoryBeans) {
        List<String> titles = new ArrayList<>();
        if (titles.size() > 0) {
            titles.clear();
        }
        for (int i = 0; i < musicCategoryBeans.size(); i++) {
            titles.add(musicCategoryBeans.get(i).getName());
            fragments.add(NBMFragment.newInstance(String.valueOf(musicCategoryBeans.get(i).getId())));
        }
        tabLayout.setTitle(titles);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page the fragment manager restored comes back here instead of from getItem,
                // so the list is pointed at it for the refresh calls.
                NBMFragment fragment = (NBMFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The first page is selected and refreshed directly here; later pages refresh from
        // onPageSelected.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        fragments.get(0).autoRefresh();
    }

    /**
     * Links the tab strip and pager both ways and handles the category result. initViews calls it
     * before loadCategories, so the callback is set before the request starts.
     */
    private void initListeners() {
        leftIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // Calls autoRefresh on a category's page each time that page is selected.
                fragments.get(position).autoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        categoryPresenter.setCategoryListener(new TeachContentManager.CategoryListCallback() {
            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> musicCategoryBeans) {
                // A null or empty list is handled like a failure and shows the no-data layout; in
                // both callbacks the loading overlay is closed.
                if (musicCategoryBeans != null && musicCategoryBeans.size() > 0) {
                    setNoDataVisible(false);
                    addCategoryTabs(musicCategoryBeans);
                } else {
                    setNoDataVisible(true);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String message) {
                setNoDataVisible(true);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Besides looking up views, it creates the overlay and manager, styles the tab strip and then
     * starts loading. Listeners are attached before the request so the result has somewhere to go.
     */
    private void initViews() {
        loadingDialog = new LoadingOverlay(this);
        categoryPresenter = new TeachContentManager();
        rootLayout = (LinearLayout) findViewById(R.id.activity_nine_beats_music);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);

        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        tabLayout = (MTabLayout) findViewById(R.id.mi_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataOneText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTwoText = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // Hidden at first, so only the data area shows until the category result decides.
        noDataLayout.setVisibility(View.GONE);
        // No right-hand icon (resource 0); the title is the all-music string.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleView, getString(R.string.basetxt_all_music912), rightText, null, rightIcon, 0, statusBar, AppConfig.statusBarHeight);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        tabLayout.setBackgroundColor(0xFFFCFCFC);
        tabLayout.setTabTextSelectedBold(true);
        tabLayout.setTabColors(0xFF868FBF, 0xFFAFAFAF);
        tabLayout.setTxtSize(17);
        // Sets a 15dp tab margin, converted to pixels for this screen's density.
        int tabDm = DensityUtils.dpToPx(this, 15);
        tabLayout.setDefaultMargin(tabDm);

        initListeners();
        loadingDialog.show();
        categoryPresenter.loadCategories();
    }

    private void setNoDataVisible(boolean visible) {
        if (visible) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last throttled action are dropped. Only the back icon is
        // handled, and it closes the screen.
        if (AppUtils.isThrottledOne(500)) {
            return; //快速操作
        }
        if (v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_beats_music);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume opens the "music_page" analytics period, and the matching onPause closes
        // it.
        AnalyticsHelper.pageStart("music_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("music_page");
    }
}
