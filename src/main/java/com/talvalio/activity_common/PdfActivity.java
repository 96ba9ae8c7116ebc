/*
 * Shows the PDF named by the "pdfFileUrl" intent extra in a RemotePDFViewPager with a
 * "current/total" page indicator, and can copy the file into the app's external files folder.
 * initView builds the title bar and, only when an address is present, the pager plus a looping
 * loading animation. k hides the loading state, installs a PDFPagerAdapter and stores the local
 * file path that saving and onDestroy use; onFailure shows the failure layout instead. Saving from
 * the title bar's right text first checks storage permission, then free space, then calls
 * saveFile.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.util.device.FileUtils;
import com.talvalio.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * ARouter route path under which this activity is opened.
 */
@Route(path = "/appsub/JPPdfAct")
public class PdfActivity extends BaseNActivity implements es.voghdev.pdfviewpager.library.a.a_2.a_3, View.OnClickListener {

    private Context context;

    LinearLayout titleRoot;
    View statusBarView;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;
    TextView titleText;
    ImageView titleIcon;
    RelativeLayout contentRoot;
    private TextView pageIndicator;
    private LinearLayout loadFailLayout;
    /**
     * Null or empty means no pager is created and the failure layout is shown.
     */
    private String pdfUrl;

    private ImageView loadingIcon;
    private AnimationDrawable loadingAnimation;
    private RemotePDFViewPager pdfViewPager;
    private PDFPagerAdapter pdfAdapter;

    /**
     * Set by k from its second argument; it is the source path given to saveFile and the path
     * deleted in onDestroy, and saving does nothing while it is empty.
     */
    private String fileName;

    private int pageCount;

    /**
     * One-based, so the first indicator text reads "1/N" before any page change.
     */
    private int currentPage = 1;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            pdfUrl = intent.getStringExtra("pdfFileUrl");
        }
    }

    @Override
    public void initListeners() {
        // 没有pdf地址时不会创建pdfViewPager
        if (pdfViewPager == null) {
            return;
        }
        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so position 2 of a 10-page file shows "3/10".
                currentPage = position + 1;
                String txt = currentPage + "/" + pageCount;
                pageIndicator.setText(txt);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData2() {
        // Back icon and save text both go to onClick, which tells them apart by identity.
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        new LoadingDialog(this);
        titleRoot = (LinearLayout) this.findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) this.findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) this.findViewById(R.id.iv_left);
        leftText = (TextView) this.findViewById(R.id.tv_left);
        rightIcon = (ImageView) this.findViewById(R.id.iv_right);
        rightText = (TextView) this.findViewById(R.id.tv_right);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        titleIcon = (ImageView) this.findViewById(R.id.iv_title);
        contentRoot = (RelativeLayout) this.findViewById(R.id.rl_content_root);
        pageIndicator=(TextView)this.findViewById(R.id.tv_cur_page);
        loadFailLayout = (LinearLayout) this.findViewById(R.id.ll_load_fail);
        loadingIcon = (ImageView) this.findViewById(R.id.iv_loading);
        // Hidden until k knows the page count.
        pageIndicator.setVisibility(View.GONE);

        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, titleText,
                getString(R.string.preview), rightText, getString(R.string.basetxt_preservation126), rightIcon, 0,
                statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);

        loadingIcon.setImageResource(com.talletia.zgtclive.R.drawable.n_loading_anim);
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        // setOneShot(false) makes the frame animation loop until hideLoading stops it.
        loadingAnimation.setOneShot(false);

        if (TextUtils.isEmpty(pdfUrl)) {
            loadFailLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            // INVISIBLE keeps the save text's space in the title bar but hides it, since there is
            // nothing to save.
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            pdfViewPager = new RemotePDFViewPager(context, pdfUrl, this);
            // Inserted at index 0 so the loading icon, indicator and failure layout from the XML
            // are drawn over the pager.
            contentRoot.addView(pdfViewPager,0);
            showLoading();
        }

    }

    private void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        // Start only when not already running, so repeated calls do not restart the animation.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        loadingIcon.setVisibility(View.GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * Copies the file at filePath into the app's external files folder under ExampleStudio/BanShu
     * with the given fileName, and shows either the saved path or a failure toast.
     */
    public void saveFile(String filePath, String fileName) {
        try {
            File file = new File(filePath);
            // When the source file does not exist nothing is saved and no toast is shown.
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(filePath);
                String dir = "ExampleStudio" + File.separator + "BanShu";

                File f = FileUtils.saveStreamToFile(com.zalrabex.bl.utils.FileUtils.getExternalFilesPath(context),
                        dir, fileName, inputStream);
                // A null or missing result from saveStreamToFile counts as failure, just like an
                // exception below.
                if (f != null && f.exists()) {
                    String showStr = context.getString(R.string.file_save_to) + f.getPath();
                    ToastUtils.showBlackToast(showStr);
                } else {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_save_failure1212));
                }
            }
        } catch (Exception e) {
            ToastUtils.showBlackToast(context.getString(R.string.basetxt_save_failure1212));
            e.printStackTrace();
        }
    }

    @Override
    public void g(int progress, int total) {

    }

    @Override
    public void k(String path, String fileName) {
        hideLoading();
        // The adapter gets only the last path segment of path, produced by getFileName.
        pdfAdapter = new PDFPagerAdapter(context, getFileName(path));
        pdfViewPager.setAdapter(pdfAdapter);
        this.fileName = fileName;
        pageCount=pdfAdapter.getCount();
        // A count of 0 leaves the indicator hidden instead of showing "1/0".
        if(pageCount>0){
            pageIndicator.setVisibility(View.VISIBLE);
            String txt = currentPage + "/" + pageCount;
            pageIndicator.setText(txt);
        }else{
           pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Hides the loading icon and shows the failure layout.
        hideLoading();
        loadFailLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == leftIcon) {
            finish();
        } else if (v == rightText) {
            savePdf();
        }
    }

    private void savePdf() {
        PermissionHelper permissionHelper = PermissionHelper.instance;
        // With permission already granted the save runs at once; otherwise it runs only if the
        // request grants every asked permission.
        if (permissionHelper.isStorageGroupGranted(context)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The copy runs only with enough free space and after k has stored a non-empty
                    // fileName.
                    if (FileUtils.isSpaceEnough(context)) {
                        if (!TextUtils.isEmpty(fileName)) {
                            saveFile(fileName, getFileName(pdfUrl));
                        }
                    } else {
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_insuff_space2621));
                    }
                }
            });
        } else {
            permissionHelper.requestStorage(context, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    // all is false when only part of the request was granted, which is treated
                    // like a denial.
                    if (all) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (FileUtils.isSpaceEnough(context)) {
                                    if (!TextUtils.isEmpty(fileName)) {
                                        saveFile(fileName, getFileName(pdfUrl));
                                    }
                                } else {
                                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_insuff_space2621));
                                }
                            }
                        });
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.permission_no_need_storage));
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean never) {
                    ToastUtils.showBlackToast(getString(R.string.permission_no_need_storage));
                    // never marks a permanent denial, so the denied list is handed to
                    // XXPermissions.startPermissionActivity to let the user grant it there.
                    if (never) {
                        XXPermissions.startPermissionActivity(context, permissions);
                    }
                }
            });
        }
    }

    private String getFileName(String path) {
        // Returns the text after the last '/', so "docs/2/a.pdf" gives "a.pdf"; with no '/'
        // lastIndexOf returns -1 and the whole string comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfAdapter != null)
            pdfAdapter.b();
        // Deletes the local file path stored by k.
        FileUtils.deleteRecursively(fileName);
    }
}
