/*
 * Shows one textbook's details. It reads the book id and an optional title from the launching
 * Intent, builds two BookDetailFragment tabs keyed by that id, then asks TeachContentManager for
 * the detail and fills the header when the callback arrives. The lock flags in the response choose
 * between the normal detail layout and an unlock panel. That panel moves between locked, success
 * and failure states, driven by the QR scan handler's callback, and scan results reach that
 * handler through onActivityResult. bindBookDetail writes bookName and relationGoodsId, which
 * setLockedView, showLockedState and the shop button read later.
 */
package com.talvalio.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.cm.models.LibTeachTextBookDetail;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.dorlelor.views.view_common.NewNestedLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.QrScanHandler;
import com.talvalio.R;
import com.talvalio.book.fragment.BookDetailFragment;
import com.talvalio.manager_common.TeachContentManager;
import com.talvalio.router.CommodityRouter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Book detail page: top summary area plus a bottom reading / locked area,
 * with {@link BookDetailFragment} tabs below.
 */
public class BookDetailActivity extends BaseFActivity implements View.OnClickListener {

    /**
     * Set to this activity in readIntentExtras and stays null until then, which is why that method
     * must run before initViews builds the LoadingDialog with it.
     */
    private Context context;
    /**
     * Replaced by the Intent's "title" extra, which can be null when missing; initViews swaps a
     * null or empty value for a default string, and setLockedView falls back to it when the book
     * has no name.
     */
    private String title = "";

    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private NewNestedLayout detailLayout;
    private RelativeLayout headContent;
    private ImageView bookCover;
    private ImageView lockTag;
    private TextView bookTitle;
    private TextView bookDesc;

    private ExpandableTextView expandableDesc;
    private TextView sourceText;
    private TextView expandText;

    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;
    private String[] tabTitles;
    /**
     * Holds one fragment per entry of tabTitles, rebuilt by setupViewPager; the pager adapter
     * reads this list directly instead of keeping its own copy.
     */
    private List<BookDetailFragment> fragments = new ArrayList<>();

    private RelativeLayout unlockRoot;
    private LinearLayout bookMsgLayout;
    private ImageView unlockCover;
    private TextView unlockTitle;
    private TextView unlockDesc;

    private LinearLayout successLayout;
    private TextView successName;

    private LinearLayout failLayout;
    private TextView failName;
    private LinearLayout failHelpLayout;

    private RelativeLayout bottomLayout;
    private LinearLayout openLockRoot;
    private LinearLayout openLockShop;
    private LinearLayout openLockLayout;
    private TextView openLockText1;
    private TextView openLockText2;
    private TextView toStudyText;

    private TextView unlockFailReason;

    private TeachContentManager bookManager;
    private LoadingDialog loadingDialog;
    private QrScanHandler unlockHelper;
    /**
     * Comes from the "bookId" extra and is 0 when the extra or the Intent is absent; it is sent as
     * a string both to each tab fragment and to the detail request.
     */
    private int bookId;
    /**
     * Written by bindBookDetail, as an empty string when the server gives no name, and read by
     * setLockedView to title the page.
     */
    private String bookName;

    /**
     * Goods id linked to this book (0 means no shop item).
     */
    private int relationGoodsId;

