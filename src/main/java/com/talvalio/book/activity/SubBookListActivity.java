/*
 * Lists the textbooks of one subject. The subject id and name come from the launching Intent, and
 * a refresh asks TeachContentManager for that subject's list. The list callback fills
 * SubBooksListAdapter, or shows the no-data block when the list is empty or the request fails.
 * Tapping a book opens its detail page, and the scan icon starts a QR unlock through
 * QrScanHandler, whose success calls refreshData. refreshData only triggers a refresh while the
 * tracked scroll offset is near the top.
 */
package com.talvalio.book.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeachTextBookList;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.QrScanHandler;
import com.talvalio.R;
import com.talvalio.book.adapter.SubBooksListAdapter;
import com.talvalio.manager_common.TeachContentManager;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 教材分科目的列表页
 */
public class SubBookListActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private SubBooksListAdapter adapter;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText1;
    private TextView noDataText2;
    private TextView noDataButton;

    /**
     * Running total of the RecyclerView's vertical scroll deltas, starting at 0; refreshData
     * compares it against 3.
     */
    private int scrollOffset;
    private String fromSource;

    private TeachContentManager bookManager;
    // 分科目的具体id
    private String bookId;
    // 科目名称
    private String tabName;
    private QrScanHandler unlockHelper;

    @Override
    public void initVariables() {
        // Reads the extras straight from getIntent(); a missing extra leaves its field null, and a
        // null bookId is then passed as is to loadTextBookList.
        context = this;
        fromSource = getIntent().getStringExtra("from");
        tabName = getIntent().getStringExtra("tabName");
        bookId = getIntent().getStringExtra("id");
    }

    @Override
    public void initListeners() {
        refreshData();
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                // The list is requested here, using the subject id from the Intent.
                if (bookManager != null) {
                    bookManager.loadTextBookList(bookId);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter.setOnBookClickListener(new SubBooksListAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(Boolean isLock, int position, String bookId, String coverUrl, String articleTitle) {
                // The bookId parameter is the clicked book's id from the adapter and hides the
                // subject id field. A click that isThrottledOne(500) flags is ignored; otherwise
                // the detail page opens with source "typebooks" and the row position.
                if (!AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openBookDetail(context, "typebooks", 0, bookId, position);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so scrolling down 400 and back up 398 leaves
                // 2, which still counts as near the top.
                scrollOffset += dy;
            }
        });

        // 获取每个分科的列表
        bookManager.setTextBookListener(new TeachContentManager.TextBookListCallback() {
            @Override
            public void onSuccess(List<LibTeachTextBookList.DataBean> list) {
                // finishRefresh runs first on both outcomes so the indicator always stops. A null
                // or empty list and a failure both clear the adapter and show the no-data block,
                // and a failure also shows the message in a toast.
                refreshLayout.finishRefresh();
                if (null != list && list.size() > 0) {
                    setListVisible(false);
                    adapter.setItems(list);
                } else {
                    adapter.setItems(null);
                    setListVisible(true);
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                adapter.setItems(null);
                setListVisible(true);
                ToastUtils.showBlackToast(message);
            }
        });

        // Load-more is switched off, matching the empty onLoadMore, so only pull-to-refresh
        // fetches data.
        refreshLayout.setPullLoadEnable(false);

        // 扫码解锁
        unlockHelper.setCallback(new QrScanHandler.ScanCallback() {
            @Override
            public void onSuccess() {
                // A successful unlock reloads the list only when the user is near the top, because
                // refreshData applies that check.
                ToastUtils.showIconToast(getString(R.string.basetxt_unlock_ok), R.drawable.duigou);
                refreshData();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showIconToast(message, R.drawable.jiesuoshibai);
            }
        });
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_sub_book_list;
    }

    @Override
    public void initView() {
        bookManager = new TeachContentManager();
        unlockHelper = new QrScanHandler(this);

        // 标题
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "" + tabName,
                rightText, null, rightIcon, R.drawable.saoma, statusBar, AppConfig.statusBarHeight);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);


        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_type_books);
        recyclerView = (RecyclerView) findViewById(R.id.rv_type_books);

        // 无数据
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText1 = (TextView) findViewById(R.id.tv_no_data_one);
        noDataText2 = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new SubBooksListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * true shows the empty block and hides the list, and false does the reverse, so exactly one of
     * the two is visible.
     */
    private void setListVisible(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    public void refreshData() {
        // 仅在列表接近顶部时自动刷新
        if (scrollOffset < 3) {
            // Example: after scrolling 120 down the offset is 120 and no refresh happens, even
            // after a scan unlock succeeds.
            if (null != refreshLayout) refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unlockHelper.onScanResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Taps flagged by isThrottledOne(500) are dropped. The back arrow finishes the activity,
        // and the scan icon calls unlockHelper.reset() directly, with no camera check in this
        // activity.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (view == leftIcon) {
            finish();
        } else if (view == rightIcon) {
            // 扫码解锁
            unlockHelper.reset();
        }
    }
}
