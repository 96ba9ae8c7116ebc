/*
 * Shows either a web address or a raw HTML string in a WebView, under a title bar and a thin
 * horizontal progress bar. initLoadingData reads the "WebUseUrl" extra into url, and rewrites it
 * through ApiEndpoints when it is the app's own address or a file: address. getContentView builds
 * the whole view tree in code. initData then sends both the title-bar back button and the system
 * back key to handleBack and calls setupWebView. setupWebView reads url, so url must already be
 * set by initLoadingData; the page title and the progress bar are then updated from the WebView
 * callbacks.
 */
package com.melnodex.model_main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.api.ApiEndpoints
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

@Route(path = "/main/SimpleShowWebAct")
class SimpleShowWebActivity : BaseActivity() {

    private lateinit var rootLayout: LinearLayout
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    /**
     * Empty until initLoadingData sets it. It holds either an address or an HTML string, and its
     * prefix decides both how it is loaded and whether the page title is shown.
     */
    private var url: String = ""

    /**
     * Returns 0 because no layout resource is used; getContentView supplies the view instead.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()

        rootLayout = CreateViewUtil.getLazyInstance().createColumnLayout(hostActivity)
        rootLayout.id = rootLayout.hashCode()

        val titleLayout = CommonTitleLayout(hostActivity)
        backButton = titleLayout.backIv
        titleView = titleLayout.titleTv

        val titleContainer = CreateViewUtil.getLazyInstance().createTitleContainer(hostActivity, titleLayout)
        rootLayout.addView(titleContainer)

        // The horizontal style makes the bar draw the custom progressDrawable set below as a fill
        // from left to right.
        progressBar = ProgressBar(hostActivity, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.id = progressBar.hashCode()

        paramsUtil.typeLinear.let { type ->
            paramsUtil.applyLayoutParamsByType(
                type,
                progressBar,
                paramsUtil.getMatchParent(),
                paramsUtil.getScaledHeight(6f),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
            )
        }

        val background = GradientDrawable().apply {
            setColor(Color.LTGRAY)
        }
        // ProgressBar sets this clip's level from progress/max, so only that share of the width is
        // shown over the grey background. For example, progress 40 of max 100 reveals the left
        // 40%.
        val progressColor = ClipDrawable(ColorDrawable(-0x9b8724), Gravity.START, ClipDrawable.HORIZONTAL)
        val progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progressColor))
        progressBar.progressDrawable = progressDrawable
        // A max of 100 matches the 0–100 scale that WebChromeClient.onProgressChanged reports.
        progressBar.max = 100
        progressBar.progress = 0

        rootLayout.addView(progressBar)

        webView = WebView(hostActivity)
        webView.id = webView.hashCode()

        paramsUtil.typeLinear.let { type ->
            paramsUtil.applyLayoutParamsByType(
                type,
                webView,
                paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
            )
        }

        rootLayout.addView(webView)
        return rootLayout
    }

    override fun initData() {
        progressBar.visibility = View.VISIBLE
        backButton.setOnClickListener(::onBackClicked)
        setupWebView()
    }

    private fun onBackClicked(v: View?) {
        handleBack()
    }

    private fun handleBack() {
        // When CommonUtils.isRepeatClick1(500) reports a repeat, the tap is ignored. Otherwise the
        // WebView steps back through its own history, and the activity closes only when there is
        // nothing to go back to.
        if (!CommonUtils.isRepeatClick1(500)) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }

        val settings = webView.settings
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.blockNetworkImage = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true

        DebugLog.error("tag", "mLoadingUrl:$url")
        if (!url.startsWith("http") && !url.startsWith("file:")) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        } else {
            webView.loadUrl(url)
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url1: String?) {
                super.onPageFinished(view, url1)
                if (view != null) {
                    // This checks the activity's url field, not the url1 the callback received. A
                    // page loaded from an HTML string therefore always gets an empty title, even
                    // after navigating to a link.
                    if (this@SimpleShowWebActivity.url.startsWith("http") || this@SimpleShowWebActivity.url.startsWith("file:")) {
                        val pageTitle = view.title
                        titleView.text = pageTitle ?: ""
                    } else {
                        titleView.text = ""
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url1: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url1, favicon)
                DebugLog.error("tag", "onPageStarted url1:${url1 ?: ""}")
            }

            // Each link with a non-null view and request is loaded in this same WebView, and
            // returning true stops the system from handling it elsewhere. Null arguments fall back
            // to the default behaviour.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (view != null && request != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.url.toString())
                    } else {
                        view.loadUrl(request.toString())
                    }
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // The bar is made visible on every progress report and hidden only at exactly 100. A
            // later navigation therefore shows it again from its new value.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
                progressBar.postInvalidate()
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            url = intent.getStringExtra("WebUseUrl") ?: ""
        }
        // Only non-empty values that are the app's own address or a file: address are rebuilt by
        // buildWebUrl. Foreign links and HTML strings are kept as they are.
        if (url.isNotEmpty() && (ApiEndpoints.getInstance().isOwnUrl(url) || url.startsWith("file:"))) {
            url = ApiEndpoints.getInstance().buildWebUrl(url)
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Teardown loads empty HTML, clears history, detaches the WebView from rootLayout and only
     * then destroys it. Any exception is printed rather than thrown, so closing the screen is not
     * interrupted.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            rootLayout.removeView(webView)
            webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
