/*
 * Shows the student list for one event whose id arrives in the launching Intent under "ExamId".
 * initVariables reads the id and initView builds the views, the adapter and ExamSignNetwork.
 * initData2 then registers the student callback, and initListeners requests the list. A reply
 * fills the adapter and may add the count to the title. An error, null data or an empty list
 * clears the adapter and shows the no-data layout.
 */
package com.talvalio.exam_sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.ExamStudentList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UiConfig;
import com.dorlelor.util.ViewBinder;
import com.talvalio.R;
import com.talvalio.exam_sign.adapter.ExamSignListAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class ExamSignListActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private RecyclerView signRecycler;

    /**
     * Stays null when the Intent is missing or has no "ExamId" extra, and is passed unchanged to
     * loadStudents.
     */
    private String signId; // 活动ID

    private ExamSignListAdapter adapter;
    private ExamSignNetwork presenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exam_sign_list;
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
            signId = intent.getStringExtra("ExamId");
        }
    }

    @Override
    public void initListeners() {
        // Uses signId from initVariables and the presenter from initView, so both of those must
        // have run before this.
        presenter.loadStudents(signId);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);

        presenter.setStudentCallback(
                new ExamSignNetwork.StudentCallback() {
                    @Override
                    public void onError(String error) {
                        // Unlike the event list screen, an error here also empties the adapter, so
                        // rows from an earlier load don't stay visible.
                        ToastUtils.showBlackToast(error);
                        adapter.setStudents(null);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ExamStudentList.DataBean data) {
                        showStudents(data);
                    }
                });
    }

    @Override
    public void initView() {
        presenter = new ExamSignNetwork();

        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        statusBarView.setBackgroundColor(0xFFDEE1E5);
        titleRoot.setBackgroundColor(0xFFDEE1E5);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // The no-data layout starts hidden and becomes visible only after an error, a null reply
        // or an empty list.
        noDataLayout.setVisibility(View.GONE);

        signRecycler = (RecyclerView) findViewById(R.id.rvSignList);

        String title = getString(R.string.sign_list);

        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.exam_fanhui,
                titleText, title,
                rightText, null, rightIcon, 0, statusBarView, UiConfig.statusBarMode);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRoot.setBackgroundColor(ViewBinder.defaultColor);

        titleText.setTextColor(0xFF566980);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // setting RecyclerView
        signRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExamSignListAdapter(context);
        signRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Same throttle check as on the event list screen; a throttled click does nothing.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    /**
     * Has three outcomes. Data with a non-empty list shows the rows. Data with a null or empty
     * list, or null data, clears the adapter and shows the no-data layout.
     */
    private void showStudents(ExamStudentList.DataBean data) {
        if (data != null) {
            // 报到人数
            String num = data.getNumber();
            if (!TextUtils.isEmpty(num)) {
                // For example, a num of "12" gives the sign_list string followed by "（12）" in
                // full-width parentheses. An empty or null count leaves the title set in initView
                // unchanged.
                String title = getString(R.string.sign_list) + "（" + num + "）";
                titleText.setText(title);
            }
            // 显示报到列表
            List<ExamStudentList.DataBean.ListBean> studentList = data.getList();
            if (studentList != null && studentList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setStudents(studentList);
            } else {
                adapter.setStudents(null);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.setStudents(null);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
