/*
 * Hosts a web page in a WebView under a custom title bar, and lets the page or the title-bar
 * buttons trigger invite, share and save-image actions. Each page start or finish strips the query
 * from the URL and maps its last path suffix to pageType, which decides which right-hand title
 * views show and what the right icon does. Links with certain keywords are caught and turned into
 * native actions instead of page loads. Saving or sharing captures the window, crops out the web
 * area, writes a PNG on a worker thread, then either adds it to the gallery or opens a share
 * screen for the chosen channel. initVariables must run before initView, because the web view
 * loads actionUrl there, and initView must run before initData2, which sets a listener on the
 * share dialog that initView creates.
 */
package com.talvalio.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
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

import androidx.annotation.NonNull;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.FileUriUtils;
import com.zalrabex.bl.utils.FileUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RecommendActActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleRelativeLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;

    private Context context;
    /**
     * Title bar height in pixels, from 44dp; it and statusBarHeight set the top of the crop in
     * saveScreenshot.
     */
    private int titleBarHeight;
    private int screenWidth;
    private int screenBottom;
    private int statusBarHeight;
    /**
     * Height of the cropped web area, worked out once in initVariables from the screen values read
     * there.
     */
    private int webHeight;
    private String mName;
    /**
     * URL from the launching intent; initWebView loads it directly.
     */
    private String actionUrl;
    /**
     * Channel name from the share dialog; saveScreenshot maps it to a photo-share type when not
     * saving to the album.
     */
    private String shareChannel;
    /**
     * 11 to 14 for the recommend, code, gold and gift suffixes and 0 otherwise; set by the web
     * client and read by updateRightViews and onClick.
     */
    private int pageType;
    private LoadingDialog loadingDialog;
    /**
     * Cropped image written to disk; each capture replaces it.
     */
    private Bitmap screenshot;
    private String inviteText;
    private ShareDialog shareDialog;
    /**
     * Chooses what saveScreenshot does with the file; it is set on the UI thread before the worker
     * thread starts and then read on that thread.
     */
    private boolean saveToAlbum;

    private void closeActivity() {
        finish();
    }

    /**
     * Sets up the WebView and its clients, and starts loading actionUrl, so actionUrl must already
     * be set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Web content may not read local files, and active mixed HTTP content (scripts) on HTTPS
        // pages is blocked from API 21, while HTTP images still load.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(actionUrl);
        // The clients are attached after loadUrl is called but in the same UI-thread turn, so they
        // are in place before the first page callbacks arrive.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("tag", "finish url1:" + url);
                if (!TextUtils.isEmpty(url) && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                LogUtils.e("tag", "finish url2:" + url);
                if (url.endsWith("recommend")) {
                    pageType = 11;
                } else if (url.endsWith("code")) {
                    pageType = 12;
                } else if (url.endsWith("gold")) {
                    pageType = 13;
                } else if (url.endsWith("gift")) {
                    pageType = 14;
                } else {
                    pageType = 0;
                }
                updateRightViews();

                webView.getContentHeight();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.e("tag", "onPageStarted url1:" + url);
                // Uses the same mapping as onPageFinished, so the title bar changes as soon as
                // navigation begins instead of waiting for the page to load.
                if (!TextUtils.isEmpty(url) && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                LogUtils.e("tag", "onPageStarted url2:" + url);
                if (url.endsWith("recommend")) {
                    pageType = 11;
                } else if (url.endsWith("code")) {
                    pageType = 12;
                } else if (url.endsWith("gold")) {
                    pageType = 13;
                } else if (url.endsWith("gift")) {
                    pageType = 14;
                } else {
                    pageType = 0;
                }
                updateRightViews();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("tag", "url action:" + url);
                if (url.contains("more_invitation")) {
                    showInviteDialog();
                } else if (url.contains("to_cash")) {
                    ActivityLauncher.openCoinPurse(context, "recommendAct", 0, false);
                } else if (url.contains("save_photo")) {
                    // Storage permission is asked for only when it is not already granted; saving
                    // then runs only if every requested permission was granted.
                    if (!PermissionHelper.instance.isStorageGroupGranted(context)) {
                        PermissionHelper.instance.requestStorage(context, new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) {
                                    // The callback thread is not assumed, so the save is posted to
                                    // the UI thread, where saveOrShareScreenshot shows the loading
                                    // dialog.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveOrShareScreenshot(true);
                                        }
                                    });
                                } else {
                                    ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
                                }
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
                                // When the user has denied for good, the app settings permission
                                // screen is opened so the permission can be granted there.
                                if (never) {
                                    XXPermissions.startPermissionActivity(context, permissions);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveOrShareScreenshot(true);
                            }
                        });
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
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
     * Child views are removed before destroy; this runs from onDestroy.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Runs on a worker thread started by saveOrShareScreenshot, and every path ends by dismissing
     * the loading dialog on the UI thread.
     */
    private void saveScreenshot() {
        View dView = getWindow().getDecorView();
        // Views must be drawn on the UI thread, so the capture is wrapped in a FutureTask, posted
        // with runOnUiThread, and get() blocks this worker until the UI thread has run it.
        FutureTask<Bitmap> capture = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                dView.setDrawingCacheEnabled(true);
                dView.buildDrawingCache();
                Bitmap cache = dView.getDrawingCache();
                // The drawing cache is copied to a separate immutable ARGB_8888 bitmap so that
                // later cache rebuilds do not change the captured image.
                return cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
            }
        });
        runOnUiThread(capture);
        Bitmap bitmap = null;
        try {
            bitmap = capture.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            try {
                // Crop the web content area below the status bar and title bar
                screenshot = Bitmap.createBitmap(screenWidth, webHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                Paint paint = new Paint();
                // The source rectangle and the target have the same size, so the copy is one to
                // one; e.g. screenBottom 2000, status bar 60 and title bar 132 copy rows 192 to
                // 2000 into a 1808-row bitmap.
                canvas.drawBitmap(bitmap, new Rect(0, statusBarHeight + titleBarHeight, screenWidth, screenBottom),
                        new Rect(0, 0, screenWidth, webHeight), paint);

                //路径
                String path = FileUtils.getExternalFilesPath(context) + ProjectConfig.getInstance().getSettings().getSaveDirName();
                File filePath = new File(path);
                if (!filePath.exists()) {
                    // mkdir makes only the last directory, so the external files path above it
                    // must already exist.
                    filePath.mkdir();
                }
                FileOutputStream fos;
                // The name is "recommend" plus the current time in milliseconds, with no
                // extension, so captures in different milliseconds do not overwrite each other.
                String imgName = "recommend" + String.valueOf(System.currentTimeMillis());
                File file = new File(filePath, imgName);
                try {
                    // A file left with the same name is deleted and the file is created again
                    // empty; a failure here is only logged and the stream open below then decides
                    // whether the save fails.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                if (saveToAlbum) {
                    //保存到相册
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imgName, null);
                    Uri contentUri = FileUriUtils.getUriForFile(this, file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showBlackToast(getString(R.string.basetxt_save_sussfully1715));
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    //打开分享面板
                    String finalPath1 = file.getAbsolutePath();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // Each known channel is mapped to its matching photo-share type with
                            // the file path; an empty or unknown channel opens nothing, though the
                            // loading dialog is still dismissed.
                            if (!TextUtils.isEmpty(shareChannel)) {
                                if (AppUtils.isEqualOrBothEmpty("share_weixin", shareChannel)) {
                                    ActivityLauncher.openShare(((Activity) context), "share_weixin_photo", "", "", "", finalPath1, 0);
                                } else if (AppUtils.isEqualOrBothEmpty("share_pengyouquan", shareChannel)) {
                                    ActivityLauncher.openShare(((Activity) context), "share_pengyouquan_photo", "", "", "", finalPath1, 0);
                                } else if (AppUtils.isEqualOrBothEmpty("share_weibo", shareChannel)) {
                                    ActivityLauncher.openShare(((Activity) context), "share_weibo_photo", "", "", "", finalPath1, 0);
                                } else if (AppUtils.isEqualOrBothEmpty("share_qq", shareChannel)) {
                                    ActivityLauncher.openShare(((Activity) context), "share_qq_photo", "", "", "", finalPath1, 0);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_save_failed1115));
                        loadingDialog.dismiss();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed capture is reported only when saving to the album; when sharing,
                    // the dialog just closes.
                    if (saveToAlbum) {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_save_failed1115));
                    }
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * The default case hides both right views and leaves the title text as it is; 11 and 12 show
     * the icon, 13 shows the text, and 14 shows neither.
     */
    private void updateRightViews() {
        switch (pageType) {
            default:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                break;
            case 11:
            case 12:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.basetxt_recommeourtesy2112));
                break;
            case 13:
                rightText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.basetxt_bounty_awarded2315));
                break;
            case 14:
                rightText.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.basetxt_exclusias_gift2415));
                break;
        }
    }

    private void showInviteDialog() {
        // Nothing is shown while inviteText is empty.
        if (!TextUtils.isEmpty(inviteText)) {
            MessageDialog inviteDialog = new MessageDialog(this);
            inviteDialog.setTitle(getString(R.string.basetxt_your_innerated4627));
            inviteDialog.setMessage(inviteText, 0xff999999);
            inviteDialog.setLeftButton(getString(R.string.recommend_to_qq));
            inviteDialog.setRightButton(getString(R.string.basetxt_wechat_paste1215));
            inviteDialog.setCancelable(true);
            inviteDialog.setListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onLeft() {
                    //复制到剪贴板
                    AppUtils.copyTextToClipboard(context, ProjectConfig.getInstance().getSettings().getClipboardLabel(), inviteText);
                    //跳转至qq
                    AppUtils.launchActivityByComponent(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", getString(R.string.to_qq_fail));
                }

                @Override
                public void onRight() {
                    //复制到剪贴板
                    AppUtils.copyTextToClipboard(context, ProjectConfig.getInstance().getSettings().getClipboardLabel(), inviteText);
                    AppUtils.launchActivityByComponent(context, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI", getString(R.string.basetxt_unable__wechat6660));
                }
            });
            inviteDialog.show();
        }
    }

    /**
     * Sets the mode and shows the loading dialog on the calling thread, which must be the UI
     * thread, then moves the capture and file work to a new thread.
     */
    private void saveOrShareScreenshot(boolean save) {
        saveToAlbum = save;
        String loadingMessage = save ? getString(R.string.basetxt_picturervation2018) : getString(R.string.basetxt_sharing_jump1218);
        loadingDialog.showMessage(loadingMessage);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveScreenshot();
            }
        }).start();
    }

    /**
     * No view is built here; the layout comes from getContentLayoutId.
     */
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
        context = this;
        // With 44dp at a density of 3, titleBarHeight is 132 px; webHeight is then screenBottom
        // minus the status bar and this value.
        titleBarHeight = DensityUtils.dpToPx(this, 44.0F);
        screenWidth = AppConfig.screenWidth;
        screenBottom = AppConfig.screenBottom;
        statusBarHeight = AppConfig.statusBarHeight;
        webHeight = screenBottom - statusBarHeight - titleBarHeight;

        Intent intent = getIntent();
        // Without an intent both extras stay null; initView turns a null mName into an empty
        // title.
        if (intent != null) {
            actionUrl = intent.getStringExtra("actionUrl");
            mName = intent.getStringExtra("mName");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Share taps within 500 ms of an earlier throttled action are ignored, and an empty
        // channel name starts no capture.
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String name) {
                if (!AppUtils.isThrottledOne(500)) {
                    shareChannel = name;
                    if (!TextUtils.isEmpty(shareChannel)) {
                        saveOrShareScreenshot(false);
                    }
                }
            }
        });

    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRelativeLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web_c);
        // mName is passed as the title text below, so null is replaced by an empty string.
        if (TextUtils.isEmpty(mName)) {
            mName = "";
        }
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, mName, rightText, getString(R.string.basetxt_earn_a_reward139),
                rightIcon, R.drawable.jpfenxiang, statusBarView, AppConfig.titleRootMargin);
        rightText.setTextColor(0xff6caffd);
        // Both right views start hidden until the first page callback sets pageType and calls
        // updateRightViews.
        rightText.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);

        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRelativeLayout.setBackgroundColor(ViewBinder.defaultColor);

        LogUtils.e("tag", "name:" + mName + "  url:" + actionUrl);

        // Created here so that initData2 can set its listener, which needs this to run first.
        shareDialog = new ShareDialog(context);
        initWebView();
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the 500 ms throttle are ignored.
        if (!AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {
                // The back arrow steps back through web history first and closes the screen only
                // when there is no page to return to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }
            } else if (v == rightIcon) {
                // Only pageType 11 and 12 give the right icon an action; other types do nothing,
                // and in those the icon is hidden anyway.
                switch (pageType) {
                    case 11:
                        showInviteDialog();
                        break;
                    case 12:
                        shareDialog.showDialog();
                        break;
                }
            } else if (v == rightText) {
                // The right text only steps back in history and never closes the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        // The share dialog is dismissed and dropped after the web view is destroyed.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes back through web history before the normal back handling
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
