/*
 * Lists the teacher's classes in a RecyclerView. initView finds the views, prepares the empty
 * state and two adapters, and selects the left tab; the tab strip is then hidden, so only the left
 * list is visible. initListeners shows progress and starts the list request, and initData2
 * registers the click handlers and the list callback. On success with items the left adapter gets
 * the list; on an empty list or an error the adapter is cleared and the empty layout is shown.
 * Tapping a class opens its detail screen, and onDestroy cancels the list request.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeacherClassList;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.TeacherClassListAdapter;
import com.talvalio.classinfo.api.TeacherClassRepository;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * Description:  老师课程列表
 */
public class TeacherClassListActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * The activity itself, set in initVariables; used for strings and for launching the detail
     * screen.
     */
    private Context context;

    // 获取信息
    private TeacherClassRepository classRequest;

    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    LinearLayout tabLayout;
    /**
     * Each tab is a clickable layout with a text, a count tag and an indicator view; switchTab
     * sets their selected state.
     */
    private RelativeLayout leftTabLayout;
    private TextView leftTabText;
    CircleNumBgNTextView leftNumTag;
    private View leftTabIndicator;
    private RelativeLayout rightTabLayout;
    private TextView rightTabText;
    CircleNumBgNTextView rightNumTag;
    private View rightTabIndicator;
    private RecyclerView rightRecyclerView;
    private RecyclerView leftRecyclerView;
    /**
     * Empty-state block; it starts hidden and is shown when the list is empty or the request
     * fails.
     */
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    // 适配器
    private TeacherClassListAdapter leftAdapter;
    /**
     * Adapter for the right tab's list; in this file only leftAdapter receives data and a click
     * listener.
     */
    private TeacherClassListAdapter rightAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_class_t;
    }

    @Override
    public void initVariables() {
        context = TeacherClassListActivity.this;
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Creates the repository first; initData2 uses classRequest without a null check, so this must
     * have run before it.
     */
    @Override
    public void initView() {
        classRequest = new TeacherClassRepository();
        rootLayout = findViewById(R.id.activity_my_class);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.ll_twotab_root);
        leftTabLayout = findViewById(R.id.rl_left_tab);
        leftTabText = findViewById(R.id.tv_left_tab);
        leftNumTag = findViewById(R.id.left_num_tag);
        leftTabIndicator = findViewById(R.id.v_left_tab);
        rightTabLayout = findViewById(R.id.rl_right_tab);
        rightTabText = findViewById(R.id.tv_right_tab);
        rightNumTag = findViewById(R.id.right_num_tag);
        rightTabIndicator = findViewById(R.id.v_right_tab);
        rightRecyclerView = findViewById(R.id.rv_right);
        leftRecyclerView = findViewById(R.id.rv_left);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // 布局赋值
        noDataTextTwo.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        noDataTextOne.setText(context.getString(R.string.kong_no_class_one));
        noDataIcon.setImageResource(R.drawable.kong_wuneirong);
        // 绑定视图内容
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_my_class812), rightText, null, rightIcon, 0,
                statusBar, AppConfig.statusBarHeight);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        ViewBinder.bindCircleItem(leftTabText, getString(R.string.basetxt_in_the_class1212), leftNumTag, null,
                rightTabText, getString(R.string.basetxt_class_class1112), rightNumTag, null);
        // The left list is selected and the tab strip is then hidden, so the right tab cannot be
        // reached by tapping.
        switchTab(true);
        tabLayout.setVisibility(View.GONE);
        // Each list needs its own layout manager before RecyclerView can lay out items.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new TeacherClassListAdapter(this);
        leftRecyclerView.setAdapter(leftAdapter);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new TeacherClassListAdapter(this);
        rightRecyclerView.setAdapter(rightAdapter);
    }

    /**
     * Shows the progress dialog before sending the request; the null check skips the request if
     * initView has not created the repository.
     */
    @Override
    public void initListeners() {
        showProgress(getString(R.string.basetxt_floading_tag1));
        if (classRequest != null) {
            classRequest.loadClassList();
        }
    }

    /**
     * The list result reaches the screen only through the callback registered here, so it has to
     * be set before the response comes back.
     */
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        leftTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);
        leftAdapter.setListener(new TeacherClassListAdapter.TeacherClassListener() {
            @Override
            public void onClassClick(final int courseId) {
                // 防抖
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                // The numeric course id is passed to the detail screen as text.
                ActivityLauncher.openTeacherClassDetail(context, "class", 0, courseId + "");
            }
        });
        classRequest.setListCallback(new TeacherClassRepository.ClassListListener() {
            @Override
            public void onSuccess(List<LibTeacherClassList.DataBean> list) {
                dismissProgress();
                // A null or empty list is handled like a failure: the adapter is cleared, the
                // empty layout appears and the back text becomes INVISIBLE, keeping its space.
                if (list != null && list.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    leftText.setVisibility(View.VISIBLE);
                    leftAdapter.setData(list);
                } else {
                    leftAdapter.setData(null);
                    noDataLayout.setVisibility(View.VISIBLE);
                    leftText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgress();
                ToastUtils.showBlackToast(errorMsg);
                leftAdapter.setData(null);
                noDataLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Clicks for which AppUtils.isThrottledOne(500) reports true are ignored before the view is
     * matched.
     */
    @Override
    public void onClick(View v) {
        // 防抖
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) { // 返回
            finish();
        } else if (v == leftTabLayout) { // 左侧标签
            switchTab(true);
        } else if (v == rightTabLayout) { // 右侧标签
            switchTab(false);
        }
    }

    /**
     * @param leftSelected true：显示leftRecyclerView，false：显示rightRecyclerView
     */
    private void switchTab(boolean leftSelected) {
        // The unselected list is set INVISIBLE rather than GONE, so both lists keep their layout
        // space.
        if (leftSelected) {
            leftTabText.setSelected(true);
            leftTabIndicator.setSelected(true);
            leftRecyclerView.setVisibility(View.VISIBLE);
            rightTabText.setSelected(false);
            rightTabIndicator.setSelected(false);
            rightRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            leftTabText.setSelected(false);
            leftTabIndicator.setSelected(false);
            leftRecyclerView.setVisibility(View.INVISIBLE);
            rightTabText.setSelected(true);
            rightTabIndicator.setSelected(true);
            rightRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending list request is cancelled through the repository before the base class
        // teardown runs.
        if (classRequest != null) {
            classRequest.cancelClassList();
        }
        super.onDestroy();
    }
}
