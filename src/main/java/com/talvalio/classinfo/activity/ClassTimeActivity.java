/*
 * Lists a class's lesson schedule from a course list passed in the intent, in a vertical
 * RecyclerView, with only a back button. initVariables reads the list. initView builds the views
 * and hands the list to the adapter, so initView depends on initVariables having run first.
 */
package com.talvalio.classinfo.activity;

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
import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.ClassTimeAdapter;

import java.util.List;

public class ClassTimeActivity extends BaseNActivity implements View.OnClickListener {

    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;

    RecyclerView dataRecycler;

    private Context context;
    private ClassTimeAdapter adapter;
    /**
     * Read once from the "courseList" serializable extra and not changed after that.
     */
    private List<LibTeacherClassDetail.DataBean.CourseBean> courseList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_time;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // This is an unchecked cast: the extra is expected to be a serialized list of
            // CourseBean. A missing extra or a null intent leaves the field null.
            courseList = (List<LibTeacherClassDetail.DataBean.CourseBean>) intent.getSerializableExtra("courseList");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.activity_class_time);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        dataRecycler = (RecyclerView) findViewById(R.id.rv_data);
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_class_time_week), rightText, null, rightIcon, 0, statusBar, AppConfig.titleStyle);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        dataRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassTimeAdapter(this);
        dataRecycler.setAdapter(adapter);
        // The list is passed as read, so the adapter also receives null when no extra was given.
        adapter.setCourses(courseList);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps pass only when AppUtils.isThrottledOne(500) returns false.
        if(!AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }
}
