/*
 * Shows the details of one taught class, using the classId passed in the intent: its members,
 * cover, name, ID, expected size, open date, progress, course, semester and school. initView
 * creates the repository, the views and the five-column member grid. initData2 then attaches the
 * click handlers and the repository callbacks, so it needs initView to have run first. Each
 * onStart sends a detail request, and its success callback fills every view through
 * bindClassDetail. Removing a member goes through the adapter's delete action, then the
 * repository, then the removal callback, which refreshes the member area. The requests are
 * cancelled in onDestroy.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.ClassMembersAdapter;
import com.talvalio.classinfo.view.ClassMembersItemDecoration;
import com.talvalio.classinfo.api.TeacherClassRepository;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 授课班级详情
 */
public class ClassSettingActivity extends BaseNActivity implements View.OnClickListener {

    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;

    private LinearLayout noMembersLayout;
    private ImageView addMembersIcon;//添加学生按钮
    private LinearLayout haveMembersLayout;
    private TextView memberCountText;
    RecyclerView membersRecycler;//学生列表

    RelativeLayout coverLayout;
    private ImageView coverImage;
    private RelativeLayout nameLayout;
    private TextView className;
    RelativeLayout classIdLayout;//班级ID
    private TextView classIdText;
    private RelativeLayout classNumLayout;
    private TextView classNumText;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private RelativeLayout lessonDateLayout;
    TextView lessonDateText;//上课安排
    RelativeLayout msgSwitchLayout;//消息开关
    ImageView msgSwitchIcon;
    RelativeLayout progressLayout;
    private TextView progressText;
    RelativeLayout lessonLayout;
    private TextView lessonText;
    RelativeLayout typeLayout;
    private TextView typeText;
    RelativeLayout semesterLayout;
    private TextView semesterText;
    RelativeLayout schoolLayout;
    private TextView schoolText;

