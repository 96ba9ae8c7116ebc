/*
 * Shows textbook categories as two levels of tabs. The top row has one tab per category; the
 * second row stays in step with a ViewPager that has one page per sub-category. On the first
 * onResume it shows a loading overlay and asks TeachContentManager for the list. The callback
 * stores the categories, builds the top tabs and picks the current one, then builds the sub tabs
 * and pages. The chosen category id is kept in UserSession, so pickCurrentBook restores it on
 * later visits and falls back to the first category when the id is missing. A failed fetch or an
 * empty result swaps the content for the no-data layout.
 */
package com.talvalio.book;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.book.adapter.BookFragmentPagerAdapter;
import com.talvalio.manager_common.TeachContentManager;
import com.valtarex.views.viewd.LoadingOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部教材页面
 */
public class AllBooksActivity extends BaseFActivity implements View.OnClickListener {
    private final String TAG = "AllBooksActivity";
    private Context activity;

    //---------- 数据 相关 ----------
    private boolean firstLoad;
    // 数据显示控件
    private LinearLayout dataLayout;
    // 没数据
    private LinearLayout 	noDataLayout;         // 整个无数据布局
    ImageView 	noDataIcon;     // 无数据图标
    TextView 	noDataTextOne;  // 无数据提示语第一行文字
    TextView 	noDataTextTwo;  // 无数据提示语第二行文字
    TextView 	noDataButton;   // 无数据按钮

    //---------- 界面 相关 ----------
    private LoadingOverlay loadingDialog;
    RelativeLayout rootLayout;
    // 最顶部标题根布局
    LinearLayout titleRoot;
    // 状态栏View占位
    View 	statusBar;
    // 标题根布局
    RelativeLayout titleLayout;
    // 顶部左右两个图标
    private ImageView leftIcon;
    TextView leftText;
    ImageView  	rightIcon;
    TextView 	rightText;
    TextView titleText;

    //第一层级标签
    private MTabLayout topTabLayout;
    //第二层级标签
    private MTabLayout subTabLayout;
    private ViewPager contentPager;
    private BookFragmentPagerAdapter pagerAdapter;

    /**
     * Top tab titles, rebuilt from books by refreshBookTabs.
     */
    private List<String> bookTitles = new ArrayList<String>();
    /**
     * Categories from the last successful fetch; each one carries its own sub-category list.
     */
    private List<LibTeachTextBookSubList.DataBean> books = new ArrayList<>();
    /**
     * Sub-categories of currentBook that are handed to the pager adapter; null when the category
     * has none.
     */
    private List<LibTeachTextBookSubList.DataBean.SubBean> subBooks;
    private List<String> subTitles;

