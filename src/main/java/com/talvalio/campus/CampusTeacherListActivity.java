/*
 * Lists the teachers of the school whose id arrives in the "schoolIdList" intent extra. initView
 * creates the presenter and the views, and through initList the adapter. initData2 then registers
 * the list callback and the item click handler on them, so it needs initView to have run first.
 * onStart requests the list on each start, so returning from the teacher manager reloads it, and
 * onDestroy cancels a pending list request. A failure or an empty reply clears the adapter by
 * passing null.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibCampusTeacherList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.DisplayConfig;
import com.dorlelor.util.ViewBinder;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.campus.adapter.CampusTeacherListAdapter;
import com.talvalio.campus.request.CampusDataRequest;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * Description 独立的教师管理列表
 */
public class CampusTeacherListActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    /**
     * 0 when the extra is absent. It is sent as a string in each list request and passed on to the
     * teacher manager.
     */
    private int schoolId;

    private CampusDataRequest presenter;

    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView backButton;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    RecyclerView recyclerView;

    private CampusTeacherListAdapter teacherAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_teacher_list;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            schoolId = intent.getIntExtra("schoolIdList", 0);
        }
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this);

        presenter.setTeacherListCallback(new CampusDataRequest.TeacherListCallback() {
            @Override
            public void onFailure(String failMessage) {
                ToastUtils.showBlackToast(failMessage);
                // Clears any rows left from an earlier load, so old teachers are not shown after a
                // failed reload.
                teacherAdapter.setTeacherList(null);
            }

            @Override
            public void onSuccess(List<LibCampusTeacherList.DataBean> dataBeanList) {
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    teacherAdapter.setTeacherList(dataBeanList);
                } else {
                    // An empty list is passed as null, the same as the failure path.
                    teacherAdapter.setTeacherList(null);
                }
            }
        });

        teacherAdapter.setItemClickListener(new CampusTeacherListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String userId) {
                // Here the throttle check wraps only the launch, which passes the tapped userId
                // and this screen's schoolId.
                if (!AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openCampusTeacherManager(context, "campusTeacherList", 0, userId, schoolId);
                }
            }
        });
    }

    @Override
    public void initView() {
        presenter = new CampusDataRequest();

        rootLayout = (LinearLayout) findViewById(R.id.activity_campus_teacher_list);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        backButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_data);

        ViewBinder.bindItem(leftText, null, backButton, R.drawable.fanhuijiantou,
                titleText, com.dorlelor.config.AppConfig.context.getResources().getString(R.string.basetxt_campus_teacher1412),
                rightText, null, rightIcon, 0, statusBar, DisplayConfig.statusBarHeight);
        //设置背景颜色
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);

        // The adapter is created here so that initData2 can attach its click listener to it.
        initList();

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start re-requests the list for the same schoolId.
        presenter.requestTeacherList(String.valueOf(schoolId));
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == backButton) {
            finish();
        }
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new CampusTeacherListAdapter(context);
        recyclerView.setAdapter(teacherAdapter);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initView has created the presenter; otherwise the
        // pending list request is cancelled before super.onDestroy.
        if (presenter != null) {
            presenter.cancelTeacherListRequest();
        }
        super.onDestroy();
    }
}