    private Context context;
    //成员Ui数据
    private ClassMembersAdapter membersAdapter;
    //课程安排相关
    private List<LibTeacherClassDetail.DataBean.CourseBean> courseList;
    //上课人数
    private String maxNumber;
    /**
     * Never null after initVariables; it is empty when the intent carries no "classId" extra.
     */
    private String classId;
    //接口类
    private TeacherClassRepository presenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_setting;
    }

    @Override
    public void initVariables() {
        // The listeners below capture context, so it is set before any of them can run.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("classId");
        }
        // Normalising null to "" lets later string concatenation and requests run without a null
        // check.
        if (TextUtils.isEmpty(classId)) {
            classId = "";
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {
        // Only the back arrow, the empty-state add icon and the lesson-schedule row have branches
        // in onClick.
        leftIcon.setOnClickListener(this);
        addMembersIcon.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        classNumLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        lessonDateLayout.setOnClickListener(this);
        // Edit mode and item clicks do nothing here; only adding and deleting members lead
        // anywhere.
        membersAdapter.setListener(new ClassMembersAdapter.OnMemberActionListener() {
            @Override
            public void onEditClick() {
            }

            @Override
            public void onAddClick() {
                //跳转到添加学生页面
                if(!AppUtils.isThrottledOne(500)){
                    // This opens the same page as the empty-state add icon in onClick, passing
                    // classId as a string.
                    ActivityLauncher.openQRCode(context,
                            "campusDetail", 0, getString(R.string.basetxt_class6), classId+"");
                }
            }

            @Override
            public void onDeleteClick(int position, String userId) {
                if (presenter != null) {
                    // The progress dialog opened here is closed by the removal callback on both
                    // success and error.
                    showProgress(context.getString(R.string.basetxt_delete_in912));
                    // position is handed back in onSuccess so the adapter can drop that same row.
                    presenter.removeStudent(classId, userId, position);
                }
            }

            @Override
            public void onItemClick(String userid) {
            }
        });
        presenter.setDetailCallback(new TeacherClassRepository.ClassDetailListener() {
            @Override
            public void onError(String error_msg) {
                // The dialog opened by loadClassDetail is dismissed on error as well, so it cannot
                // stay on screen.
                dismissProgress();
                ToastUtils.showBlackToast(error_msg);
            }

            @Override
            public void onSuccess(LibTeacherClassDetail.DataBean data) {
                dismissProgress();
                bindClassDetail(data);
            }
        });
        presenter.setRemoveCallback(new TeacherClassRepository.RemoveStudentListener() {
            @Override
            public void onError(String error_msg) {
                dismissProgress();
                ToastUtils.showBlackToast(error_msg);
            }

            @Override
            public void onSuccess(int position) {
                dismissProgress();
                // After the removal, the adapter's list decides which layout shows. Removing the
                // last of 1 member leaves 0, so the no-members layout appears and the count text
                // is cleared.
                membersAdapter.removeUser(position);
                List<LibTeacherClassDetail.DataBean.UserBean> users = membersAdapter.getUsers();
                haveMembersLayout.setVisibility(users!=null&&users.size()>0?View.VISIBLE:View.GONE);
                noMembersLayout.setVisibility(users!=null&&users.size()>0?View.GONE:View.VISIBLE);
                // With 4 users left, the text is the members prefix, then "4", then the people
                // suffix, matching bindClassDetail.
                memberCountText.setText(users!=null&&users.size()>0?context.getString(R.string.basetxt_class_members_1415)+users.size()+context.getString(R.string.basetxt_people66):"");
            }
        });
    }

    @Override
    public void initView() {
        // The repository must exist before initData2 registers callbacks on it, which is why it is
        // created first.
        presenter = new TeacherClassRepository();
        rootLayout = (LinearLayout) findViewById(R.id.activity_class_setting);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        noMembersLayout = (LinearLayout) findViewById(R.id.ll_no_p);
        addMembersIcon = (ImageView) findViewById(R.id.iv_add_no_p);
        haveMembersLayout = (LinearLayout) findViewById(R.id.ll_have_p);
        memberCountText = (TextView) findViewById(R.id.tv_class_unum);
        membersRecycler = (RecyclerView) findViewById(R.id.rv_p);
        coverLayout = (RelativeLayout) findViewById(R.id.rl_class_icon);
        coverImage = (ImageView) findViewById(R.id.iv_class_icon);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_class_name);
        className = (TextView) findViewById(R.id.tv_class_name);
        classIdLayout = (RelativeLayout) findViewById(R.id.rl_class_id);
        classIdText = (TextView) findViewById(R.id.tv_class_id);
        classNumLayout = (RelativeLayout) findViewById(R.id.rl_class_pnum);
        classNumText = (TextView) findViewById(R.id.tv_class_pnum);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_class_date);
        dateText = (TextView) findViewById(R.id.tv_class_date);
        lessonDateLayout = (RelativeLayout) findViewById(R.id.rl_lesson_date);
        lessonDateText = (TextView) findViewById(R.id.tv_lesson_date);
        msgSwitchLayout = (RelativeLayout) findViewById(R.id.rl_msg_switch);
        msgSwitchIcon = (ImageView) findViewById(R.id.iv_msg_switch);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_class_jindu);
        progressText = (TextView) findViewById(R.id.tv_class_jindu);
        lessonLayout = (RelativeLayout) findViewById(R.id.rl_lesson);
        lessonText = (TextView) findViewById(R.id.tv_lesson);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_class_type);
        typeText = (TextView) findViewById(R.id.tv_class_type);
        semesterLayout = (RelativeLayout) findViewById(R.id.rl_class_xueqi);
        semesterText = (TextView) findViewById(R.id.tv_class_xueqi);
        schoolLayout = (RelativeLayout) findViewById(R.id.rl_school_address);
        schoolText = (TextView) findViewById(R.id.tv_school_address);
        // Until a detail response arrives, the page shows the empty-member state.
        noMembersLayout.setVisibility(View.VISIBLE);
        haveMembersLayout.setVisibility(View.GONE);
        // This sets up the title bar with the back arrow and title. The right-hand text and icon
        // get null and 0.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_detailttings2015), rightText, null, rightIcon, 0, statusBar, AppConfig.titleStyle);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        // 成员列表不可滚动，5列
        GridLayoutManager memberLayoutManager = new GridLayoutManager(context, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        membersRecycler.setLayoutManager(memberLayoutManager);
        // The adapter exists from here on, so initData2 and onKeyDown can use it.
        membersAdapter = new ClassMembersAdapter(context);
        membersRecycler.setAdapter(membersAdapter);
        membersRecycler.addItemDecoration(new ClassMembersItemDecoration(context));
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps pass only when AppUtils.isThrottledOne(500) returns false, which drops rapid repeat
        // taps.
        if(!AppUtils.isThrottledOne(500)){
            if (v == leftIcon) {
                finish();
            } else if (v == addMembersIcon) {
                ActivityLauncher.openQRCode(context,
                        "campusDetail", 0, getString(R.string.basetxt_class6), classId+"");
            } else if (v == lessonDateLayout) {
                // courseList comes from the last successful detail load, so it is null before the
                // first response.
                ActivityLauncher.openClassTime(context, "classSetting", 0, courseList);
            }
        }
    }

    /**
     * 访问接口加载班级信息
     */
    private void loadClassDetail() {
        // presenter is null only before initView, so this check matters only if the call comes
        // that early.
        if (presenter != null) {
            showProgress(getString(R.string.basetxt_floading_tag1));
            presenter.loadClassDetail(classId);
        }
    }

    private void bindClassDetail(LibTeacherClassDetail.DataBean detail) {
        // A null detail leaves every view unchanged.
        if (detail != null) {
            List<LibTeacherClassDetail.DataBean.UserBean> members = detail.getUser();
            // Both a null list and an empty list fall into the empty-state branch.
            if (members != null && members.size()>0){
                haveMembersLayout.setVisibility(View.VISIBLE);
                noMembersLayout.setVisibility(View.GONE);
                String countText = context.getString(R.string.basetxt_class_members_1415)+members.size()
                        +context.getString(R.string.basetxt_people66);
                memberCountText.setText(countText);
            }else {
                haveMembersLayout.setVisibility(View.GONE);
                noMembersLayout.setVisibility(View.VISIBLE);
                memberCountText.setText("");
            }
            // The adapter receives the list even when it is empty or null, so it also clears old
            // rows.
            membersAdapter.setUsers(members);

            String cover_url = detail.getCover_url();
            // With no cover URL, the image view keeps whatever it showed before.
            if(!TextUtils.isEmpty(cover_url)){
                ImageLoader2.loadUrlImageNoCache(this, coverImage, cover_url, coverImage.getWidth(), R.drawable.zhanwei_fang);
            }
            String clsName = detail.getName();
            clsName = TextUtils.isEmpty(clsName)?"":clsName;
            className.setText(clsName);
            // This local int hides the field of the same name, so the field keeps the value from
            // the intent.
            int classId = detail.getId();
            classIdText.setText(String.valueOf(classId));
            int expectNum = detail.getExpect_number();
            // Negative counts show as zero, for example -1 becomes "0".
            expectNum = expectNum<0?0:expectNum;
            classNumText.setText(String.valueOf(expectNum));
            String dateTime = String.valueOf(detail.getOpen_date());
            // open_date is turned into text first, then formatted; a null or empty result shows as
            // "".
            String time = AppUtils.formatDateFromSeconds(dateTime);
            time = TextUtils.isEmpty(time)?"":time;
            dateText.setText(time);
            String currNumString = String.valueOf(detail.getCurrent());
            // maxNumber is kept in a field, but no view here displays it.
            maxNumber = String.valueOf(detail.getMax());
            if(TextUtils.isEmpty(currNumString)){
            }
            if(TextUtils.isEmpty(maxNumber)){
                maxNumber = "";
            }
            String current_str = detail.getCurrent_str();
            // The progress string is set as received, with no empty fallback.
            progressText.setText(current_str);
            String categoryName = detail.getCategory_name();
            categoryName = TextUtils.isEmpty(categoryName)?"":categoryName;
            lessonText.setText(categoryName);
            // The type row always shows the same fixed string, whatever the response says.
            typeText.setText(getString(R.string.basetxt_collec_class169));
            String semesterString = detail.getSemester_str();
            String semesterNumString = String.valueOf(detail.getSemester_number());
            semesterText.setText(semesterString);
            String schoolString = detail.getSchool_name();
            schoolString = TextUtils.isEmpty(schoolString)?"":schoolString;
            schoolText.setText(schoolString);
            // 课程安排相关
            courseList = detail.getCourse();
        }
    }

    @Override
    protected void onStart() {
        // Loading in onStart reloads the detail each time the page becomes visible again, for
        // example after returning from the add-student page.
        super.onStart();
        loadClassDetail();
    }

    @Override
    protected void onDestroy() {
        if (presenter!=null){
            // Both requests are cancelled before super.onDestroy, so their callbacks are stopped
            // before the views go away.
            presenter.cancelClassDetail();
            presenter.cancelDeleteClassUser();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the member grid is in edit mode, Back leaves edit mode and redraws the items
        // instead of closing the page. Returning true consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK && membersAdapter!=null && membersAdapter.isEditMode()){
            membersAdapter.setEditMode(false);
            membersAdapter.refreshItems();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
