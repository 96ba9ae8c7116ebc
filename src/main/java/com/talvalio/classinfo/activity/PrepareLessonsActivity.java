/*
 * Shows the courseware list for one course stage named by the category id, term and periods in the
 * launching Intent. initVariables reads the extras, initView creates the presenter, title bar,
 * adapter and stage heading, and initData2 registers the presenter callback. initListeners asks
 * the presenter to load. The callback switches between the list and the empty-state layout and
 * writes a count label. initVariables must run before initView, and initView before initData2 and
 * initListeners, because they use the extras and the presenter.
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
import com.dorlelor.cm.models.LibScheduleData;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.ScheduleListDataAdapter;
import com.talvalio.homepage.presenter.CoursewarePresenter;

import java.util.List;

public class PrepareLessonsActivity extends BaseNActivity
  implements View.OnClickListener
{
  TextView contentTag;
  private Context context;
  /**
   * Filled from Intent extras in initVariables. Each stays null when the Intent lacks its key, and
   * a null category, term or currentStr then prints as "null" in the heading.
   */
  private String category;
  private String categoryId;
  private String term;
  private String periods;
  private String currentStr;
  LinearLayout rootLayout;
  View statusBar;
  LinearLayout titleRoot;
  RelativeLayout titleRootLayout;
  TextView title;
  private ImageView leftIcon;
  ImageView rightIcon;
  TextView leftText;
  TextView rightText;
  TextView lessonName;
  RelativeLayout topLayout;
  TextView editButton;
  private TextView numText;
  TextView changeProcessText;
  private RecyclerView lessonRecycler;
  private LinearLayout noDataLayout;
  ImageView noDataImage;
  TextView noDataTextOne;
  TextView noDataTextTwo;
  TextView noDataButton;
  private CoursewarePresenter presenter;
  private ScheduleListDataAdapter adapter;
  ImageView backgroundIcon;

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_prepare_lessons;
  }

  @Override
  public void initVariables() {
    // The Activity is kept as a context so the anonymous callback can resolve string resources
    // through it.
    this.context = this;
    Intent intent = getIntent();

    if (intent != null) {
      this.category = intent.getStringExtra("mCategory");
      this.term = intent.getStringExtra("mTerm");
      this.periods = intent.getStringExtra("mPeriodsC");
      this.categoryId = intent.getStringExtra("mCategoryId");
      this.currentStr = intent.getStringExtra("mCurrentStr");
    }
  }

  @Override
  public void initListeners() {
    // Skips the load if initView has not created the presenter yet. ScheduleDetailActivity passes
    // its coursewareId in the fourth position; here it is left empty.
    if (presenter != null) {
      presenter.loadCourseware(categoryId, term, periods, "");
    }
  }

  @Override
  public void initData2() {
    leftIcon.setOnClickListener(this);

    // Needs the presenter from initView; without it this call throws.
    presenter.setCallback(new CoursewarePresenter.CoursewareCallback() {
      @Override
      public void onSuccess(LibScheduleData.DataBean dataBean) {
        // Progress is dismissed before any branch, so it closes on every outcome, including a null
        // dataBean.
        dismissProgress();

        // A null dataBean only dismisses progress; the list, empty view and count keep whatever
        // they showed before.
        if (dataBean != null) {
          List list = dataBean.getResource();

          if ((list != null) && (list.size() > 0)) {
            noDataLayout.setVisibility(View.GONE);
            lessonRecycler.setVisibility(View.VISIBLE);

            // For a list of 3 the label is "（" + start text + "3" + end text + "）", using
            // full-width parentheses around the count.
            String cp = "（" + context.getString(R.string.basetxt_total_num_start) + list.size() + context.getString(R.string.basetxt_total_num_end) + "）";
            numText.setText(cp);
            adapter.setResources(list);
          } else {
            noDataLayout.setVisibility(View.VISIBLE);
            lessonRecycler.setVisibility(View.GONE);

            // An empty or null resource list shows the same label with 0 and clears the adapter,
            // so no stale rows remain.
            String cp = "（" + context.getString(R.string.basetxt_total_num_start) + String.valueOf(0) + context.getString(R.string.basetxt_total_num_end) + "）";

            numText.setText(cp);
            adapter.setResources(null);
          }
        }
      }

      @Override
      public void onError(String msg) {
        dismissProgress();

        // On error the empty view is shown and the count is replaced by a fixed string rather than
        // a number.
        noDataLayout.setVisibility(View.VISIBLE);
        lessonRecycler.setVisibility(View.GONE);
        String cp = context.getString(R.string.basetxt_a_totaticles2113);
        numText.setText(cp);
        adapter.setResources(null);
      }
    });
  }

  @Override
  public void initView() {
    presenter = new CoursewarePresenter();

    titleRoot = findViewById(R.id.ll_title_root);
    statusBar = findViewById(R.id.v_statusbar);
    titleRootLayout = findViewById(R.id.rl_title_root);
    leftIcon = findViewById(R.id.iv_left);
    leftText = findViewById(R.id.tv_left);
    rightIcon = findViewById(R.id.iv_right);
    rightText = findViewById(R.id.tv_right);
    title = findViewById(R.id.tv_title);
    rootLayout = (LinearLayout)findViewById(R.id.activity_prepare_lessons);
    backgroundIcon = (ImageView)findViewById(R.id.iv_bg_cion);
    lessonName = (TextView)findViewById(R.id.tv_lesson_name);
    contentTag = (TextView)findViewById(R.id.tv_content_tag);
    topLayout = (RelativeLayout)findViewById(R.id.rl_top);
    editButton = (TextView)findViewById(R.id.tv_edit);
    numText = (TextView)findViewById(R.id.tv_num);
    changeProcessText = (TextView)findViewById(R.id.tv_change_process);
    lessonRecycler = (RecyclerView)findViewById(R.id.rv_data);
    noDataLayout = (LinearLayout)findViewById(R.id.ll_no_data_new);
    noDataImage = (ImageView)findViewById(R.id.iv_no_data_new);
    noDataTextOne = (TextView)findViewById(R.id.tv_no_data_one);
    noDataTextTwo = (TextView)findViewById(R.id.tv_no_data_two);
    noDataButton = (TextView)findViewById(R.id.tv_no_data_btn);

    String title2 = context.getString(R.string.basetxt_prepare_lessons156);
    // The left slot gets the back drawable, the title gets the prepare-lessons text, and the right
    // slot gets no text and icon 0.
    ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, title, title2, rightText, null, rightIcon, 0, statusBar, AppConfig.statusBarColor);

    // The colour applied after bindItem comes from ViewBinder.defaultColor.
    statusBar.setBackgroundColor(ViewBinder.defaultColor);
    titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);
    lessonRecycler.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ScheduleListDataAdapter(this);
    lessonRecycler.setAdapter(adapter);

    // Relies on initVariables having run. For example, category "Math", term "2" and currentStr
    // "L3" give "Math " + stage1 text + "2" + stage53 text + " L3".
    String temp = category + " " + context.getString(R.string.basetxt_the_stage1) + term + context.getString(R.string.basetxt_stage53) + " " + currentStr;
    lessonName.setText(temp);
  }
  @Override
  public void onClick(View v) {
    // The throttle check runs first for every click. Only the back icon reacts, and only while
    // AppUtils.isThrottledOne(500) returns false.
    if ((!AppUtils.isThrottledOne(500)) && (v == leftIcon))
      finish();
  }

  @Override
  public View getContentView() {
    return null;
  }
}