    //教材分类数据管理类
    private TeachContentManager bookManager;
    /**
     * Category whose sub-categories are shown. It is assigned from pickCurrentBook, which also
     * stores its id in UserSession.
     */
    LibTeachTextBookSubList.DataBean currentBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_books);
        activity = this;
        initViews();
    }

    private void initViews() {
        // Makes onResume start the fetch once; later resumes skip it.
        firstLoad = true;
        loadingDialog = new LoadingOverlay(this);
        bookManager = new TeachContentManager();
        rootLayout = (RelativeLayout) findViewById(R.id.activity_all_books);
        //标题
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        //第一层级标签
        topTabLayout = (MTabLayout) findViewById(R.id.mi_tab_first);
        topTabLayout.setBackgroundColor(0xfffcfcfc);
        topTabLayout.setTabColors(0xff868bff, 0xffafafaf);
        topTabLayout.setTxtSize(17);
        topTabLayout.setTabTextSelectedBold(true);
        topTabLayout.setLineToBtm(0.0F);
        // The top tabs get a 15dp margin; the same variable is then reused for the 7.5dp margin of
        // the second row.
        int defaultMarigin = DensityUtils.dp2px(this, 15);
        topTabLayout.setDefaultMargin(defaultMarigin);
        defaultMarigin = DensityUtils.dp2px(this, 7.5f);
        //第二层级标签
        subTabLayout = (MTabLayout) findViewById(R.id.mi_tab);
        subTabLayout.setBackgroundColor(0xffffffff);
        subTabLayout.setTabColors(0xff868bff, 0xff73737d);
        subTabLayout.setIndicatorColor(0x00ffffff);
        subTabLayout.setTxtSize(14);
        subTabLayout.setDefaultMargin(defaultMarigin);
        subTabLayout.setStartMargin(defaultMarigin);
        subTabLayout.setEndMargin(defaultMarigin);
        subTabLayout.setLayoutStyle(MTabLayout.StyleType.FRAME);
        //viewpager
        contentPager = (ViewPager) findViewById(R.id.vp_content);

        //数据
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        //无数据
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        {
            // Sets up the title bar: a back arrow on the left, the textbook title in the middle,
            // no right-side text or icon, and the status bar placeholder passed along with
            // AppConfig.statusBarMode.
            ViewBinder.bindItem(leftText, null, leftIcon,
                    R.drawable.fanhuijiantou,
                    titleText, getString(R.string.basetxt_teachiterial176),
                    rightText, null, rightIcon, 0, statusBar, AppConfig.statusBarMode);
            statusBar.setBackgroundColor(ViewBinder.defaultColor);
            titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        }

        setupListeners();
    }

    private void setupListeners() {
        leftIcon.setOnClickListener(this);


        {
            // Both outcomes dismiss the loading overlay. On success, refreshBookTabs must run
            // before loadSubBooks, because it sets currentBook, which loadSubBooks reads.
            bookManager.setSubListener(new TeachContentManager.SubListCallback() {
                @Override
                public void onSuccess(List<LibTeachTextBookSubList.DataBean> dataList) {
                    loadingDialog.dismiss();
                    //获取子分类列表成功
                    if (dataList != null && dataList.size() > 0) {
                        showNoData(false);
                        books.clear();
                        books.addAll(dataList);
                        //分类标签数据处理
                        refreshBookTabs();
                        loadSubBooks();
                    } else {
                        //无数据
                        showNoData(true);
                    }
                }

                @Override
                public void onFailure(String Msg) {
                    loadingDialog.dismiss();
                    //显示无数据
                    showNoData(true);
                }
            });
        }

        //切换标签
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.i(TAG, "positionOffset=" + positionOffset + "postion=" + position);
                // Keeps the second tab row's indicator following the swipe offset.
                subTabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                subTabLayout.setSelectTab(position);
                // Each page change refreshes the fragment now shown; a page not yet created
                // returns null and is skipped.
                if (pagerAdapter.getFragment(position) != null) {
                    pagerAdapter.getFragment(position).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        subTabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a sub tab only moves the pager; onPageSelected then selects the tab and
                // refreshes the page.
                contentPager.setCurrentItem(position);
            }
        });

        {
            topTabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Stores the tapped category, highlights its top tab and scrolls to it, then
                    // rebuilds the sub tabs and pages for that category.
                    selectBook(position);
                    topTabLayout.setSelectTab(position);
                    topTabLayout.setScroll(position, 0);
                    loadSubBooks();
                }
            });
        }
    }

    //加载子列表之后
    private void refreshPages() {
        subTabLayout.setMixWidth(true);
        subTabLayout.setTitle(subTitles);

        // The adapter is created on the first load only; later loads hand it the new list.
        if (pagerAdapter == null) {
            pagerAdapter = new BookFragmentPagerAdapter(getSupportFragmentManager(), subBooks);
            contentPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.refreshData(subBooks);
        }

        // Every reload starts on the first page. setCurrentItem does not report a change when the
        // pager is already on page 0, so the first fragment is refreshed directly here.
        contentPager.setCurrentItem(0);
        subTabLayout.setSelectTab(0);
        if (pagerAdapter.getFragment(0) != null) {
            pagerAdapter.getFragment(0).refresh();
        }
    }

    //加载当前教材的子分类
    private void loadSubBooks() {
        // Does nothing until currentBook has been set.
        if (currentBook != null) {
            List<LibTeachTextBookSubList.DataBean.SubBean> dataList = currentBook.getSub();
            if (dataList != null && dataList.size() > 0) {
                //有子的
                showNoData(false);
                subTitles = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    subTitles.add(dataList.get(i).getName());
                }

                // The pager gets currentBook's own sub-category list, not a copy.
                subBooks = dataList;

                //刷新子分类列表数据
                refreshPages();
            } else {
                //没有有子分类
                subBooks = null;
                // A category with no sub-categories still calls refreshPages, which empties the
                // sub tabs and hands the pager a null list.
                subTitles = new ArrayList<>();
                //刷新子分类列表数据
                refreshPages();
            }
        }
    }

    //切换有数据/无数据显示
    private void showNoData(boolean isShowNo) {
        if (isShowNo) {
            //显示无数据
            this.dataLayout.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            //显示有数据
            this.dataLayout.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
        }
    }

    //获取当前选择的book
    public LibTeachTextBookSubList.DataBean pickCurrentBook() {
        // The saved id picks the category. Example: with books of ids 5 and 8, a saved id of 8
        // gives the second book; a saved id of 3 or 0 gives the first book and saves 5. If several
        // books share the id, the last one wins, since the loop does not stop. Returns null when
        // books is empty.
        int id = UserSession.getInstance().getTeachBookTypeId();
        LibTeachTextBookSubList.DataBean dataBean = null;
        //当前书本列表 是否为空
        if (books != null && books.size() > 0) {
            //id是否为0
            if (id != 0) {
                //遍历
                for (int i = 0; i < books.size(); i++) {
                    LibTeachTextBookSubList.DataBean temp = books.get(i);
                    //判空后id比较 相同则为选择的data
                    if (temp != null && id == temp.getId()) {
                        dataBean = temp;
                    }
                }

                //若果遍历完，currentData还是为空 则说明没找到
                if (dataBean == null) {
                    //选择第一个
                    dataBean = books.get(0);
                    //若果选择第一个元素不为空 赋值当前选择Id
                    if (dataBean != null) {
                        UserSession.getInstance().setTeachBookTypeId(dataBean.getId());
                    }
                }
            } else {
                //id为0 默认直接选择第一个id
                dataBean = books.get(0);
                if (dataBean != null) {
                    UserSession.getInstance().setTeachBookTypeId(dataBean.getId());
                }
            }

        }
        return dataBean;
    }

    //找currentdata在list中的id，用作滑动
    public int findCurrentIndex() {
        // Index of the first book with currentBook's id, used to highlight and scroll the top tab;
        // it is 0 when nothing matches or no book is chosen.
        if (currentBook != null) {
            for (int i = 0; i < books.size(); i++) {
                LibTeachTextBookSubList.DataBean temp = books.get(i);
                if (temp != null && currentBook.getId() == temp.getId()) {
                    return i;
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    //设置当前选择的book
    public void selectBook(int index) {
        if (books != null && books.size() > 0) {
            // An index past the end leaves the selection unchanged.
            if (index < books.size()) {
                //取出数据
                LibTeachTextBookSubList.DataBean data = books.get(index);
                if (data != null) {
                    // The id goes to UserSession first, and pickCurrentBook then reads it back, so
                    // the choice also holds for later visits to this page.
                    UserSession.getInstance().setTeachBookTypeId(data.getId());
                }
                //选择当前Id
                currentBook = pickCurrentBook();
            }

        }
    }

    //刷新标签数据
    public void refreshBookTabs() {
        //清除数据
        bookTitles.clear();
        LogUtils.e(TAG, "setDatatoView" + books.size());

        //如果子列表不为空
        if (books != null && books.size() > 0) {
            //取出item里面的文本去除
            for (int i = 0; i < books.size(); i++) {
                LibTeachTextBookSubList.DataBean data = books.get(i);
                // Null entries get no tab title.
                if (data != null) {
                    bookTitles.add(data.getName());
                }
            }
        }
        topTabLayout.setMixWidth(true);
        topTabLayout.setTitle(bookTitles);

        // Highlights the saved category's tab, found by id through findCurrentIndex.
        currentBook = pickCurrentBook();
        if (currentBook != null) {
            int id = findCurrentIndex();
            //选择当前id
            topTabLayout.setSelectTab(id);
            topTabLayout.setScroll(id, 0);
        } else {
            //当前数据内容为空
            LogUtils.e(TAG, "当前数据内容为空");
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when AppUtils.isThrottledOne(500) reports true.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (view == leftIcon) {
            //返回按钮
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(bookManager != null){
            bookManager.requestSubCategoryList();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch starts from the first onResume, not from onCreate, and runs only once per
        // activity instance.
        if (firstLoad) {
            firstLoad = false;
            loadingDialog.show();
            bookManager.loadSubList(1);
        }
        // Paired with pageEnd in onPause under the same page name.
        AnalyticsHelper.pageStart("textbook_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("textbook_list");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back, the visible page is refreshed, since no page change happens
        // and onPageSelected does not fire.
        if (pagerAdapter != null && contentPager != null) {
            if (pagerAdapter.getFragment(contentPager.getCurrentItem()) != null) {
                pagerAdapter.getFragment(contentPager.getCurrentItem()).refresh();
            }
        }
    }
}