    /**
     * The steps run in a fixed order: readIntentExtras sets context, title, bookId and tabTitles
     * that the rest use; initViews creates the manager, dialog and scan handler that bindListeners
     * registers callbacks on; the request goes out last, once its listener is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        readIntentExtras();
        initViews();
        setupViewPager();
        bindListeners();
        loadBookDetail();
    }

    /**
     * A null Intent leaves title as "" and bookId as 0. tabTitles has two entries, practice first
     * and audio second, and that order fixes the fragment index each tab gets in setupViewPager.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            bookId = intent.getIntExtra("bookId", 0);
        }
        context = this;
        tabTitles = new String[]{
                getString(R.string.basetxt_heel_practice1312),
                getString(R.string.basetxt_teaching_audio1412)
        };
    }

    @Override
    public void onClick(View v) {
        // A tap that isThrottledOne(500) flags is dropped before any branch runs, so a rapid
        // double tap cannot start two scans or two loads.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (v == leftIcon) {
            finish();
        } else if (v == toStudyText) {
            // Refresh the detail data.
            loadBookDetail();
        } else if (v == openLockLayout) {
            // Unlock confirm / scan QR code.
            PermissionHelper PermissionHelper = com.zalrabex.bl.permission.PermissionHelper.instance;
            // Without camera access the scan waits for the permission callback. A full grant
            // starts it through unlockHelper.reset(). A partial grant or a denial shows a toast. A
            // permanent denial (never) also opens the system permission page through
            // XXPermissions.
            if (!PermissionHelper.isCameraGranted(BookDetailActivity.this)) {
                PermissionHelper.requestCamera(BookDetailActivity.this, new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        ToastUtils.showBlackToast(BookDetailActivity.this.getString(R.string.basetxt_no_cameissions2121));
                        if (never) {
                            XXPermissions.startPermissionActivity(BookDetailActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            BookDetailActivity.this.unlockHelper.reset();
                        } else {
                            ToastUtils.showBlackToast(BookDetailActivity.this.getString(R.string.basetxt_no_cameissions2121));
                        }
                    }
                });
            } else {
                unlockHelper.reset();
            }
        } else if (v == openLockShop) {
            // Open the goods page linked to this book.
            CommodityRouter.openCommodityDetail(this, "buybook", String.valueOf(relationGoodsId), 0);
        }
    }

    public void initViews() {
        // Needs context from readIntentExtras, because LoadingDialog is built with it; the scan
        // handler is bound to this activity, which later forwards its activity results to it.
        bookManager = new TeachContentManager();
        loadingDialog = new LoadingDialog(context);
        unlockHelper = new QrScanHandler(BookDetailActivity.this);

        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        detailLayout = findViewById(R.id.nnl_detail);
        headContent = findViewById(R.id.rl_head_content);
        bookCover = findViewById(R.id.iv_book);
        lockTag = findViewById(R.id.iv_lock_tag);
        bookTitle = findViewById(R.id.tv_book_title);
        bookDesc = findViewById(R.id.tv_book_desc);

        expandableDesc = findViewById(R.id.etv_c);
        sourceText = findViewById(R.id.id_source_textview);
        expandText = findViewById(R.id.id_expand_textview);

        tabContainer = findViewById(R.id.ll_tab);
        tabLayout = findViewById(R.id.mtl_tab);
        contentLayout = findViewById(R.id.rl_content);
        viewPager = findViewById(R.id.vp_content);

        // Shown after loading finishes.
        detailLayout.setVisibility(View.INVISIBLE);

        unlockRoot = findViewById(R.id.rl_unlock_root);
        bookMsgLayout = findViewById(R.id.ll_book_msg);
        unlockCover = findViewById(R.id.iv_unlock_book);
        unlockTitle = findViewById(R.id.tv_unlock_book_title);
        unlockDesc = findViewById(R.id.tv_unlock_book_desc);

        successLayout = findViewById(R.id.ll_success);
        successName = findViewById(R.id.tv_success_name);

        failLayout = findViewById(R.id.ll_fail);
        failName = findViewById(R.id.tv_fail_name);
        failHelpLayout = findViewById(R.id.ll_fail_help);

        bottomLayout = findViewById(R.id.rl_bottom_content);

        // The unlock panel and its button row start hidden, and only setLockedView(true) reveals
        // them, so a free or already unlocked book never shows them.
        unlockRoot.setVisibility(View.GONE);

        openLockRoot = findViewById(R.id.ll_open_lock_root);
        openLockShop = findViewById(R.id.ll_open_lock_shop);
        openLockLayout = findViewById(R.id.ll_open_lock);
        openLockText1 = findViewById(R.id.tv_open_lock_txt1);
        openLockText2 = findViewById(R.id.tv_open_lock_txt2);
        toStudyText = findViewById(R.id.tv_to_study);
        openLockRoot.setVisibility(View.GONE);

        unlockFailReason = findViewById(R.id.tv_unlock_fail_reason);

        // TextUtils.isEmpty also treats a null title, from a missing extra, as empty.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.basetxt_detailxtbook2312);
        }
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, title,
                rightText, null, rightIcon, 0, statusBar, AppConfig.statusBarHeight);

        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
    }

    private void setupViewPager() {
        // Clearing first keeps the list at one fragment per tab if this runs again; the list is
        // never null, since it is created at declaration and not reassigned.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }

        tabLayout.setTitle(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            // With the two titles this creates fragments for index 0 and 1, both given the same
            // bookId string, which is already read because readIntentExtras ran first.
            fragments.add(BookDetailFragment.newInstance(i, String.valueOf(bookId)));
        }

        // The adapter serves the shared fragments list, so getCount follows its size, which is 2
        // here.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        // A tap on a tab moves the pager, and the page listener below moves the tab indicator
        // back, so the two stay in step whichever one the user drives.
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the fraction from 0 up to 1 toward the next page, so the tab
                // indicator tracks a drag part of the way between tabs.
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Default to the teaching audio tab.
        viewPager.setCurrentItem(1);
    }

    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        failHelpLayout.setOnClickListener(this);
        openLockLayout.setOnClickListener(this);
        openLockShop.setOnClickListener(this);
        toStudyText.setOnClickListener(this);

        // Both outcomes dismiss the dialog shown by loadBookDetail, but only a success reaches
        // bindBookDetail; a failed first load therefore leaves detailLayout invisible and shows
        // just a toast.
        bookManager.setDetailListener(new TeachContentManager.DetailCallback() {
            @Override
            public void onSuccess(LibTeachTextBookDetail.DataBean data) {
                loadingDialog.dismiss();
                bindBookDetail(data);
            }

            @Override
            public void onFailure(String message) {
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(message);
            }
        });

        // Success switches the unlock panel to its success state, where toStudyText can reload the
        // detail. An error shows a toast, writes the message into unlockFailReason and switches to
        // the failure state.
        unlockHelper.setCallback(new QrScanHandler.ScanCallback() {
            @Override
            public void onSuccess() {
                showUnlockSuccess();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showIconToast(message, com.talletia.zgtclive.R.drawable.jiesuoshibai);
                unlockFailReason.setText(message);
                showUnlockFailed();
            }
        });
    }

    /**
     * Called once on create and again from toStudyText; each call shows the dialog, and the detail
     * callback dismisses it on either outcome.
     */
    private void loadBookDetail() {
        loadingDialog.showMessage(context.getString(R.string.basetxt_floading_tag1));
        bookManager.loadDetail(String.valueOf(bookId));
    }

