/*
 * Lists the user's transaction records with pull-to-refresh and load-more, under sticky section
 * headers. initView builds the loader, views and adapter, and initData2 connects the layout's
 * refresh and load-more gestures to the loader and the loader's four results back to the list.
 * initListeners starts an automatic refresh. A successful refresh replaces the records and shows
 * either the list or the empty view, while load-more appends records or marks the end.
 */
package com.talvalio.mine.activity.jinbi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.TranscationRecordModel;
import com.dorlelor.shr.StickyRecyclerHeadersDecoration;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.DisplayConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.live.data.TransactionRecordLoader;
import com.talvalio.mine.adapter.TransactionRecordAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

//交易记录
public class TransactionRecordActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Receives the refresh layout on each call and reports back through the listener set in
     * initData2.
     */
    private TransactionRecordLoader recordPresenter;
    private LinearLayout llRoot;
    private LinearLayout llTitleRoot;
    private View statusBarView;
    private RelativeLayout rlTitleRoot;
    private ImageView ivBack;
    private TextView tvBack;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;

    private RefreshRootLayout refreshLayout;
    private RecyclerView recordList;
    private TransactionRecordAdapter adapter;

    private LinearLayout llNoData;
    private ImageView ivNoData;
    private TextView tvNoDataOne;
    private TextView tvNoDataTwo;
    private TextView tvNoDataBtn;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initListeners() {
        // Starts the first load without a user gesture; refreshLayout must already exist from
        // initView.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData2() {
        ivBack.setOnClickListener(this);
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                // Both gestures pass the layout itself to the loader.
                recordPresenter.refresh(refreshLayout);
            }

            @Override
            public void onLoadMore() {
                recordPresenter.loadMoreRecords(refreshLayout);
            }
        });
        recordPresenter.setListener(new TransactionRecordLoader.TransactionListener() {
            @Override
            public void onRefreshed(List<TranscationRecordModel.DataBean> recordList) {
                refreshLayout.stopRefresh();
                // Non-empty refresh: re-enable load-more and show the list. The qualified name is
                // needed because the parameter shadows the recordList field.
                if (recordList != null && recordList.size() > 0) {
                    refreshLayout.stopLoadMore();
                    refreshLayout.setPullLoadEnable(true);
                    llNoData.setVisibility(View.GONE);
                    TransactionRecordActivity.this.recordList.setVisibility(View.VISIBLE);
                    adapter.setRecords(recordList);
                } else {
                    // Empty refresh: load-more is turned off and the empty view takes the list's
                    // place.
                    refreshLayout.setPullLoadEnable(false);
                    llNoData.setVisibility(View.VISIBLE);
                    TransactionRecordActivity.this.recordList.setVisibility(View.GONE);
                    adapter.setRecords(null);
                }
            }

            @Override
            public void onLoadMoreSucceeded(List<TranscationRecordModel.DataBean> recordList) {
                // An empty page marks the end, so showNoMoreData replaces stopLoadMore.
                if (recordList != null && recordList.size() > 0) {
                    refreshLayout.stopLoadMore();
                    adapter.addRecords(recordList);
                } else {
                    refreshLayout.showNoMoreData();
                }
            }

            @Override
            public void onRefreshFailed(String errMsg) {
                // A failure clears the records and shows the empty view, as an empty refresh does,
                // and adds a toast. Here recordList is the field, since no parameter shadows it.
                refreshLayout.stopRefresh();
                refreshLayout.setPullLoadEnable(false);
                adapter.setRecords(null);
                llNoData.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.GONE);
                ToastUtils.showBlackToast(errMsg);
            }

            @Override
            public void onLoadMoreFailed(String errMsg) {
                // A failed page leaves the records already shown in place.
                refreshLayout.stopLoadMore();
                ToastUtils.showBlackToast(errMsg);
            }
        });
    }

    @Override
    public void initView() {
        recordPresenter = new TransactionRecordLoader();
        llRoot = findViewById(R.id.activity_transaction_record);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        ivBack = findViewById(R.id.iv_left);
        tvBack = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.rrl_root);
        recordList = findViewById(R.id.rv_record);
        llNoData = findViewById(R.id.ll_no_data_new);
        ivNoData = findViewById(R.id.iv_no_data_new);
        tvNoDataOne = findViewById(R.id.tv_no_data_one);
        tvNoDataTwo = findViewById(R.id.tv_no_data_two);
        tvNoDataBtn = findViewById(R.id.tv_no_data_btn);

        // Hidden until a refresh reports no records or fails.
        llNoData.setVisibility(View.GONE);
        ViewBinder.bindItem(tvBack, null, ivBack, R.drawable.fanhuijiantou,
                tvTitle, getString(R.string.basetxt_detailed86), tvRight, null,
                ivRight, 0, statusBarView, DisplayConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        rlTitleRoot.setBackgroundColor(ViewBinder.defaultColor);

        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionRecordAdapter(this);
        recordList.setAdapter(adapter);
        // The decoration takes the same adapter, so its headers follow the rows.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recordList.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while isThrottledOne(500) reports true; only the back arrow is
        // handled.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == ivBack) {
            finish();
        }
    }
}
