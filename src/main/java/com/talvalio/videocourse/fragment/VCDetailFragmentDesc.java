/*
 * Shows a course introduction in a NestedScrollWebView. loadContent fills it either by loading a
 * page address or by rendering the given text as HTML. onViewCreated finds and configures the web
 * view, and loadContent does nothing before that. onDestroy tears the web view down.
 */
package com.talvalio.videocourse.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorlelor.views.view_common.NestedScrollWebView;
import com.talvalio.R;

/**
 * 课程详情-简介
 */

public class VCDetailFragmentDesc extends Fragment{
    private NestedScrollWebView webView;
    private Context context;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);//设置允许访问文件数据
        // Every load goes to the network instead of using cached copies, so reopened content is
        // fetched again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // DOM storage is enabled alongside JavaScript for pages that use web storage.
        settings.setDomStorageEnabled(true);
        // Mixed content modes exist only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // With a WebViewClient set and the default override result of false, links open inside
        // this web view instead of an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getContentHeight();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public static VCDetailFragmentDesc newInstance() {
        return new VCDetailFragmentDesc();
    }

    public void loadContent(String content) {
        if (webView != null) {
            // Text starting with an http or https scheme is treated as a page address; anything
            // else is rendered as markup.
            if (content.startsWith("http://") || content.startsWith("https://")) {
                webView.loadUrl(content);
            } else {
                // Newlines become <br> so line breaks in plain text survive HTML rendering; for
                // example "a\nb" shows as two lines.
                content = content.replace("\n", "<br>");
                // With a null base URL, relative links in the markup have nothing to resolve
                // against.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_vc_detail_desc, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment whose view was never created; child views are removed
        // before the web view is destroyed.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (NestedScrollWebView) view.findViewById(R.id.ns_wv);
        setupWebView();
    }
}
