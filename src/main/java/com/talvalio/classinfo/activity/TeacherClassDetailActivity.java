/*
 * Shows one class of a teacher: it reads the class id from the launching intent, starts a detail
 * request, and builds a two-page pager of message fragments whose tab strip and pages follow each
 * other. The repository callback hides the loading dialog and either fills the header views or
 * shows the error as a toast. Category, semester and progress values from the response are stored
 * in fields and later passed to the prepare-lessons screen. A send-message screen opened with
 * request code 201 makes the first page reload its messages when it returns RESULT_OK.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.NewTNestedLayout;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classinfo.fragment.TeacherClassMsgFragment;
import com.talvalio.classinfo.api.TeacherClassRepository;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 老师的课程--课程详情
 */
public class TeacherClassDetailActivity extends BaseFActivity implements View.OnClickListener {

    /**
     * The activity itself, set in initParams; used for dimension conversion, dialogs, image
     * loading and launching other screens.
     */
    private Context context;
    /**
     * Pixel sizes set in initParams; contentHeight is the screen height left after the status bar,
     * two side margins and the bottom bar.
     */
    private int sideMargin, bottomHeight, contentHeight;

    /**
     * One title per pager page; its length decides how many fragments setupViewPager creates.
     */
    private String[] tabTitles; // tab名称

    /**
     * One fragment per tab, in tab order; index 0 is the page refreshed after a message is sent.
     */
    private List<TeacherClassMsgFragment> fragments = new ArrayList<>();

    // 获取信息
    private TeacherClassRepository request;

    // 数据相关
    private String classId;

    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    private TextView titleText;
    ImageView titleIcon;
    NewTNestedLayout nestedLayout;
    RelativeLayout headContentLayout;
    ImageView topBgIcon;
    private ImageView classIcon;
    TextView statusText;
    private LinearLayout settingLayout;
    private TextView nameText;
    private TextView typeText;
    private TextView addressText;
    private TextView descText;
    RelativeLayout contentLayout;
    private MIndicator tabIndicator;
    private ViewPager viewPager;
    LinearLayout bottomLayout;
    private LinearLayout allMsgLayout;
    private LinearLayout beikeLayout;
    // 以下用于备课页面
    private String currentStr;
    /**
     * These fields stay null until bindData runs, and onClick passes them to the prepare-lessons
     * screen as they are.
     */
    private String categoryName;
    private String categoryId;
    private String semesterNumber;
    private String currentNum;

    /**
     * Shown by loadData and dismissed in both the success and the error callback.
     */
    private LoadingDialog loadingDialog;

    /**
     * The order matters: initParams sets context, classId and tabTitles, initViews needs context,
     * and setupViewPager needs the views, tabTitles and classId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_detail);
        initParams();
        initViews();
        setupViewPager();
        bindListeners();
    }

    public void initParams() {
        context = TeacherClassDetailActivity.this;
        // classId stays null if there is no intent or it has no "classId" extra.
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("classId");
        }
        // Example: at a density of 2.0, 45 dp becomes 90 px and 50 dp becomes 100 px.
        sideMargin = DensityUtils.dp2px(context, 45.0f);
        bottomHeight = DensityUtils.dp2px(context, 50.0f);
        // Example: with a 1920 px screen and a 50 px status bar this gives 1920 - 50 - 90 - 90 -
        // 100 = 1590 px.
        contentHeight = AppConfig.screenHeight - AppConfig.statusBarHeight - sideMargin - sideMargin - bottomHeight;
        tabTitles = new String[]{getString(R.string.basetxt_alreadssages2112),
                getString(R.string.basetxt_studenmework1712)};
    }

    public void initViews() {
        // The repository and the dialog are created before bindListeners and loadData, which both
        // use them.
        request = new TeacherClassRepository();
        loadingDialog = new LoadingDialog(context);
        // View
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        nestedLayout = findViewById(R.id.nnl);
        headContentLayout = findViewById(R.id.rl_head_content);
        topBgIcon = findViewById(R.id.iv_top_bgicon);
        classIcon = findViewById(R.id.iv_class_icon);
        statusText = findViewById(R.id.tv_status);
        settingLayout = findViewById(R.id.ll_setting);
        nameText = findViewById(R.id.tv_name);
        typeText = findViewById(R.id.tv_type);
        addressText = findViewById(R.id.tv_adress);
        descText = findViewById(R.id.tv_desc);
        tabIndicator = findViewById(R.id.ll_twotab_root);
        contentLayout = findViewById(R.id.rl_content);
        viewPager = findViewById(R.id.vp_c);
        bottomLayout = findViewById(R.id.ll_bottom);
        allMsgLayout = findViewById(R.id.rl_toall_msg);
        beikeLayout = findViewById(R.id.ll_beike);
        // 布局赋值
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "",
                rightText, null, rightIcon, 0, statusBar, AppConfig.statusBarHeight);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        // Listeners are bound here, before loadData, so the detail callback is registered before
        // the request is sent.
        bindListeners();
        loadData();
    }

    /**
     * Shows the loading dialog and requests the detail for classId; the result arrives through the
     * callback set in bindListeners.
     */
    private void loadData() {
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        request.loadClassDetail(classId);
    }

