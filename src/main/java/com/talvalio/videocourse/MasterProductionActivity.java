/*
 * Lists the video courses of one master in a pull-to-refresh RecyclerView. The title, master id
 * and category come from intent extras in initVariables, and initView then builds the API object,
 * the adapter and the title bar. initData2 wires callbacks so that a refresh requests the course
 * list, and the result fills the adapter or shows the empty layout. When no category is given, the
 * master's detail is also fetched and its name replaces the title. onStart triggers an automatic
 * refresh only while the list has scrolled less than 5 px in net, using a running total of scroll
 * deltas.
 */
package com.talvalio.videocourse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibVideoCourseList;
import com.dorlelor.cm.models.MasterDetailModel;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.ItemDivider;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.talvalio.videocourse.adapter.VideoCourseListAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class MasterProductionActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout rootLayout, titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RefreshRootLayout refreshLayout;
    private RecyclerView courseRecyclerView;
    private VideoCourseListAdapter courseAdapter;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTextOne, emptyTextTwo, emptyButton;
    /**
     * Set in initVariables and used both by the LoadingDialog built in initView and by the course
     * launcher in the item click handler.
     */
    private Context context;
    private String title;
    /**
     * Defaults to 0 when the extra is missing, and is sent as a decimal string in both requests.
     */
    private int masterId;
    private LoadingDialog masterPresenter;
    private VideoCourseApi coursePresenter;

    /**
     * Net vertical scroll of the list in pixels, summed from every onScrolled delta; onStart reads
     * it to decide whether to refresh.
     */
    private int scrollY;
    private String category;

    /**
     * 展示空白
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            courseRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            courseRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_courses_speciall;
    }

    /**
     * Must run before initView, because initView passes context to the LoadingDialog and falls
     * back on title when it is empty.
     */
    @Override
    public void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            masterId = intent.getIntExtra("masterId", 0);
            category = intent.getStringExtra("category");
        }
        context = this;
    }

    @Override
    public void initListeners() {
        // The master detail is requested only when no category extra was given; otherwise the
        // title from the intent or the fallback stays.
        if (TextUtils.isEmpty(category)) {
            coursePresenter.requestMasterDetail(String.valueOf(masterId));
        }
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        // A throttled click opens the detail page for the item's videoId under the source tag
        // "coursespecial".
        courseAdapter.setOnItemClickListener(new VideoCourseListAdapter.CourseListItemClickListener() {
            @Override
            public void onItemClick(int videoId, int position) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                ActivityLauncher.openVideoCourseDetail(context, "coursespecial", 0, videoId);
            }
        });
        coursePresenter.setVideoCourseListListener(new VideoCourseApi.VideoCourseListCallback() {
            @Override
            public void onSuccess(List<LibVideoCourseList.DataBean> courses) {
                // The refresh indicator is stopped on both success and failure before the view
                // state changes.
                refreshLayout.stopRefresh();
                if (courses != null && courses.size() > 0) {
                    showEmptyState(false);
                    courseAdapter.setItems(courses);
                } else {
                    showEmptyState(true);
                    // An empty or null result clears the adapter as well, so stale rows from an
                    // earlier refresh are not left behind.
                    courseAdapter.setItems(null);
                }
            }

            @Override
            public void onFailure(String tag) {
                refreshLayout.stopRefresh();
                showEmptyState(true);
                // The failure tag is shown to the user as the toast text.
                ToastUtils.showBlackToast(tag);
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (coursePresenter != null) {
                    // Sends "0", the master id and "0"; for example, masterId 42 sends ("0", "42",
                    // "0").
                    coursePresenter.requestVideoCourseList(String.valueOf(0), String.valueOf(masterId), String.valueOf(0));
                }
            }

            // Pull-to-load is turned off in initView, so this callback has no work.
            @Override
            public void onLoadMore() {

            }
        });
        courseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deltas are signed, so scrolling down 120 px and back up 118 px leaves 2.
                scrollY += dy;
            }
        });

        //大师详情
        coursePresenter.setMasterDetailListener(new VideoCourseApi.MasterDetailCallback() {
            @Override
            public void onSuccess(MasterDetailModel.DataBean dataBean) {
                // Only a non-empty name replaces the title; otherwise the intent or fallback title
                // stays.
                if (dataBean != null) {
                    String t = dataBean.getName();
                    if (!TextUtils.isEmpty(t)) {
                        title = t;
                        titleText.setText(title);
                    }
                }
            }

            @Override
            public void onFailure(String tag) {
                LogUtils.e("tag", tag);
            }
        });
    }

    /**
     * Creates coursePresenter and courseAdapter, which initData2 and initListeners use, so this
     * method must run before them.
     */
    @Override
    public void initView() {
        masterPresenter = new LoadingDialog(context);
        coursePresenter = new VideoCourseApi();
        rootLayout = findViewById(R.id.activity_courses_special);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.rrl_content);
        courseRecyclerView = findViewById(R.id.rv_content);
        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTextOne = findViewById(R.id.tv_no_data_one);
        emptyTextTwo = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);

        emptyLayout.setVisibility(View.GONE);

        // Without a title extra, a localized default is used until the master detail supplies a
        // name.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.basetxt_master_course1312);
        }
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, title, rightText, null, rightIcon, 0,
                statusBarView, AppConfig.statusBarHeight);

        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        courseRecyclerView.setLayoutManager(layoutManager);
        courseAdapter = new VideoCourseListAdapter(this);
        courseRecyclerView.setAdapter(courseAdapter);
        courseRecyclerView.addItemDecoration(new ItemDivider(this, 3, 0));
        // Disables pull-to-load, leaving only pull-to-refresh active.
        refreshLayout.setPullLoadEnable(false);
    }

    @Override
    public View getContentView() {
        return null;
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

    /**
     * Analytics for this page use the key "master_courselist", started in onResume and ended in
     * onPause.
     */
    @Override
    protected void onDestroy() {
        if (coursePresenter != null) {
            coursePresenter.sendVideoCourseListRequest();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("master_courselist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart("master_courselist");
    }

    /**
     * Refreshes automatically on the first start (scrollY is 0) and on later starts while the net
     * scroll is under 5 px. A list scrolled down 300 px keeps its content and position when the
     * activity returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (scrollY < 5) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
