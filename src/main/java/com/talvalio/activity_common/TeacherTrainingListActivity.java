/*
 * Builds a teacher-training list screen entirely in code: a dark title bar with a back icon, a
 * centred title and a city selector, a RecyclerView below it with an empty-state view, and a popup
 * of single-choice city labels. getContentView creates the root RelativeLayout using the context
 * stored by initVariables. initView then adds the title bar, the list area and the popup in that
 * order, because the list is offset by the bar height computed first. initListeners fills the
 * labels, and initData2 wires up the clicks and resets the arrow when the popup closes; both rely
 * on views that initView created.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.talvalio.R;
import com.talvalio.adapter_common.TeacherTrainingActAdapter;
import com.zalrabex.bl.view.custom_view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 老师培训
 */

public class TeacherTrainingListActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Root returned by getContentView; the title bar and the list area are added to it.
     */
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Status bar height plus the scaled 88-unit bar row; set in initTitleBar and reused as the
     * list's offset.
     */
    private int titleBarHeight;
    private View emptyView;
    private AppCompatImageView backIcon, arrowIcon;
    private LinearLayout cityLayout;
    /**
     * Created in initPopupWindow; shown below cityLayout on click, and resets arrowIcon when
     * dismissed.
     */
    private PopupWindow popupWindow;
    private LabelsView labelsView;

    private TeacherTrainingActAdapter adapter;

    @Override
    public View getContentView() {
        // Must run after initVariables, which assigns context.
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_basic_ecf0f3));
        return rootLayout;
    }

    @Override
    public int getContentLayoutId() {
        // No layout resource is used; the view tree comes from getContentView.
        return 0;
    }

    @Override
    public void initVariables() {
        context = this;
    }

    @Override
    public void initListeners() {
        // labelsView exists only after initPopupWindow, so this needs initView to have run.
        List<String> labels =new ArrayList<>();
        for (int i = 0;i<15;i++){
            labels.add("测试城市"+i);
        }
        labelsView.setLabels(labels);
    }

    @Override
    public void initData2() {
        backIcon.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        // Resetting the rotation here pairs with the 180-degree turn in onClick, so the arrow
        // points down whenever the popup is closed, however it was dismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setRotation(0);
            }
        });
    }

    @Override
    public void initView() {
        // Order matters: initTitleBar sets titleBarHeight, which initRecyclerView uses as the
        // list's offset, and initPopupWindow creates the popup and labels that initData2 and
        // initListeners use.
        initTitleBar();
        initRecyclerView();
        initPopupWindow();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeacherTrainingActAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerLinear(context, 10f, 0, true));
        arrowIcon.setRotation(0);

    }

    private void initTitleBar() {
        // For example, a 60 px status bar and an 88-unit row scaled to 132 px give a 192 px bar: a
        // spacer on top and the content row aligned to the bottom.
        titleBarHeight = (int) (AppConfig.statusBarHeight + ViewBinder.scaleHeight(context, 88f));
        RelativeLayout mTitleRootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.height = titleBarHeight;
        mTitleRootLayout.setLayoutParams(ll);
        mTitleRootLayout.setBackgroundColor(0xff25252f);
        rootLayout.addView(mTitleRootLayout);

        View mStatusBarView = new View(context);
        RelativeLayout.LayoutParams ll2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2.height = AppConfig.statusBarHeight;
        mStatusBarView.setLayoutParams(ll2);
        mTitleRootLayout.addView(mStatusBarView);

        backIcon = new AppCompatImageView(context);
        // Gives the view an id taken from its hash code instead of leaving it without one.
        backIcon.setId(backIcon.hashCode());
        RelativeLayout.LayoutParams ll3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A square as tall as the content row, pinned to the bottom-left so it sits below the
        // status bar spacer.
        ll3.width = (int) ViewBinder.scaleHeight(context, 88f);
        ll3.height = (int) ViewBinder.scaleHeight(context, 88f);
        ll3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ll3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backIcon.setLayoutParams(ll3);
        backIcon.setImageResource(R.drawable.iv_back_n);
        int searchIvPadding = (int) ViewBinder.scaleWidth(context, 30f);
        int searchIvTopPadding = (int) ViewBinder.scaleWidth(context, 27f);
        // Horizontal padding of 30 and vertical padding of 27 scaled units shrink the arrow image
        // inside the square touch area.
        backIcon.setPadding(searchIvPadding, searchIvTopPadding, searchIvPadding, searchIvTopPadding);
        backIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mTitleRootLayout.addView(backIcon);


        AppCompatTextView appCompatTextView = new AppCompatTextView(context);
        RelativeLayout.LayoutParams ll0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll0.height = (int) ViewBinder.scaleHeight(context, 88f);
        // Margins of 130 scaled units on both sides keep the centred title clear of the 88-unit
        // back icon and the city selector.
        ll0.leftMargin = (int) ViewBinder.scaleHeight(context, 130f);
        ll0.rightMargin = (int) ViewBinder.scaleHeight(context, 130f);
        ll0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appCompatTextView.setLayoutParams(ll0);
        appCompatTextView.setTextColor(0xffffffff);
        // The text size comes from AppUtils.scaleValue over the scaled row height with 36f and
        // 88f, so it follows the bar's scaling.
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(ViewBinder.scaleHeight(context, 88f), 36f, 88f));
        appCompatTextView.setMaxLines(1);
        appCompatTextView.setGravity(Gravity.CENTER);
        // setSingleLine together with END ellipsizing cuts a long title with an ellipsis rather
        // than wrapping it.
        appCompatTextView.setSingleLine();
        appCompatTextView.setEllipsize(TextUtils.TruncateAt.END);
        appCompatTextView.setText(getString(R.string.teacher_training_act));
        mTitleRootLayout.addView(appCompatTextView);

        //城市
        cityLayout = new LinearLayout(context);
        cityLayout.setId(cityLayout.hashCode());
        // Right-aligned in the content row; a tap anywhere in it, on the text or the arrow, opens
        // the city popup.
        RelativeLayout.LayoutParams ll4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll4.height = (int) ViewBinder.scaleHeight(context, 88f);
        ll4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cityLayout.setLayoutParams(ll4);
        cityLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleRootLayout.addView(cityLayout);

        TextView cityText = new AppCompatTextView(context);
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll1.gravity = Gravity.CENTER_VERTICAL;
        cityText.setLayoutParams(ll1);
        AppUtils.styleTextView(cityText, true, 0xffffffff,
                AppUtils.scaleValue(ViewBinder.scaleHeight(context, 88f), 28f, 88f),
                getString(R.string.city_str), Gravity.CENTER);
        cityLayout.addView(cityText);

        arrowIcon = new AppCompatImageView(context);
        int jiantouWidth = (int) ViewBinder.scaleWidth(context, 26f);//  箭头的宽度
        // The arrow's height is derived from its width by scaleValue with 32f and 50f.
        int hejiantouHeight = (int) AppUtils.scaleValue(jiantouWidth, 32f, 50f);
        LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll5.width = jiantouWidth;
        ll5.height = hejiantouHeight;
        ll5.leftMargin = (int) ViewBinder.scaleWidth(context, 7f);
        ll5.rightMargin = (int) ViewBinder.scaleWidth(context, 30f);
        ll5.topMargin = (int) AppUtils.scaleValue(hejiantouHeight, 1f, 5f);
        ll5.gravity = Gravity.CENTER_VERTICAL;
        arrowIcon.setLayoutParams(ll5);
        // FIT_END keeps the image's aspect ratio and places it at the bottom-right of its box.
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_END);
        arrowIcon.setImageResource(R.drawable.xiangxiajiantou_bai);
        cityLayout.addView(arrowIcon);
    }

    private void initPopupWindow() {
        RelativeLayout popRoot = new RelativeLayout(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popRoot.setBackgroundColor(0xffffffff);
        popRoot.setLayoutParams(rootParams);
        // One scaled 30-unit spacing serves as the labels' outer margin and line gap, and at two
        // thirds as the gap between labels: 30 px gives a 20 px word gap.
        int space = (int) ViewBinder.scaleWidth(context, 30f);
        float radius = ViewBinder.scaleWidth(context, 8f);
        labelsView = new LabelsView(context);
        AppUtils.createRelativeParamsWithMargins(labelsView, -1, -2, space, space, space, space);
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(0xffe5675c);
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(radius);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(0xffeeeeee);
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setStroke((int) ViewBinder.scaleWidth(context, 2f), 0xffd8d8d8);
        drawable2.setCornerRadius(radius);
        // StateListDrawable uses the first state set that matches, so the selected red background
        // must come before the empty set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_selected}, drawable1);
        drawable.addState(new int[]{}, drawable2);
        labelsView.setLabelBackgroundDrawable(drawable);
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        // Colours pair with states by index: white text when selected and grey otherwise, again
        // with the catch-all empty set last.
        int[] colors = new int[]{0xffffffff, 0xff8c8a99};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        labelsView.setLabelTextColor(colorStateList);

        int labelsPadding = (int) ViewBinder.scaleWidth(context, 40f);
        // The vertical label padding is derived from the horizontal one by scaleValue with 13f and
        // 40f.
        int labelsPaddingT = (int) AppUtils.scaleValue(labelsPadding, 13f, 40f);
        labelsView.setLabelTextPadding(labelsPadding, labelsPaddingT, labelsPadding, labelsPaddingT);
        labelsView.setWordMargin((int) (space * 2f / 3f));
        labelsView.setLineMargin(space);
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView.setLabelTextSize(ViewBinder.scaleHeight(context, 28f));
        popRoot.addView(labelsView);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the last argument makes the popup focusable
        // so that it takes key and touch input.
        popupWindow = new PopupWindow(popRoot, -1, -2, true);
        // A transparent but non-null background lets outside touches and the back key dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    private void initRecyclerView() {
        RelativeLayout listRootLayout = new RelativeLayout(context);
        // The list area fills the root and is offset by titleBarHeight, so it starts under the
        // title bar drawn in the same RelativeLayout.
        AppUtils.createRelativeParamsWithMargins(listRootLayout, -1, -1, 0, titleBarHeight, 0, 0);
        rootLayout.addView(listRootLayout);

        // Inflated without a parent, so its layout params are set explicitly afterwards.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_no_data_new, null);
        AppUtils.createRelativeParams(emptyView, -1, -1);
        listRootLayout.addView(emptyView);
        emptyView.setVisibility(View.GONE);

        recyclerView = new RecyclerView(context);
        AppUtils.createRelativeParams(recyclerView, -1, -1);
        // Added after the empty view, so the list draws on top when both are visible; the empty
        // view starts hidden.
        listRootLayout.addView(recyclerView);
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == backIcon) {
            finish();
        } else if (v == cityLayout) {
            if (popupWindow != null) {
                // Shows the popup just below the city selector and flips the arrow to point up.
                popupWindow.showAsDropDown(cityLayout);
                arrowIcon.setRotation(180);
            }
        }
    }
}
