/*
 * Shows one class taken from the serializable "listData" LibTodayClassDataBean extra, with an
 * optional "date" extra, and lists its courseware. initVariables reads the extras, converts dp
 * sizes and keeps the screen on. initView creates the presenter and scan helper, finds the views,
 * sets up the title bar and calls bindTopData, which copies ids and display text from the bean
 * into fields and views. initData2 wires the clicks and the presenter callback, and onResume
 * reloads courseware with the ids bindTopData stored. Leaving through the back icon or back key
 * releases the presenter first, so any later resume loads nothing.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibScheduleData;
import com.dorlelor.cm.models.LibTodayClassDataBean;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talvalio.QrScanHandler;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.ScheduleListDataAdapter;
import com.talvalio.homepage.presenter.CoursewarePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScheduleDetailActivity extends BaseNActivity
  implements View.OnClickListener
{
  /**
   * Pixel sizes computed from dp in initVariables: a 4 dp cover corner radius and 3/15/16/20 dp
   * paddings for the right icon.
   */
  private int cornerRadius;
  private ImageView backgroundIcon;
  private ImageView courseIcon;
  private TextView nameText;
  private TextView descText;
  private TextView dateText;
  private TextView timeText;
  private TextView addressText;
  private TextView numText;
  private RecyclerView recyclerView;
  private LinearLayout noDataLayout;
  ImageView noDataImage;
  TextView noDataTextOne;
  TextView noDataTextTwo;
  TextView noDataButton;
  private Context context;
  /**
   * Starts as "" but becomes null when the Intent has no "date" extra; bindTopData turns null or
   * empty into "".
   */
  private String date = "";
  private QrScanHandler classHelper;
  private String categoryId;
  private String semesterNumber;
  private String currentValue;
  private String coursewareId;
  private int paddingLeft;
  private int paddingRight;
  private int paddingBottom;
  private int paddingTop;
  private ScheduleListDataAdapter adapter;
  private CoursewarePresenter presenter;
  LinearLayout rootLayout;
  View statusBar;
  LinearLayout titleRoot;
  RelativeLayout titleRootLayout;
  TextView title;
  private ImageView leftIcon;
  TextView leftText;
  private ImageView rightIcon;
  TextView rightText;
  private RelativeLayout beginLayout;
  RelativeLayout classLayout;
  private String classId;
  private String category;
  private String startTime;
  private String endTime;
  private int currentIndex;
  private int semesterNumberValue;
  private String schoolName;
  private String courseName;
  private LibTodayClassDataBean bean;

  /**
   * Calls refreshCourseware and then drops the reference. exitPage and onDestroy both call this,
   * and the null check makes the second call a no-op. Once presenter is null, onResume stops
   * loading.
   */
  private void releasePresenter()
  {
    if (presenter != null) {
      presenter.refreshCourseware();
    }

    presenter = null;
  }

  /**
   * A null bean leaves every id field null, and onResume then passes those nulls to
   * loadCourseware.
   */
  private void bindTopData(LibTodayClassDataBean dataBean)
  {
    if (dataBean != null) {
      LogUtils.i("testcl", "topData" + dataBean);
      // Ids are kept as strings through String.valueOf for onResume's load and the right-icon
      // click.
      classId = String.valueOf(dataBean.getClass_id());

      //课程id
      categoryId = String.valueOf(dataBean.getCategory_id());

      //学期id
      semesterNumber = String.valueOf(dataBean.getSemester_number());

      currentValue = String.valueOf(dataBean.getCurrent());

      //课件
      coursewareId = String.valueOf(dataBean.getCourseware_id());

      String name = dataBean.getName();

      if (TextUtils.isEmpty(name)) {
        name = "";
      }

      courseName = name;
      nameText.setText(name);
      category = dataBean.getCategory();

      if (TextUtils.isEmpty(category)) {
        category = "";
      }

      dataBean.getPeriods();
      currentIndex = dataBean.getCurrent();

      // Negative or zero values are stored as 0; for example, current -2 becomes 0 and 5 stays 5.
      if (currentIndex <= 0) {
        currentIndex = 0;
      }

      semesterNumberValue = dataBean.getSemester_number();

      if (semesterNumberValue <= 0) {
        semesterNumberValue = 0;
      }

      String semester = dataBean.getSemester_str();
      String current = dataBean.getCurrent_str();
      // Joined with single spaces: category "Art", semester "S1" and current "C2" give "Art S1
      // C2".
      String strResult = category + " " + semester + " " + current;
      descText.setText(strResult);

      String startTime = dataBean.getStart_time();

      if (TextUtils.isEmpty(startTime)) {
        startTime = "";
      }

      // The field keeps the bare start time, before the date prefix and label are added below.
      this.startTime = startTime;

      // A non-empty date gains a trailing space and a null one becomes "". Date "Mon" with start
      // "09:00" shows "Mon 09:00 " + start label; with no date it shows "09:00 " + start label.
      if (!TextUtils.isEmpty(date))
        date += " ";
      else {
        date = "";
      }

      startTime = date + startTime + " " + getString(R.string.basetxt_start56);
      dateText.setText(startTime);

      String endTime = dataBean.getEnd_time();
      // The field keeps the raw end time even when null. The view is only updated when the end
      // time is non-empty, and otherwise keeps its layout text.
      this.endTime = endTime;

      if (!TextUtils.isEmpty(endTime)) {
        endTime += getString(R.string.basetxt_end36);
        timeText.setText(endTime);
      }

      String schoolName = dataBean.getSchool_name();

      if (!TextUtils.isEmpty(schoolName)) {
        schoolName = schoolName;
      } else {
        schoolName = "";
      }

      this.schoolName = schoolName;
      addressText.setText(schoolName);
      String imgUrl = dataBean.getCourse_cover();

      // The cover is loaded only for a non-empty URL: rounded on all corners with cornerRadius
      // into courseIcon, and plain into the background. Widths are read at the moment of the call.
      if (!TextUtils.isEmpty(imgUrl)) {
        ImageLoader2.loadRoundedUrlImage(this.context, courseIcon, imgUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, courseIcon.getWidth(), 0);
        ImageLoader2.loadUrlImage(this.context, backgroundIcon, imgUrl, backgroundIcon.getWidth(), 0, 250);
      }
    }
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_schedule_detail;
  }

  @Override
  public void initVariables() {
    context = this;
    // A weak reference, so this global slot does not keep the Activity from being
    // garbage-collected.
    AppConfig.currentActivity = new WeakReference<>(this);
    Intent intent = getIntent();

    if (intent != null) {
      date = intent.getStringExtra("date");
      // May be null, in which case bindTopData skips all binding.
      bean = (LibTodayClassDataBean)intent.getSerializableExtra("listData");
    }

    paddingLeft = DensityUtils.dpToPx(context, 3.0F);
    cornerRadius = DensityUtils.dpToPx(context, 4.0F);
    paddingRight = DensityUtils.dpToPx(context, 15.0F);
    paddingBottom = DensityUtils.dpToPx(context, 16.0F);
    paddingTop = DensityUtils.dpToPx(context, 20.0F);
    // Keeps the screen on while this window is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * Loading happens in onResume instead, so it repeats on every return to the screen.
   */
  @Override
  public void initListeners() {}

  @Override
  public void initData2() {
    leftIcon.setOnClickListener(this);
    rightIcon.setOnClickListener(this);
    beginLayout.setOnClickListener(this);

    // Unlike PrepareLessonsActivity, the count uses the common63 and article76 resources, and an
    // empty list shows the fixed string instead of 0.
    presenter.setCallback(new CoursewarePresenter.CoursewareCallback() {
      @Override
      public void onSuccess(LibScheduleData.DataBean dataBean) {
        dismissProgress();

        // A null dataBean only dismisses progress and leaves the views unchanged.
        if (dataBean != null) {
          List list = dataBean.getResource();

          if ((list != null) && (list.size() > 0)) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // For 4 items the label is "（" + common text + "4" + article text + "）".
            String cp = "（" + getString(R.string.basetxt_common63);
            cp += String.valueOf(list.size());
            cp += getString(R.string.basetxt_article76);
            cp += "）";
            numText.setText(cp);
            adapter.setResources(list);
          } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            String cp = getString(R.string.basetxt_a_totaticles2113);
            numText.setText(cp);
            adapter.setResources(null);
          }
        }
      }

      @Override
      public void onError(String msg) {
        dismissProgress();

        // An error is shown the same way as an empty list.
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        String cp = getString(R.string.basetxt_a_totaticles2113);
        numText.setText(cp);
        adapter.setResources(null);
      }
    });
  }

  @Override
  public void initView() {
    // Both helpers are created here because initData2, onActivityResult and onClick use them
    // afterwards.
    presenter = new CoursewarePresenter();
    classHelper = new QrScanHandler(this);
    rootLayout = (LinearLayout)findViewById(R.id.activity_schedule_detail);
    backgroundIcon = (ImageView)findViewById(R.id.iv_bg_icon);
    titleRoot = (LinearLayout)findViewById(R.id.ll_title_root);
    statusBar = findViewById(R.id.v_statusbar);
    titleRootLayout = (RelativeLayout)findViewById(R.id.rl_title_root);
    leftIcon = (ImageView)findViewById(R.id.iv_left);
    leftText = (TextView)findViewById(R.id.tv_left);
    rightIcon = (ImageView)findViewById(R.id.iv_right);
    rightText = (TextView)findViewById(R.id.tv_right);
    title = (TextView)findViewById(R.id.tv_title);
    courseIcon = (ImageView)findViewById(R.id.iv_course_icon);
    nameText = (TextView)findViewById(R.id.tv_name);
    descText = (TextView)findViewById(R.id.tv_desc);
    dateText = (TextView)findViewById(R.id.tv_date);
    timeText = (TextView)findViewById(R.id.tv_time);
    addressText = (TextView)findViewById(R.id.tv_adress);
    beginLayout = (RelativeLayout)findViewById(R.id.rl_begain);
    numText = (TextView)findViewById(R.id.tv_num);
    recyclerView = (RecyclerView)findViewById(R.id.rv_data);
    noDataLayout = (LinearLayout)findViewById(R.id.ll_no_data_new);
    noDataImage = (ImageView)findViewById(R.id.iv_no_data_new);
    noDataTextOne = (TextView)findViewById(R.id.tv_no_data_one);
    noDataTextTwo = (TextView)findViewById(R.id.tv_no_data_two);
    noDataButton = (TextView)findViewById(R.id.tv_no_data_btn);
    // The empty view stays hidden until the first load result arrives.
    noDataLayout.setVisibility(View.GONE);
    classLayout = (RelativeLayout)findViewById(R.id.rl_shangke);

    statusBar.setBackgroundColor(Color.TRANSPARENT);
    titleRootLayout.setBackgroundColor(Color.TRANSPARENT);

    String title2 = getString(R.string.basetxt_course_details1412);
    ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, this.title, title2, rightText, null, rightIcon, R.drawable.qitacaozuo, statusBar, AppConfig.statusBarColor);
    // Applies the dp-derived pixels in order left 3, top 20, right 15, bottom 16 dp.
    rightIcon.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    statusBar.setBackgroundColor(ViewBinder.defaultColor);
    titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ScheduleListDataAdapter(this);
    recyclerView.setAdapter(adapter);
    // Runs last, after every view it writes to has been found.
    bindTopData(bean);
  }

  /**
   * Releases the presenter before finish, so no load starts if the Activity resumes while
   * finishing.
   */
  public void exitPage()
  {
    releasePresenter();
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result, whatever its request code, is forwarded to classHelper.
    classHelper.onScanResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    // Every branch is gated by the same 500 throttle check.
    if (!AppUtils.isThrottledOne(500)) {
      if (v == leftIcon) {
        exitPage();
      } else if (v == rightIcon) {
        // Uses the classId stored by bindTopData.
        ActivityLauncher.openTeacherClassDetail(context, "courseDetail", 0, "" + classId);
      } else if (v == beginLayout) {
        classHelper.reset();
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    // Releases the presenter before the base teardown; this does nothing if exitPage already
    // released it.
    releasePresenter();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the event, so back goes through exitPage
    // and releases the presenter instead of using the default handling.
    if (4 == keyCode) {
      exitPage();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, including the first, so the list refreshes when the user comes back
    // from other screens.
    if (presenter != null)
      presenter.loadCourseware(categoryId, semesterNumber, currentValue, coursewareId);
  }

  @Override
  public View getContentView()
  {
    return null;
  }
}
