/*
 * Shows one campus's details for the school id passed in the "mSchoolId" intent extra. initView
 * creates the CampusDataRequest presenter and looks up the views. initData2 then wires the clicks
 * and the detail callback onto them, so it relies on initView having run first. onStart requests
 * the detail each time the activity starts. A successful reply goes to bindDetail, which fills the
 * text views and records campusId for the add-teacher and teacher-count buttons; a failure or a
 * null reply only shows a toast.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibCampusDetail;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.DisplayConfig;
import com.dorlelor.util.ViewBinder;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.campus.request.CampusDataRequest;
import com.zalrabex.bl.utils.ToastUtils;

/**
 * Description 校区详情页
 */
public class CampusDetailActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Read from the intent, or 0 when the extra is missing, and sent as a string in every detail
     * request.
     */
    private int schoolId;
    /**
     * Set only by bindDetail. Until the first reply arrives it is 0, and that is the value the
     * navigation buttons pass.
     */
    private int campusId;
    private Context context;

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
    private TextView nameText;
    private TextView statusText;
    private TextView timeText;
    LinearLayout teacherInfoLayout;
    private RelativeLayout addTeacherButton;
    private RelativeLayout teacherNumButton;
    private TextView teacherNumText;
    private TextView contactText;
    private TextView idNumberText;
    private TextView areaText;
    private TextView createTimeText;
    private TextView acreageText;
    private TextView addressText;
    private TextView resetButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_detail;
    }

    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            schoolId = intent.getIntExtra("mSchoolId", 0);
        }
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this);
        addTeacherButton.setOnClickListener(this);
        teacherNumButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // Registered once here, and every later reply triggered by onStart reuses it. A null bean
        // shows AppConfig.emptyDataText and leaves the previous values on screen.
        presenter.setDetailCallback(new CampusDataRequest.DetailCallback() {
            @Override
            public void onFailure(String failMessage) {
                ToastUtils.showBlackToast(failMessage);
            }

            @Override
            public void onSuccess(LibCampusDetail.DataBean dataBean) {
                if (dataBean != null) {
                    bindDetail(dataBean);
                } else {
                    ToastUtils.showBlackToast(AppConfig.emptyDataText);
                }
            }
        });
    }

    @Override
    public void initView() {
        presenter = new CampusDataRequest();

        rootLayout = (LinearLayout) findViewById(R.id.activity_campus_detail);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        backButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        nameText = (TextView) findViewById(R.id.tv_campus_name);
        statusText = (TextView) findViewById(R.id.tv_campus_status);
        timeText = (TextView) findViewById(R.id.tv_campus_time);
        teacherInfoLayout = (LinearLayout) findViewById(R.id.ll_teacher_info);
        addTeacherButton = (RelativeLayout) findViewById(R.id.rl_add_teacher);
        teacherNumButton = (RelativeLayout) findViewById(R.id.rl_teacher_num);
        teacherNumText = (TextView) findViewById(R.id.tv_teacher_num);
        contactText = (TextView) findViewById(R.id.tv_contact_person);
        idNumberText = (TextView) findViewById(R.id.tv_id_number);
        areaText = (TextView) findViewById(R.id.tv_area);
        createTimeText = (TextView) findViewById(R.id.tv_create_campus_time);
        acreageText = (TextView) findViewById(R.id.tv_acreage);
        addressText = (TextView) findViewById(R.id.tv_address);
        resetButton = (TextView) findViewById(R.id.tv_reset);

        // Gives ViewBinder.bindItem the back icon, the localized title and the status-bar height;
        // the right side gets no text and icon id 0.
        ViewBinder.bindItem(leftText, null, backButton, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_campus_details1412),
                rightText, null, rightIcon, 0, statusBar, DisplayConfig.statusBarHeight);
        //设置背景颜色
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        initLayoutExtras();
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
        // Runs on every start rather than once, so coming back from the teacher screens reloads
        // the detail.
        presenter.requestCampusDetail(String.valueOf(schoolId));
    }

    @Override
    public void onClick(View v) {
        // Any click is ignored while AppUtils.isThrottledOne(500) returns true, before the clicked
        // view is checked.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == backButton) {
            finish();
        } else if (v == addTeacherButton) {
            // campusId is passed as a string here but as an int to the teacher list below.
            ActivityLauncher.openQRCode(context, "campusDetail", 0, getString(R.string.basetxt_campus6),""+ campusId);
        } else if (v == teacherNumButton) {
            ActivityLauncher.openCampusTeacherList(context, "campusDetail", 0, campusId);
        }
    }


    private void initLayoutExtras() {

    }

    /**
     * Copies the reply into the views. Null or empty strings become "" before setText, so every
     * field is always overwritten.
     */
    private void bindDetail(LibCampusDetail.DataBean dataBean) {
        campusId = dataBean.getId();
        String name = dataBean.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        nameText.setText(name);
        int statusId = dataBean.getStatus_id();
        String statusString = getString(R.string.basetxt_state59);
        // Status 0, 1 and 2 each append their label to the common prefix. Any other value shows
        // the prefix alone.
        switch (statusId) {
            case 0:
                statusString = statusString + getString(R.string.basetxt_audit59);
                break;
            case 1:
                statusString = statusString + getString(R.string.basetxt_has_pa_audit2015);
                break;
            case 2:
                statusString = statusString + getString(R.string.basetxt_failur_audit2115);
                break;
        }
        statusText.setText(statusString);

        String createDate = dataBean.getCreate_date();
        if (TextUtils.isEmpty(createDate)) {
            createDate = "";
        }
        // The creation date is shown twice: with a suffix here, and bare in createTimeText below.
        String establishString = createDate + getString(R.string.basetxt_establish96);
        timeText.setText(establishString);

        int teacherNum = dataBean.getTeacher_num();
        // A negative count is shown as 0.
        if (teacherNum < 0) {
            teacherNum = 0;
        }
        String teacherNumString = teacherNum + getString(R.string.basetxt_name43);
        teacherNumText.setText(teacherNumString);

        String contactPerson = dataBean.getLiability_name();
        if (TextUtils.isEmpty(contactPerson)) {
            contactPerson = "";
        }
        contactText.setText(contactPerson);

        String idNumber = dataBean.getLiability_id();
        if (TextUtils.isEmpty(idNumber)) {
            idNumber = "";
        }
        idNumberText.setText(idNumber);

        String province = dataBean.getProvince();
        String city = dataBean.getCity();
        String district = dataBean.getRegion();
        // Non-empty parts are joined with single spaces. For example, province "A", an empty city
        // and district "C" give "A C". With an empty district, a trailing space remains after the
        // city.
        String areaString = (TextUtils.isEmpty(province) ? "" : province + " ") + (TextUtils.isEmpty
                (city) ? "" : city + " ") + (TextUtils.isEmpty(district) ? "" :
                district);
        areaText.setText(areaString);

        createTimeText.setText(createDate);

        String acreage = String.valueOf(dataBean.getArea());
        if (TextUtils.isEmpty(acreage)) {
            acreage = "0";
        }

        // The area's string form gets a space and the square-metre sign, so 120 becomes "120 ㎡".
        acreage = acreage + " ㎡";
        acreageText.setText(acreage);

        String address = dataBean.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        addressText.setText(address);
    }
}