    private void bindBookDetail(LibTeachTextBookDetail.DataBean data) {
        // A null payload returns before any view changes, so the page keeps its previous state,
        // and on the first load detailLayout stays invisible.
        if (data == null) {
            return;
        }
        // Must be stored before setLockedView below, because showLockedState reads it to choose
        // the button layout; the shop button also reads it later.
        relationGoodsId = data.getRelation_goods_id();

        bookName = data.getName();
        // A missing name becomes "" and leaves the title bar alone; the title may still be
        // overwritten a few lines down by setLockedView or showLockedState.
        if (TextUtils.isEmpty(bookName)) {
            bookName = "";
        } else {
            titleText.setText(bookName);
        }
        bookTitle.setText(bookName);

        // Sync names to each state page.
        unlockTitle.setText(bookName);
        successName.setText(bookName);
        failName.setText(bookName);

        // Example: is_lock 1 with unlock 0 gives the locked tag and the unlock panel, and is_lock
        // 1 with unlock 1 gives the unlocked tag and the detail layout. Any other is_lock value,
        // such as 0, counts as free and also shows the detail layout; unlock is read only when
        // is_lock is 1.
        int isLock = data.getIs_lock();
        int unlock = data.getUnlock();
        if (isLock == 1) {
            // Paid book.
            if (unlock == 1) {
                // Already unlocked.
                lockTag.setImageResource(R.drawable.yijiesuo);
                setLockedView(false);
            } else {
                // Not unlocked yet.
                lockTag.setImageResource(R.drawable.weijiesuo);
                setLockedView(true);
            }
        } else {
            // Free book.
            lockTag.setImageResource(R.drawable.mianfei);
            setLockedView(false);
        }

        // Book description.
        String description = data.getDescription();
        // A null or empty description becomes "", and the same string goes to the header, the
        // expandable view and the unlock panel.
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        bookDesc.setText(description);
        expandableDesc.setText(description);
        unlockDesc.setText(description);

        // Book cover.
        String coverUrl = data.getCover_url();
        // Each cover is fetched without caching, sized by the view's current width and shown with
        // a placeholder; with no URL both covers keep whatever they already show.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader2.loadUrlImageNoCache(this, bookCover, coverUrl, bookCover.getWidth(), R.drawable.zhanwei_juxingv);
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader2.loadUrlImageNoCache(this, unlockCover, coverUrl, unlockCover.getWidth(), R.drawable.zhanwei_juxingv);
        }
    }

    /**
     * Show the locked screen or the normal detail layout depending on unlock status.
     */
    private void setLockedView(boolean locked) {
        // Afterwards exactly one of detailLayout and unlockRoot is visible. The unlocked branch
        // titles the page with bookName, falling back to the Intent title when empty, while the
        // locked branch leaves the title to showLockedState.
        if (locked) {
            detailLayout.setVisibility(View.INVISIBLE);
            unlockRoot.setVisibility(View.VISIBLE);
            showLockedState();
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            unlockRoot.setVisibility(View.GONE);
            titleText.setText(TextUtils.isEmpty(bookName) ? title : bookName);
        }
    }

    /**
     * Resets the panel to its locked look even after an earlier success or failure: book info and
     * the bottom bar are visible, success and failure are hidden, the unlock buttons show and the
     * study button is hidden.
     */
    private void showLockedState() {
        bookMsgLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        openLockRoot.setVisibility(View.VISIBLE);
        toStudyText.setVisibility(View.GONE);
        // Example: relationGoodsId 0 shows only the scan button, drawn as the main action with
        // white text on a red background. Any other id also shows the shop button and draws the
        // scan button light with dark grey text.
        if (relationGoodsId == 0) {
            // No linked goods: only show scan to unlock.
            openLockLayout.setVisibility(View.VISIBLE);
            openLockShop.setVisibility(View.GONE);
            openLockLayout.setBackgroundColor(0xffda6666);
            openLockText1.setTextColor(0xffffffff);
            openLockText2.setTextColor(0xffffffff);
        } else {
            openLockLayout.setVisibility(View.VISIBLE);
            openLockShop.setVisibility(View.VISIBLE);
            openLockLayout.setBackgroundColor(0xfff9f9f9);
            openLockText1.setTextColor(0xff4a4a4a);
            openLockText2.setTextColor(0xff4a4a4a);
        }
        titleText.setText(context.getString(R.string.basetxt_commodetails1712));
    }

    /**
     * Hides the whole bottom bar, so no unlock or study button can be reached in this state; the
     * scan error callback fills the reason text before this runs.
     */
    private void showUnlockFailed() {
        bookMsgLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        titleText.setText(context.getString(R.string.basetxt_unlock_failure1412));
    }

    /**
     * The only state that shows toStudyText. Tapping it reloads the detail, and a response with
     * unlock 1 then swaps the page to the normal detail layout.
     */
    private void showUnlockSuccess() {
        bookMsgLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        openLockRoot.setVisibility(View.GONE);
        toStudyText.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.basetxt_unlock_success1412));
    }

    @Override
    protected void onDestroy() {
        if (bookManager != null) {
            // The detail, audio-list and train-list requests are cancelled before
            // super.onDestroy, so a late response does not touch views of a destroyed activity.
            bookManager.requestTextBookDetail();
            bookManager.requestTextBookAudioList();
            bookManager.requestTextBookTrainList();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the scan handler after super, whatever its request
        // code.
        unlockHelper.onScanResult(requestCode, resultCode, data);
    }
}
