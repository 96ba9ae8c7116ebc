/*
 * Shows the comments on one column item in a pull-to-refresh list and lets the user post a new
 * comment or reply to an existing one. The content and column ids arrive as intent extras. All
 * network work goes through a ColumnCommentRepository whose callbacks, set in initData2, update
 * the list, the empty-state layout and the input box. initView must run before initData2 and
 * initListeners, because it creates the views, adapter and presenter that both use. A reply is
 * tracked by replying and replyUserName, and clearInput resets both after each send.
 */
package com.talvalio.column;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibColumnCommentList;
import com.dorlelor.util.device.KeyboardUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SoftInputAdjuster;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.ItemDivider;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.column.comment.ColumnCommentRepository;
import com.talvalio.column.adapter.ColumnCommentAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class ColumnCommentActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;

    /**
     * Ids from the intent extras. Either stays null if the intent or the extra is missing.
     * contentId drives loading and submitting, while columnId is used only when submitting.
     */
    private String contentId;
    private String columnId;

    private ColumnCommentRepository presenter;

    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;

    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    private RelativeLayout rootLayout;
    private RelativeLayout canvasLayout;

    private RefreshRootLayout refreshLayout;
    private RecyclerView commentList;

    private LinearLayout pushCommentLayout;
    ImageView userIcon;
    private EditText commentEdit;

    /**
     * Screen size and status bar height seen by the last adjustCommentLayout call. They start at
     * 0, so the first call normally resizes.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastNavHeight;

    /**
     * Set when the user taps a comment. The send handler then prefixes the text with @, the stored
     * name and the basetxt_03 string.
     */
    private boolean replying;
    private String replyUserName;

    private ColumnCommentAdapter adapter;

    // Resizes the comment area whenever the screen metrics change
    private void adjustCommentLayout() {
        int height = ScreenUtils.getScreenHeight(context);
        int width = ScreenUtils.getScreenWidth(context);
        int navHeight = ScreenUtils.getStatusBarHeightInternal(context);
        // Resizes only when one of the three metrics changed, so the repeated layout passes this
        // runs from do not reset the size each time.
        if (lastHeight != height || lastWidth != width || lastNavHeight != navHeight) {
            lastHeight = height;
            lastWidth = width;
            lastNavHeight = navHeight;
            try {
                // Gives canvasLayout the full screen height. Any failure is only logged, so layout
                // carries on.
                AppUtils.setRelativeSize(canvasLayout, ViewGroup.LayoutParams.MATCH_PARENT, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the default hint and drops the reply state, then requests focus on
     * pushCommentLayout so that it can take focus away from the EditText.
     */
    private void clearInput() {
        commentEdit.getText().clear();
        commentEdit.setHint(getString(R.string.basetxt_say_something1318));
        replying = false;
        replyUserName = "";
        pushCommentLayout.requestFocus();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_column_comment;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            columnId = intent.getStringExtra("columnId");
        }
    }

    @Override
    public void initListeners() {
        // Starts the first load through refreshLayout. The same call is reused after a successful
        // submit to reload the list.
        refreshLayout.startRefresh();
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);

        // Sizes the canvas once now, then again on every layout change of rootLayout, such as when
        // the window size changes.
        adjustCommentLayout();
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                adjustCommentLayout();
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreComments(contentId, refreshLayout);
            }

            @Override
            public void onRefresh() {
                presenter.refreshComments(contentId, refreshLayout);
            }
        });
        // Refresh results replace the whole list and switch between the list and the empty layout,
        // while load-more results only append.
        presenter.setCommentListCallback(new ColumnCommentRepository.CommentListCallback() {
            @Override
            public void onRefreshFailed(String msg) {
                refreshLayout.stopRefresh();
                ToastUtils.showBlackToast(msg);
                noDataLayout.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshSuccess(List<LibColumnCommentList.DataBean> list) {
                refreshLayout.stopRefresh();
                // A null or empty page clears the adapter and shows the no-data layout; for
                // example, a refresh that returns 0 items hides the list.
                if (list != null && list.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    commentList.setVisibility(View.VISIBLE);
                    adapter.setComments(list);
                } else {
                    adapter.setComments(null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    commentList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreFailed(String msg) {
                refreshLayout.stopLoadMore();
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onLoadMoreSuccess(List<LibColumnCommentList.DataBean> list) {
                refreshLayout.stopLoadMore();
                // An empty next page leaves the list as it is.
                if (list != null && list.size() > 0) {
                    adapter.addComments(list);
                }
            }
        });
        adapter.setOnCommentClickListener(new ColumnCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(LibColumnCommentList.DataBean bean) {
                // The tap is handled only when isThrottledOne(500) returns false, which drops
                // repeated taps.
                if (!AppUtils.isThrottledOne(500)) {
                    // Stores the name instead of writing it into the box, so the user types only
                    // the reply text and the prefix is added at send time.
                    replyUserName = bean.getUser_name();
                    replying = true;
                    commentEdit.requestFocus();
                    commentEdit.setHint("@" + bean.getUser_name() + getString(R.string.basetxt_03));
                    KeyboardUtils.showSoftInput(context);
                }
            }

            @Override
            public void onLikeClick(LibColumnCommentList.DataBean bean) {
                if (!AppUtils.isThrottledOne(500)) {
                    int goodStatus = bean.getIs_good();
                    int id = bean.getId();
                    // Only a comment whose is_good is not 1 triggers a request, which goes through
                    // deleteComment with that comment's id. onDeleteSuccess below then marks the
                    // returned id as liked in the adapter.
                    if (goodStatus != 1) {
                        presenter.deleteComment(String.valueOf(id));
                    }
                }
            }
        });

        // 点赞
        presenter.setDeleteCallback(new ColumnCommentRepository.DeleteCommentCallback() {
            @Override
            public void onDeleteFailed(String msg) {
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onDeleteSuccess(String id) {
                adapter.markCommentLiked(id);
            }
        });

        // 提交评论
        presenter.setSubmitCallback(new ColumnCommentRepository.SubmitCommentCallback() {
            @Override
            public void onSubmitFailed(String msg) {
                // clearInput has already run in the send handler. Running it again here also drops
                // any text typed while the request was in flight.
                clearInput();
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onSubmitSuccess() {
                clearInput();
                // Reloads the list through the same refresh path used on first load.
                refreshLayout.startRefresh();
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Returning false for any other action leaves it
                // to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String message = commentEdit.getText().toString();
                    // Empty text is rejected with a toast, but the method still returns true, so
                    // the action is consumed.
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_commen_empty2521));
                        return true;
                    }
                    String contentStr = message;
                    // Example: replying to user u1 with the message hi sends "@u1", then the
                    // basetxt_03 string, then "hi". If no reply is active, the message is sent as
                    // typed.
                    if (replying && !TextUtils.isEmpty(replyUserName)) {
                        contentStr = "@" + replyUserName + getString(R.string.basetxt_03) + message;
                    }
                    presenter.submitComment(contentId, columnId, contentStr);
                    KeyboardUtils.hideSoftInput(context, commentEdit);
                    // Input is cleared before the result arrives, and clearInput runs again from
                    // whichever submit callback fires.
                    clearInput();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        SoftInputAdjuster.assist(this);
        // Created here because initData2 and initListeners both call methods on it.
        presenter = new ColumnCommentRepository();
        // 标题栏
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        // 无数据
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty state starts hidden and is shown only by a failed or empty refresh.
        noDataLayout.setVisibility(View.GONE);
        noDataTextOne.setText(getString(R.string.basetxt_no_comment_yet1415));
        noDataTextTwo.setText(getString(R.string.basetxt_lets_comment1215));

        // 根布局
        rootLayout = (RelativeLayout) findViewById(R.id.activity_column_comment);
        canvasLayout = (RelativeLayout) findViewById(R.id.rl_c);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_column_comment);
        commentList = (RecyclerView) findViewById(R.id.rv_comment);
        pushCommentLayout = (LinearLayout) findViewById(R.id.ll_push_cmt);
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        commentEdit.setHint(getString(R.string.basetxt_say_something1318));
        pushCommentLayout.requestFocus();
        // Sets up the title bar with a back icon and the comment title; the other title slots get
        // null or 0.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, getString(R.string.basetxt_comment76), rightText, null, rightIcon, 0, statusBar, AppConfig.themeColor);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ColumnCommentAdapter(context);
        commentList.setAdapter(adapter);
        // Draws a 0.5f divider in colour 0xffe0dbdb between rows.
        commentList.addItemDecoration(new ItemDivider(context, 0.5f, 0xffe0dbdb));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has an action: it closes the page. Taps are ignored while
        // isThrottledOne(500) returns true.
        if (!AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
