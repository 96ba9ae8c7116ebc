/*
 * Shows a teacher the list of homework notifications and opens the correction screen for a tapped
 * one. initView finds the views, hides the no-data layout, disables pull-to-load and attaches a
 * THWNoticeAdapter to the recycler. initData2 then wires the back icon, item taps, the refresh
 * listener that calls NoticePresenter.loadLibTeachMessages, and the presenter callback that fills
 * the adapter or shows the no-data layout. initData2 dereferences homeworkApi, noticeAdapter and
 * the views, so it depends on initView having run first. onStart starts a refresh whenever the
 * page becomes visible.
 */
package com.talvalio.homework;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeachMsgList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UiConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.adapter.THWNoticeAdapter;
import com.talvalio.notice.feed.NoticePresenter;

import java.util.List;

/**
 * 老师端作业的通知页面
 */

public class THWNotificationActivity extends BaseNActivity implements View.OnClickListener{
    /**
     * Holds the activity itself, assigned in initVariables, so the anonymous item-click listener
     * can hand it to ActivityLauncher.
     */
    private Context context;

    /****************************页面元素控件********************************/
    //最外层布局
    private LinearLayout rootLayout;
    //标题布局
    private LinearLayout titleRootLayout;
    //状态栏控件
    private View statusBarView;
    //title布局
    private RelativeLayout titleRelativeLayout;
    //左侧的图片按钮
    private ImageView leftIcon;
    //左侧的文字按钮
    private TextView leftText;
    //右侧的图片按钮
    private ImageView rightIcon;
    //右侧的文字按钮
    private TextView rightText;
    //标题
    private TextView titleText;

    //数据列表
    private RecyclerView contentRecyclerView;
    //刷新布局
    private RefreshRootLayout refreshLayout;
    //暂无数据布局
    private LinearLayout noDataLayout;
    //暂无数据图标
    private ImageView noDataIcon;
    //暂无数据提示信息一
    private TextView noDataTextOne;
    //暂无数据提示信息二
    private TextView noDataTextTwo;
    //暂无数据按钮
    private TextView noDataButton;

    /***********************数据View*****************************/
    private THWNoticeAdapter noticeAdapter;

    /**********************数据Data******************************/
    private NoticePresenter homeworkApi;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_hwnotification_t;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        context = this;
    }

    @Override
    public void initView() {
        // Created before initData2 registers its callback on it; the refresh listener and that
        // callback both use this one instance.
        homeworkApi = new NoticePresenter();

        //最外层布局
        rootLayout =  findViewById(R.id.activity_hwnotification);
        //标题布局
        titleRootLayout = findViewById(R.id.ll_title_root);
        //状态栏控件
        statusBarView = findViewById(R.id.v_statusbar);
        //title父布局
        titleRelativeLayout = findViewById(R.id.rl_title_root);
        //左侧的图片按钮
        leftIcon = findViewById(R.id.iv_left);
        //左侧的文字按钮
        leftText = findViewById(R.id.tv_left);
        //右侧的图片按钮
        rightIcon = findViewById(R.id.iv_right);
        //右侧的文字按钮
        rightText = findViewById(R.id.tv_right);
        //标题
        titleText = findViewById(R.id.tv_title);

        //数据列表
        contentRecyclerView = findViewById(R.id.rv_content);
        //刷新布局
        refreshLayout = findViewById(R.id.rrl_root);
        //暂无数据布局
        noDataLayout = findViewById(R.id.ll_no_data_new);
        //暂无数据图标
        noDataIcon = findViewById(R.id.iv_no_data_new);
        //暂无数据提示信息一
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        //暂无数据提示信息二
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        //暂无数据按钮
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // The no-data layout starts hidden. After that, only the presenter callbacks change it,
        // and they always set it opposite to the list's visibility.
        noDataLayout.setVisibility(View.GONE);

        //禁用加载更多
        refreshLayout.setPullLoadEnable(false);

        //统一设置标题或状态栏的UI
        ViewBinder.bindItem(
                leftText, null,
                leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_job_nocation1612),
                rightText, null,
                rightIcon, 0,
                statusBarView, UiConfig.emptyDataText
        );

        //设置状态栏颜色
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        //设置标题栏颜色
        titleRelativeLayout.setBackgroundColor(ViewBinder.defaultColor);

        // The adapter is set once here. Later loads only replace its rows through setDataList, so
        // the same adapter instance stays attached.
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new THWNoticeAdapter(this);
        contentRecyclerView.setAdapter(noticeAdapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {
        //设置监听器
        leftIcon.setOnClickListener(this);
        //列表item设置监听器
        noticeAdapter.setClickListener(new THWNoticeAdapter.NoticeClickListener() {
            // A tap is dropped while AppUtils.isThrottledOne(500) returns true, and a null row is
            // ignored, before the correction screen is opened.
            @Override
            public void onItemClick(LibTeachMsgList.DataBean libTeachMsgListModel) {
                //防止快速点击
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                if (libTeachMsgListModel == null) {
                    return;
                }

                // Passes the source tag "THWNotice", 0 as the third argument, and the work id as
                // text. String.valueOf turns a numeric id such as 1024 into "1024".
                ActivityLauncher.openTeachCorrectHw(
                        context,
                        "THWNotice",
                        0,
                        String.valueOf(libTeachMsgListModel.getWork_id())
                );
            }
        });

        //刷新加载监听
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads the whole list. The result arrives through the
                // LibTeachCallback registered below, not as a return value.
                homeworkApi.loadLibTeachMessages();
            }

            // Left empty to match setPullLoadEnable(false) in initView, so there is no paging
            // state to keep.
            @Override
            public void onLoadMore() { }
        });

        //教师端作业提交通知回调
        homeworkApi.setLibTeachCallback(new NoticePresenter.LibTeachCallback() {
            @Override
            public void onSuccess(List<LibTeachMsgList.DataBean> data) {
                // The refresh indicator is stopped first on every outcome. A list of, say, 3 items
                // shows the recycler and gives it the list. A null or empty list shows the no-data
                // layout and clears the adapter with null.
                refreshLayout.stopRefresh();
                if (data != null && data.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    contentRecyclerView.setVisibility(View.VISIBLE);

                    noticeAdapter.setDataList(data);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    contentRecyclerView.setVisibility(View.GONE);

                    noticeAdapter.setDataList(null);
                }
            }

            @Override
            public void onError(String msg) {
                // A failure looks the same as an empty result. The message is not shown; the
                // no-data layout appears and the adapter is cleared.
                refreshLayout.stopRefresh();
                noDataLayout.setVisibility(View.VISIBLE);
                contentRecyclerView.setVisibility(View.GONE);

                noticeAdapter.setDataList(null);
            }
        });

    }

    @Override
    public void onClick(View v) {
        //防止快速点击
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (v == leftIcon) {
            //关闭当前页面
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again on every return to the page, for example back
        // from the correction screen, so the list refreshes each time. The null check covers a
        // call made before initView has assigned the field.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }
}
