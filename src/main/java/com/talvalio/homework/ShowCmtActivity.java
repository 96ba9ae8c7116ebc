/*
 * Lists the comments for one id and lets the user post a new one. The list is fetched only when
 * RefreshRootLayout triggers onRefresh, including the autoRefresh requested after a successful
 * post; results either fill the adapter or switch to an empty-state layout. dispatchTouchEvent
 * records the raw position of every touch, so a long-pressed row opens PopupMenuHelper's
 * copy/report menu at that point, and a vertical drag of more than 10 pixels dismisses the open
 * menu. initView creates the presenter and adapter that initData2 then wires up, so initView must
 * run first.
 */
package com.talvalio.homework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.device.KeyboardUtils;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.dorlelor.views.view_common.PopupMenuHelper;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.R;
import com.talvalio.homework.adapter.CompleteHWCommentListAdapter;
import com.talvalio.homework.api.HomeworkApi;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 查看更多评论
 */

public class ShowCmtActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    /**
     * Id read from the "cmtId" extra and used both to load and to post comments; null if the extra
     * is absent.
     */
    private String cmtId;
    /**
     * Starting count from the "commentNum" extra, 0 by default; incremented after each successful
     * post.
     */
    private int commentNum;
    private int menuWidth;
    private int menuHeight;
    /**
     * Raw screen coordinates of the latest touch of any kind, written in dispatchTouchEvent before
     * the event is delivered, so they are current when a long press opens the menu.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * View-relative y of the last ACTION_DOWN, used as the baseline for the drag check.
     */
    private float touchDownY;

    /**
     * 关于title
     */
    private RelativeLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recycler;
    private EditText editText;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private HomeworkApi presenter;
    private CompleteHWCommentListAdapter adapter;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_show_cmt;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = this.getIntent();
        if (intent != null) {
            cmtId = intent.getStringExtra("cmtId");
            commentNum = intent.getIntExtra("commentNum", 0);
        }

        menuWidth = DensityUtils.dp2px(this, 75);
        menuHeight = DensityUtils.dp2px(this, 61);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData2() {
        this.leftIcon.setOnClickListener(this);

        // Pull-to-refresh reloads the list by cmtId. Load-more is disabled in initView, so
        // onLoadMore is left empty.
        this.refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadComments(cmtId);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. The text is stripped of whitespace, then posted
                // if anything remains or answered with an empty-comment toast if not, and the
                // keyboard is hidden either way. Returning true consumes the action; any other
                // action returns false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String tempContent = editText.getText().toString();
                    tempContent = AppUtils.stripWhitespace(tempContent);
                    if (!TextUtils.isEmpty(tempContent)) {
                        if (presenter != null) {
                            // The input is cleared only when the post succeeds, so a failed post
                            // keeps the typed text.
                            presenter.submitComment(cmtId, tempContent);
                        }
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_commen_empty3227));
                    }

                    KeyboardUtils.hideSoftInput(context, editText);
                    return true;
                }
                return false;
            }
        });

        presenter.setCommentListListener(new HomeworkApi.CommentListCallback() {
            @Override
            public void onSuccess(List<LibHomeWorkComment.DataBean> data) {
                // A null or empty list is still passed to the adapter before the empty-state
                // layout is shown. A non-empty list hides that layout and resets the load-all
                // flag. finishRefresh runs in both cases to end the refresh.
                adapter.setComments(data);
                if (data != null && data.size() > 0) {
                    showNoData(false);
                    refreshLayout.setLoadAll(false);
                } else {
                    showNoData(true);
                }

                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                // A failed load shows the empty-state layout and hides the list, leaving the
                // adapter's current contents in place.
                showNoData(true);
                refreshLayout.finishRefresh();
            }
        });

        presenter.setSubmitListener(new HomeworkApi.CommentSubmitCallback() {
            @Override
            public void onSuccess() {
                // After a post, the input is cleared, a refresh is requested to fetch the new
                // comment, and the count goes up by one before the title is set again.
                editText.getText().clear();
                refreshLayout.autoRefresh();
                ++commentNum;
                titleText.setText(getCommentTitle(commentNum));
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showBlackToast(msg);
            }
        });

        adapter.setListener(new CompleteHWCommentListAdapter.OnListLongClickListener() {
            @Override
            public void onItemLongClick(View anchorView, int position) {
                // Long-pressing a row opens the copy/report menu anchored to that row.
                showCommentMenu(anchorView, position);
            }
        });
    }

    @Override
    public void initView() {
        // Created first because initData2 registers its callbacks on this instance.
        presenter = new HomeworkApi();

        rootLayout = (RelativeLayout) findViewById(R.id.activity_show_cmt);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_root);
        recycler = (RecyclerView) findViewById(R.id.rv_cmt);
        editText = (EditText) findViewById(R.id.et_cmt);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // The empty-state layout starts hidden and its two texts are fixed here; showNoData only
        // toggles visibility.
        noDataLayout.setVisibility(View.GONE);
        noDataTextOne.setText(getString(R.string.basetxt_no_comment_yet1415));
        noDataTextTwo.setText(getString(R.string.basetxt_lets_comment1215));

        refreshLayout.setPullLoadEnable(false);

        //initLeftRightTitle
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getCommentTitle(commentNum), rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);

        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBarLayout.setBackgroundColor(ViewBinder.defaultColor);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompleteHWCommentListAdapter(context);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new ItemDividerLinear(context, 0.5f, 0xFFD8D8D8));
    }

    /**
     * Returns the hot-comments title string for any count; the argument does not change the text.
     */
    public String getCommentTitle(int commentNum) {
        return getString(R.string.basetxt_hot_comments1212);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int eventX = (int) ev.getRawX();
        int eventY = (int) ev.getRawY();
        touchRawX = eventX;
        touchRawY = eventY;

        // Records the touch, dismisses the menu on a vertical drag, and always passes the event on
        // to super, so no touch is consumed here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指滑动时关闭正在显示的评论菜单
                if (Math.abs(ev.getY() - touchDownY) > 10) {
                    // A drag counts when y moves more than 10 pixels from the down point. From a
                    // down at y 100, a move to 112 dismisses the open menu and a move to 108 does
                    // not. Only a popup that is currently showing is dismissed.
                    PopupMenuHelper.PopupEntry popupWindow = PopupMenuHelper.with(context).getCurrentPopup();
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            PopupMenuHelper.with(context).dismiss(popupWindow.getPopup());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when AppUtils.isThrottledOne(500) reports true; otherwise the back
        // icon closes the page.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (v == leftIcon) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示无数据界面
     */
    private void showNoData(boolean isShow) {
        // Shows exactly one of the two: the empty-state layout or the list.
        if (isShow) {
            noDataLayout.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 评论操作弹窗
     */
    private void showCommentMenu(View anchorView, int position) {
        String[] items = new String[]{
                getString(R.string.basetxt_copy46),
                getString(R.string.basetxt_report66)
        };
        // The menu is anchored to the long-pressed row and placed at the last recorded raw touch
        // point. Clicks are matched by item text against the same two resource strings used to
        // build it.
        PopupMenuHelper.with(context)
                .builder.setItems(items)
                .setAnchor(anchorView, position)
                .setTouchPoint(touchRawX, touchRawY)
                .setDividerColor(0xFFD8D8D8)
                .setCornerRadius(DensityUtils.dp2px(context, 5))
                .setBackgroundColor(0x7F000000)
                .setPressedColor(0x9F000000)
                .setMode(1)
                .setOnItemClickListener(new PopupMenuHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos, int id, String text) {
                        // Copy shows the item text in a toast; report opens the reason dialog.
                        if (AppUtils.isEqualOrBothEmpty(text, getString(R.string.basetxt_copy46))) {
                            ToastUtils.showBlackToast(text);
                        } else if (AppUtils.isEqualOrBothEmpty(text, getString(R.string.basetxt_report66))) {
                            showReportDialog();
                        }
                    }
                }).show();
    }

    private void showReportDialog() {
        // Five report reasons on top and a single cancel entry below; the listener toasts
        // whichever text the dialog reports.
        String[] topMenus = new String[]{
                getString(R.string.basetxt_garbagmation1912),//垃圾营销
                getString(R.string.basetxt_unfrieontent1815),//不友好内容
                getString(R.string.basetxt_advertssment2212),//广告/刷屏
                getString(R.string.basetxt_false_deception1512),//虚假欺诈
                getString(R.string.basetxt_other56)//其他
        };
        String[] cancelMenus = new String[]{
                getString(R.string.basetxt_cancelreport1712)
        };
        ActionSheetDialog reportDialog = new ActionSheetDialog(context, null, topMenus, cancelMenus);
        reportDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                ToastUtils.showBlackToast(content);
            }
        });

        reportDialog.show();
    }
}