    /**
     * Links the tab strip and the pager in both directions: a tab click moves the pager, and pager
     * movement moves and selects the indicator.
     */
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        allMsgLayout.setOnClickListener(this);
        beikeLayout.setOnClickListener(this);
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fractional offset lets the indicator follow a swipe before the page settles.
                tabIndicator.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both outcomes dismiss the dialog first, so it does not stay on screen after the request
        // ends.
        request.setDetailCallback(new TeacherClassRepository.ClassDetailListener() {
            @Override
            public void onSuccess(LibTeacherClassDetail.DataBean bean) {
                loadingDialog.dismiss();
                bindData(bean);
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(errorMsg);
            }
        });
    }

    /**
     * A click is dropped when AppUtils.isThrottledOne(500) reports true; otherwise the clicked
     * view is matched by identity.
     */
    @Override
    public void onClick(View v) {
        // 防抖
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) { // 返回
            finish();
        } else if (v == settingLayout) { // 设置
            // If classId is null, classId + "" gives the text "null".
            ActivityLauncher.openClassSetting(context, "classDetail", 0, classId + "");
        } else if (v == allMsgLayout) { // 发表寄语
            // Request code 201 is the one onActivityResult checks before reloading the first page.
            ActivityLauncher.openSendMsg(context, "classDetail", 201, classId + "");
        } else if (v == beikeLayout) { // 备课
            ActivityLauncher.openPrepareLessons(context, "classDetail", 0, categoryName, semesterNumber, currentNum, categoryId, currentStr);
        }
    }

    /**
     * Only a 201 result with RESULT_OK has an effect; it reloads messages in the fragment at index
     * 0 if the list is not empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) { // 刷新第一个tab
                if (fragments != null && fragments.size() > 0) {
                    TeacherClassMsgFragment msgFragment = fragments.get(0);
                    msgFragment.loadMessages();
                }
            }
        }
    }

    /**
     * A null bean leaves every view and field unchanged; otherwise classId is replaced with the id
     * from the response.
     */
    private void bindData(LibTeacherClassDetail.DataBean dataBean) {
        if (dataBean != null) {
            classId = String.valueOf(dataBean.getId());
            String name = dataBean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            nameText.setText(name);
            titleText.setText(name);
            // This local copy falls back to "" for display, while the field below keeps the raw
            // value from the getter.
            String categoryName = dataBean.getCategory_name();
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = "";
            }
            this.categoryName = dataBean.getCategory_name();
            categoryId = String.valueOf(dataBean.getCategory_id());
            typeText.setText(categoryName);
            currentStr = dataBean.getCurrent_str();
            TextUtils.isEmpty(String.valueOf(dataBean.getMax()));
            TextUtils.isEmpty(String.valueOf(dataBean.getCurrent()));
            TextUtils.isEmpty(String.valueOf(dataBean.getSemester_number()));
            semesterNumber = String.valueOf(dataBean.getSemester_number());
            currentNum = String.valueOf(dataBean.getCurrent());
            // Built as category, two spaces, semester text, a space, then progress text; for
            // example "Math  Term 1 Week 3".
            String description = categoryName + "" + "  " + dataBean.getSemester_str() + " " + dataBean.getCurrent_str();
            descText.setText(description);
            String adress = dataBean.getSchool_name();
            if (TextUtils.isEmpty(adress)) {
                adress = "";
            }
            addressText.setText(adress);
            String imagePath = dataBean.getCover_url();
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = "";
            }
            // classIcon.getWidth() is the view's current laid-out width, and a missing URL is
            // passed as "" so the placeholder drawable applies.
            ImageLoader2.loadUrlImageNoCache(context, classIcon, imagePath, classIcon.getWidth(), R.drawable.zhanwei_fang);
        }
    }

    /**
     * tab对应viewPager
     */
    private void setupViewPager() {
        // Clearing first keeps the list at exactly one fragment per tab if this method runs more
        // than once.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabIndicator.setTitle(tabTitles);
        for (int j = 0; j < tabTitles.length; j++) {
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // fragments restored after recreation are reused instead of duplicated.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + j);
            if (restored instanceof TeacherClassMsgFragment) {
                fragments.add((TeacherClassMsgFragment) restored);
            } else {
                // A new fragment gets its tab index and the classId read from the intent.
                fragments.add(TeacherClassMsgFragment.newInstance(j, classId));
            }
        }
        // The adapter reads the shared fragments list, so the page count equals its size.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.setCurrentItem(0);
    }

}
