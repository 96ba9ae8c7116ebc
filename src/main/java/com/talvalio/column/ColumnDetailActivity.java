/*
 * Shows one column item as a web page and offers like, comment and share actions for it. Once
 * initView has set up the views and repository and initData2 has set the callbacks, initListeners
 * asks the repository for the column id that belongs to contentId. That callback stores columnId
 * and requests the detail, whose callback fills in the title, like state, web content and share
 * data. Like and comment taps depend on columnId, and sharing uses the fields bound from the
 * detail. The WebView is destroyed in onDestroy, and the back key steps through web history first.
 */
package com.talvalio.column;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibColumnDetail;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.column.comment.ColumnCommentRepository;
import com.zalrabex.bl.utils.ToastUtils;

public class ColumnDetailActivity extends BaseNActivity implements View.OnClickListener {
    private Activity activity;

    /**
     * contentId falls back to "" when the extra is missing. columnId is set only once getColumnId
     * answers, so a like or comment tap before that does nothing.
     */
    private String contentId;
    private String columnId;

    /**
     * Share fields from the detail. The title and notice become "" when empty, while coverUrl is
     * kept exactly as returned.
     */
    private String sharedUrl;
    private String sharedTitle;
    private String sharedNotice;
    private String coverUrl;

    private ColumnCommentRepository presenter;

    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    ImageView titleIcon;

    RelativeLayout rootLayout;

    private ProgressBar webProgress;
    private WebView webView;
    private LinearLayout shareLayout;
    private LinearLayout collectLayout;
    ImageView collectIcon;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private LinearLayout commentLayout;

    private void closePage() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // Blocks file access and bypasses the cache, so each load goes to the network. JavaScript
        // and DOM storage are enabled for the loaded page, and zoom is turned off entirely.
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21, hence the version check. Compatibility mode
        // lets an HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both overrides just call super. Setting a WebViewClient at all keeps link navigation
        // inside this WebView instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown on every progress event and hidden once progress reaches 100;
                // for example, 40 shows the bar at 40, and 100 hides it.
                webProgress.setVisibility(View.VISIBLE);
                webProgress.setProgress(newProgress);
                webProgress.postInvalidate();
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void bindDetail(LibColumnDetail.DataBean bean) {
        // A null bean leaves the page unchanged, including the empty title set in initView.
        if (bean != null) {
            String name = bean.getColumn_name();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            titleText.setText(name);
            int isGood = bean.getIs_good();
            // An is_good value of 1 marks the item as already liked, and the selected icon then
            // blocks further like requests in onClick.
            if (isGood == 1) {
                likeIcon.setSelected(true);
            } else {
                likeIcon.setSelected(false);
            }
            String content = bean.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            loadContent(content);
            sharedUrl = bean.getShared_url();
            // The share button is hidden when the detail has no shared URL.
            if (TextUtils.isEmpty(sharedUrl)) {
                shareLayout.setVisibility(View.GONE);
            } else {
                shareLayout.setVisibility(View.VISIBLE);
            }
            sharedNotice = bean.getShared_notice();
            if (TextUtils.isEmpty(sharedNotice)) {
                sharedNotice = "";
            }
            sharedTitle = bean.getShared_title();
            if (TextUtils.isEmpty(sharedTitle)) {
                sharedTitle = "";
            }
            coverUrl = bean.getCover_url();
        }
    }

    // Loads a URL directly, otherwise renders the content as HTML
    private void loadContent(String content) {
        if (webView != null) {
            if (content.startsWith("http://") || content.startsWith("https://")) {
                LogUtils.debug("tag", "加载商品描述 content：" + content);
                webView.loadUrl(content);
            } else {
                // Newlines become <br> tags because HTML ignores plain line breaks; for example,
                // "a\nb" renders on two lines.
                content = content.replace("\n", "<br>");
                // With a null base URL, relative links in the fragment have nothing to resolve
                // against.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String type) {
                // Each share tap uses the fields from the last bindDetail call. Before any detail
                // has loaded, those fields are still null.
                if (!com.dorlelor.util.AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openShare(activity, type, sharedUrl, sharedTitle, sharedNotice, coverUrl, 0);
                }
            }
        });
        shareDialog.showDialog();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    public void initVariables() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
        }
        if (TextUtils.isEmpty(contentId)) {
            contentId = "";
        }
    }

    @Override
    public void initListeners() {
        // The progress dialog stays up until the detail loads or either request fails, and those
        // three callbacks dismiss it.
        showProgress(getString(R.string.basetxt_floading_tag1));
        presenter.getColumnId(contentId);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        // The column id lookup and the detail load run in sequence: the detail request needs the
        // id, so it is sent from inside this callback.
        presenter.setColumnIdCallback(new ColumnCommentRepository.ColumnIdCallback() {
            @Override
            public void onColumnIdFailed(String msg) {
                dismissProgress();
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onColumnIdLoaded(int id) {
                // Stored as a string, e.g. id 12 becomes "12". From then on, like and comment taps
                // work.
                columnId = String.valueOf(id);
                presenter.getColumnDetail(contentId, String.valueOf(id));
            }
        });
        presenter.setDetailCallback(new ColumnCommentRepository.ColumnDetailCallback() {
            @Override
            public void onDetailFailed(String msg) {
                dismissProgress();
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onDetailLoaded(LibColumnDetail.DataBean bean) {
                dismissProgress();
                bindDetail(bean);
            }
        });

        // 点赞
        presenter.setCollectCallback(new ColumnCommentRepository.CollectCallback() {
            @Override
            public void onCollectFailed(String msg) {
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onCollectSuccess() {
                // A successful collect request is shown as a like by selecting likeIcon, which
                // also blocks further like taps.
                ToastUtils.showBlackToast(getString(R.string.basetxt_point_uccess1615));
                likeIcon.setSelected(true);
            }
        });
    }

    @Override
    public void initView() {
        // Created first because initData2 and initListeners both call methods on it.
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

        rootLayout = (RelativeLayout) findViewById(R.id.activity_column_detail);
        webProgress = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.web_c);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        likeIcon = (ImageView) findViewById(R.id.iv_zan);
        likeLayout = (LinearLayout) findViewById(R.id.ll_zan);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        // The collect button is hidden at start; the like button is what sends collectColumn.
        collectLayout.setVisibility(View.GONE);
        // The title starts empty and is filled in by bindDetail.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, "", rightText, null, rightIcon, 0, statusBar, AppConfig.themeColor);
        titleText.setTextColor(0xfff3f6f9);
        rightText.setTextColor(0xffdfdada);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);
        // Must run after webView and webProgress are found above, because it configures the first
        // and its progress callback updates the second.
        initWebSettings();
    }

    @Override
    public void onClick(View v) {
        // Taps on any of these buttons are dropped while isThrottledOne(500) returns true.
        if (!com.dorlelor.util.AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {
                closePage();
            } else if (v == shareLayout) {
                showShareDialog();
            } else if (v == likeLayout) {    // 点赞
                // A request is sent only when the icon is not yet selected and the columnId is
                // known, and there is no unlike path.
                if (!likeIcon.isSelected() && columnId != null) {
                    presenter.collectColumn(contentId, columnId);
                }
            } else if (v == commentLayout && columnId != null) {    // 评论
                // Passes both ids on; the columnId check means this only works once the column id
                // has loaded.
                ActivityLauncher.openColumnComment(activity, "columnDetail", 0, contentId, columnId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy, and releaseWebView checks for null in
        // case the view was never found.
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps back through web history and consumes the key. Only when there is
            // no history does it fall through to the default handling.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getContentView() {
        return null;
    }
}
