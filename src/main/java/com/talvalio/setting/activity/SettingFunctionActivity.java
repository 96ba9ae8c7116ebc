/*
 * Hosts four settings screens in one activity: cache cleanup, help and feedback, the statement
 * page and the about page, with the mode chosen by the int "pagerType" intent extra. initVariables
 * reads that mode and initView uses it to show one section, set the title and fill the company and
 * version labels. initData2 routes clicks to onClick, which dispatches by view identity. On every
 * start, updateCache(0) sums three cache directories on a worker thread, and a click on
 * otherCacheItem runs updateCache(1) to delete them. Both actions report back through the
 * main-thread handler.
 */
package com.talvalio.setting.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.app.AppContextHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkUtil;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.valtarex.UserInfoUtil;

import java.io.File;

/**
 * Registered under this ARouter path so the page can be opened by path string; it reads its mode
 * from the intent's "pagerType" extra.
 */
@Route(path = "/appsub/setting/SettingFunction")
public class SettingFunctionActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * 界面传过来类型
     * 0是清理缓存，1是帮助与反馈，2是免责声明，3是关于我们
     */
    private int pagerType;
    private LinearLayout rootLayout, titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private LinearLayout companyTagLayout;
    private TextView companyNameText;
    private TextView companyWebText;
    //缓存
    private LinearLayout cacheLayout;
    private RelativeLayout bookCacheItem;
    private TextView bookCacheText;
    private RelativeLayout classCacheItem;
    private TextView classCacheText;
    private RelativeLayout videoCacheItem;
    private TextView videoCacheText;
    /**
     * Of the cache size labels, only otherCacheText is ever written; it shows the total of all
     * three scanned locations.
     */
    private RelativeLayout otherCacheItem;
    private TextView otherCacheText;
    //帮助与反馈
    private RelativeLayout helpFeedbackItem;
    private RelativeLayout teachItem;
    private RelativeLayout classItem;
    private RelativeLayout lessonPlanItem;
    private RelativeLayout lectureItem;
    private RelativeLayout practiceItem;
    private RelativeLayout onlineItem;
    private RelativeLayout accountItem;
    private TextView feedbackText;
    //免责声明
    private RelativeLayout statementItem;
    private RelativeLayout copyrightItem;
    //关于我们
    private RelativeLayout aboutItem;
    private TextView versionText;
    private RelativeLayout useTermsItem, privacyItem, contactItem;

    /**
     * Reentry guard for updateCache; it is set before the worker starts and cleared in its finally
     * block, so a scan or delete that throws still releases it.
     */
    private boolean isCache = false;//是否正在处理缓存
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, which is the
     * main thread for an activity, so every post below runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * 计算（action为0）或清理（action为1）缓存
     */
    private void updateCache(final int action) {
        // A second request while one is running is dropped, not queued; for example, tapping clear
        // during the initial size scan does nothing.
        if (isCache) {
            return;
        }
        isCache = true;
        // The progress indicator is shown on the calling thread before the worker starts; the
        // worker's finally block always posts its dismissal.
        showProgressCancelable(getString(R.string.basetxt_scan_in712), false);
        // The file walks and deletions run off the UI thread, and views are touched only through
        // handler.post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (action == 0) {
                        // Three locations are measured: the configured cache dir under the app's
                        // storage path, the same dir name under the app cache path, and the
                        // external "NBCache" directory.
                        long sdCacheSize = 0;
                        String sdPath = FileUtils.getAppPathOf(ProjectConfig.getInstance().getSettings().getCacheDirName());
                        // A missing directory leaves its size at 0 rather than failing the scan.
                        if (FileUtils.fileExists(sdPath)) {
                            sdCacheSize = FileUtils.getFolderSize(new File(sdPath));
                        }
                        LogUtils.i("localm", "sd卡缓存" + sdCacheSize);
                        long localCacheSize = 0;
                        String appPath = FileUtils.getCacheFilePath(AppContextHolder.context, ProjectConfig.getInstance().getSettings().getCacheDirName());
                        if (FileUtils.fileExists(appPath)) {
                            localCacheSize = FileUtils.getFolderSize(new File(appPath));
                        }
                        LogUtils.i("localm", "本地缓存" + localCacheSize);
                        // No existence check comes before this measure; the directory is obtained
                        // from getOrCreateExternalDir.
                        long cacheSize = FileUtils.getFolderSize(FileUtils.getOrCreateExternalDir(AppContextHolder.context, "NBCache"));
                        LogUtils.i("localm", "缓存文件内的缓存：" + cacheSize);

                        // The sizes are summed as longs, then widened to double for
                        // formatFileSize; for example, 1048576 + 524288 + 0 gives 1572864.0.
                        double allCache = sdCacheSize + localCacheSize + cacheSize;
                        final String fileSizeText = FileUtils.formatFileSize(allCache);
                        LogUtils.i("localm", "最终缓存" + fileSizeText + "数字" + allCache);
                        // The formatted text is built on the worker and only the setText is
                        // posted; the null check guards the view field.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (otherCacheText != null) {
                                    otherCacheText.setText(fileSizeText);
                                }
                            }
                        });
                    } else if (action == 1) {
                        // The deletes cover the same three locations that action 0 measures, so
                        // the cleared state matches what the label counted.
                        FileUtils.deleteRecursively(FileUtils.getAppPathOf(ProjectConfig.getInstance().getSettings().getCacheDirName()));
                        FileUtils.deleteRecursively(FileUtils.getCacheFilePath(AppContextHolder.context, ProjectConfig.getInstance().getSettings().getCacheDirName()));
                        FileUtils.deleteRecursively(FileUtils.getOrCreateExternalDir(AppContextHolder.context, "NBCache").getPath());
                        // After deleting, the label is set to the formatted value of 0.0 without
                        // measuring the directories again.
                        final String sizeText = FileUtils.formatFileSize(0.0);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (otherCacheText != null) {
                                    otherCacheText.setText(sizeText);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failure is only printed; the finally block still clears the guard and
                    // dismisses the progress.
                    e.printStackTrace();
                } finally {
                    // The flag is reset on the worker thread before the dismissal is posted, so a
                    // new request can start before the dialog closes.
                    isCache = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting_function;
    }

    /**
     * A null intent or a missing extra leaves pagerType at 0, which selects the cache page.
     */
    @Override
    public void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            pagerType = intent.getIntExtra("pagerType", 0);
        }
    }

    /**
     * Starts the cache size scan for every pagerType, not only the cache page, so the total is
     * computed each time the page opens.
     */
    @Override
    public void initListeners() {
        updateCache(0);
    }

    /**
     * Every registered view routes to onClick, which picks the action by comparing view
     * references.
     */
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        bookCacheItem.setOnClickListener(this);
        classCacheItem.setOnClickListener(this);
        videoCacheItem.setOnClickListener(this);
        otherCacheItem.setOnClickListener(this);
        teachItem.setOnClickListener(this);
        classItem.setOnClickListener(this);
        lessonPlanItem.setOnClickListener(this);
        lectureItem.setOnClickListener(this);
        practiceItem.setOnClickListener(this);
        onlineItem.setOnClickListener(this);
        accountItem.setOnClickListener(this);
        copyrightItem.setOnClickListener(this);
        useTermsItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
    }

    /**
     * Relies on pagerType already being set by initVariables; it also fills the company tag, the
     * mode-specific section, the title bar and the version line.
     */
    @Override
    public void initView() {
        rootLayout = findViewById(R.id.activity_setting_function);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        //清理缓存
        cacheLayout = findViewById(R.id.ll_cache);
        bookCacheItem = findViewById(R.id.rl_book_cache);
        bookCacheText = findViewById(R.id.tv_book_cache_num);
        classCacheItem = findViewById(R.id.rl_class_cache);
        classCacheText = findViewById(R.id.tv_class_cache_num);
        videoCacheItem = findViewById(R.id.rl_video_cache);
        videoCacheText = findViewById(R.id.tv_video_cache_num);
        otherCacheItem = findViewById(R.id.rl_other_cache);
        otherCacheText = findViewById(R.id.tv_other_cache_num);
        //帮助与反馈
        helpFeedbackItem = findViewById(R.id.rl_help_feedback);
        teachItem = findViewById(R.id.rl_teach);
        classItem = findViewById(R.id.rl_class);
        lessonPlanItem = findViewById(R.id.rl_lesson_plan);
        lectureItem = findViewById(R.id.rl_lecture);
        practiceItem = findViewById(R.id.rl_practice);
        onlineItem = findViewById(R.id.rl_online);
        accountItem = findViewById(R.id.rl_account);
        feedbackText = findViewById(R.id.tv_feedback);
        //免责声明
        statementItem = findViewById(R.id.rl_statement);
        copyrightItem = findViewById(R.id.rl_copyright_state);
        //关于我们
        aboutItem = findViewById(R.id.rl_about);
        versionText = findViewById(R.id.tv_app_version);
        useTermsItem = findViewById(R.id.rl_use_terms);
        privacyItem = findViewById(R.id.rl_privacy_policy);
        contactItem = findViewById(R.id.rl_contact_us);

        companyTagLayout = findViewById(R.id.ll_company_tag);
        companyNameText = findViewById(R.id.tv_company_name);
        companyWebText = findViewById(R.id.tv_company_web);
        String companyName = getString(R.string.app_company_name);
        String webText = getString(R.string.app_company_web);
        // Both strings must be non-empty to show the company block; if either is empty, the layout
        // and both labels are hidden together.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(webText)) {
            companyTagLayout.setVisibility(View.GONE);
            companyNameText.setVisibility(View.GONE);
            companyWebText.setVisibility(View.GONE);
        } else {
            companyTagLayout.setVisibility(View.VISIBLE);
            companyNameText.setVisibility(View.VISIBLE);
            companyWebText.setVisibility(View.VISIBLE);
            companyNameText.setText(companyName);
            companyWebText.setText(webText);
        }

        String titleStr = "";
        // Exactly one of the four sections is made visible. For example, pagerType 2 shows
        // statementItem with the statement title. A value outside 0 to 3 leaves titleStr empty and
        // every section at its layout default.
        switch (pagerType) {
            case 0:
                titleStr = getString(R.string.basetxt_clean_ucaching1612);
                cacheLayout.setVisibility(View.VISIBLE);
                helpFeedbackItem.setVisibility(View.GONE);
                statementItem.setVisibility(View.GONE);
                aboutItem.setVisibility(View.GONE);
                break;
            case 1:
                titleStr = getString(R.string.basetxt_help_aneedback1715);
                cacheLayout.setVisibility(View.GONE);
                helpFeedbackItem.setVisibility(View.VISIBLE);
                statementItem.setVisibility(View.GONE);
                aboutItem.setVisibility(View.GONE);
                break;
            case 2:
                titleStr = getString(R.string.app_statement);
                cacheLayout.setVisibility(View.GONE);
                helpFeedbackItem.setVisibility(View.GONE);
                statementItem.setVisibility(View.VISIBLE);
                aboutItem.setVisibility(View.GONE);
                break;
            case 3:
                titleStr = getString(R.string.basetxt_about56);
                cacheLayout.setVisibility(View.GONE);
                helpFeedbackItem.setVisibility(View.GONE);
                statementItem.setVisibility(View.GONE);
                aboutItem.setVisibility(View.VISIBLE);
                break;

        }
        // Binds the title bar with the back-arrow drawable on the left, titleStr as the title,
        // null texts and 0 for the right icon, and gives the status bar view
        // AppConfig.statusBarHeight.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, titleStr, rightText, null, rightIcon, 0,
                statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);

        // Builds the label as app name, a space, "v" and the version name; a name "Notes" with
        // version "2.3.1" gives "Notes v2.3.1".
        String name = getString(R.string.app_name);
        String version = "v" + NetworkUtil.getVersionName(this);
        String ver = name + " " + version;
        versionText.setText(ver);
    }

    @Override
    public View getContentView() {
        // Returns null while getContentLayoutId supplies the layout resource.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Whenever the throttle check with 500 reports true, the click is ignored before any
        // branch runs.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (view == leftIcon) {
            finish();
        } else if (view == otherCacheItem) {
            //点击清理缓存
            updateCache(1);
        } else if (view == useTermsItem) {
            // The terms and privacy branches fetch their protocol URL from UserInfoUtil and open
            // it in the web page under the source tag "settingFunction" with a localized title.
            String protocol = UserInfoUtil.getInstanceLazy().getServiceProtocol();
            ActivityLauncher.openShowWeb(this, "settingFunction", 0, getString(R.string.basetxt_terms_of_use1212), protocol);
        } else if (view == privacyItem) {
            String protocol = UserInfoUtil.getInstanceLazy().getPrivacyProtocol();
            ActivityLauncher.openShowWeb(this, "settingFunction", 0, getString(R.string.basetxt_privacyreement1712), protocol);
        }
    }
}
