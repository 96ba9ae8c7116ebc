/*
 * Opens the page given by the "actionUrl" extra in an in-app WebView, under a title bar whose text
 * starts as the "mName" extra and changes to the page's own title once the page has loaded.
 * initVariables reads the extras, and initView binds the views and calls initWebView. initWebView
 * configures the settings, starts the load and attaches clients that handle the title and the
 * progress bar. The back key walks the WebView history before leaving, and onDestroy releases the
 * WebView.
 */
package com.talvalio.activity_common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;

public class ShowWebActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Both come from the intent; initView turns a missing pageName into an empty string.
     */
    private String pageName, actionUrl;
    private LinearLayout contentLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;// 状态条
    private RelativeLayout titleLayout;
    private ImageView leftIcon, rightIcon;
    private TextView titleText, leftText, rightText;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * The back arrow closes the activity outright; only the hardware back key steps through page
     * history first.
     */
    private void goBack() {
        finish();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_show_web;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            actionUrl = intent.getStringExtra("actionUrl");
            pageName = intent.getStringExtra("mName");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.activity_show_web);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.web_c);

        // A missing name becomes empty, so the title bar shows nothing until the page supplies its
        // own title.
        if (TextUtils.isEmpty(pageName)) {
            pageName = "";
        }
        LogUtils.e("tag", "actionUrl:" + actionUrl + "  mName:" + pageName);
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, pageName, rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        // 初始化webView的一些属性
        initWebView();
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) {
            goBack();
        }
    }

    /**
     * 初始化WebView控件
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings web = webView.getSettings();
        // All three file-access switches are off, so the page cannot read local files or, through
        // file URLs, reach other origins.
        web.setAllowFileAccess(false);//不允许访问本地文件
        web.setAllowFileAccessFromFileURLs(false);
        web.setAllowUniversalAccessFromFileURLs(false);
        // Pages always come from the network, never from the
        // cache.
        web.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式,也就是加载页面的方式
        // JavaScript and DOM storage are enabled for pages that run scripts or use localStorage.
        web.setJavaScriptEnabled(true);//说明支持js
        web.setDomStorageEnabled(true);//设置适应Html5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps an https page from running http scripts, as a browser does. The setting exists
            // only from API 21, hence the version check.
            web.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(actionUrl);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient() {// 覆盖shouldOverrideUrlLoading 方法，使页面在当前WebView中显示
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 获取webView中的标题
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default, false, lets the WebView load the new URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on every update, so each new navigation shows it again,
                // and it is hidden once progress reaches 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 释放webView
     */
    private void releaseWebView() {
        if (webView != null) {
            // Child views are removed before destroy; the WebView must not be used after this
            // call.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the base class has finished its own teardown.
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键的时候不是直接结束该Activity,而是返回上一个页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
