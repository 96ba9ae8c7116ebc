/*
 * Lays out, in code, a book-type picker: a header at the top right with the current type's name
 * and an arrow, a dimming mask, a drop-down SelectListLayout just below the header, and a centered
 * SelectListGuideLayout. A header tap opens the list and fades the mask in. A pick in the list or
 * the guide is kept in currentModel, shown in the header and passed to the outer
 * SelectTypeListener. Dismiss callbacks and mask taps close the open panel and fade the mask out.
 * setDatatoView drives the first display: with data it shows the header, and when the type id
 * stored in UserSession is 0 it opens the guide with the mask.
 */
package com.talvalio.book.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ScreenInfo;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.DensityUtils;

import java.util.List;

public class SelectBookLayout extends RelativeLayout {
    private Context context;
    /**
     * Shared by the list and guide callbacks, the mask tap, setDatatoView and getCurrentModel;
     * updateTitle shows its name when it is set and clears the header text when it is null.
     */
    LibTeachTextBookSubList.DataBean currentModel;
    private View maskView;
    private SelectListGuideLayout guideLayout;
    private SelectListLayout selectList;
    private ImageView arrowImage;
    private TextView selectedText;
    private LinearLayout headerLayout;
    private SelectTypeListener selectListener;

    public SelectBookLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 设置背景  渐变   隐藏
     */
    private void fadeOutMask() {
        // Fades alpha from 1 to 0 over 300 ms; the mask is set GONE only in onAnimationEnd, so it
        // stays visible and clickable until the fade finishes.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator
                .ofFloat(maskView, "alpha", 1, 0);
        set.play(oa1);
        set.setDuration(300);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                maskView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void bindListeners() {
        // 头部点击事件
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored whenever AppUtils.isThrottledOne(500) returns true; the dismiss
                // callbacks and the mask tap make the same check.
                if (AppUtils.isThrottledOne(500)) return;
                // 列表隐藏时才显示
                if (selectList.getVisibility() == GONE) {
                    // 显示列表
                    selectList.show(true);
                    // 显示背景
                    fadeInMask();
                }
            }
        });
        // 下拉List点击回调
        selectList.setSelectTypeListener(new SelectTypeListener() {
            @Override
            public void onTypeSelected(LibTeachTextBookSubList.DataBean model) {
                // 记录选中的model
                if (model != null) {
                    // A null model leaves currentModel and the header unchanged, but it is still
                    // passed on to the outer listener below.
                    currentModel = model;
                    // 更新选中按钮组信息文字及箭头显示
                    updateTitle();
                }
                // 对接者 回调信息
                if (selectListener != null) {
                    selectListener.onTypeSelected(model);
                }
            }

            @Override
            public void onListDismissed() {
                if (AppUtils.isThrottledOne(500)) return;
                if (selectList.getVisibility() == VISIBLE) {
                    selectList.hide(true);
                }

                fadeOutMask();
            }
        });
        // 内部Guide点击回调
        guideLayout.setSelectTypeListener(new SelectTypeListener() {
            // For one item tap, SelectListGuideLayout fires onTypeSelected and then
            // onListDismissed, so a guide pick updates the header and then closes the guide and
            // the mask.
            @Override
            public void onTypeSelected(LibTeachTextBookSubList.DataBean model) {
                // 记录选中的model
                if (model != null) {
                    currentModel = model;
                    // 更新选中按钮组信息文字及箭头显示
                    updateTitle();
                }
                // 对接者 回调信息
                if (selectListener != null) {
                    selectListener.onTypeSelected(model);
                }
            }

            @Override
            public void onListDismissed() {
                if (AppUtils.isThrottledOne(500)) return;
                if (guideLayout.getVisibility() == VISIBLE) {
                    guideLayout.dismiss(true);
                }

                fadeOutMask();
            }
        });

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500)) return;
                // A mask tap while the guide is up accepts the current model: it is reported to
                // the outer listener as if it had been picked, though no item was tapped.
                if (guideLayout.getVisibility() == VISIBLE) {
                    guideLayout.dismiss(true);
                    if (currentModel != null) {
                        updateTitle();
                        if (selectListener != null) {
                            selectListener.onTypeSelected(currentModel);
                        }
                    }

                }
                // Closes the list too, so one mask tap closes whichever panel is showing before
                // the mask fades.
                if (selectList.getVisibility() == VISIBLE) {
                    selectList.hide(true);
                }
                fadeOutMask();
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        // The header sits at statusBarHeight and is 44dp tall, so this is the header's bottom
        // edge; e.g. with a 24px status bar and 44dp = 132px, the list starts 156px down.
        int topPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp) + ScreenInfo.statusBarHeight;

        // Views are added in drawing order: mask, list, header, guide. The mask comes first, so it
        // dims everything behind the other three, and the header stays above it and tappable.
        maskView = new View(context);
        maskView.setBackgroundColor(0x66000000);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(p);
        addView(maskView);
        maskView.setVisibility(GONE);

        selectList = new SelectListLayout(context);

        int listWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_100dp);
        LayoutParams params1 = new LayoutParams(listWidth, LayoutParams.WRAP_CONTENT);
        params1.topMargin = topPadding;
        params1.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_6dp);
        params1.addRule(ALIGN_PARENT_RIGHT, TRUE);
        selectList.setLayoutParams(params1);
        addView(selectList);
        // The header click only opens the list when it is GONE, so the list starts hidden, without
        // animation.
        selectList.hide(false);


        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        int headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight);
        params2.topMargin = ScreenInfo.statusBarHeight;
        params2.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp);
        params2.addRule(ALIGN_PARENT_RIGHT, TRUE);
        headerLayout.setLayoutParams(params2);
        addView(headerLayout);

        selectedText = new TextView(context);
        selectedText.setText("");
        selectedText.setTextColor(context.getResources().getColor(R.color.app_white));
        // The size is given in pixels from dp2px(14), so it does not follow the user's font scale
        // the way an sp size would.
        selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14));
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectedText.setLayoutParams(params3);
        // Long names are cut to one line of at most 84dp ending in an ellipsis, which keeps the
        // header and arrow in the top right.
        selectedText.setMaxWidth(DensityUtils.dp2px(context, 84f));
        selectedText.setLines(1);
        selectedText.setEllipsize(TextUtils.TruncateAt.END);
        selectedText.setSingleLine(true);
        headerLayout.addView(selectedText);

        arrowImage = new ImageView(context);
        arrowImage.setImageResource(com.talvalio.R.drawable.xiangxiajiantou_bai);
        arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 12f));
        params4.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp);
        arrowImage.setLayoutParams(params4);
        headerLayout.addView(arrowImage);

        // Added last, so it draws above the mask and the header; dismiss(false) makes it GONE at
        // once until setDatatoView decides to show it.
        guideLayout = new SelectListGuideLayout(context);
        guideLayout.setBackgroundResource(com.talvalio.R.drawable.bg_white_round6);
        LayoutParams params5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params5.addRule(CENTER_IN_PARENT);
        guideLayout.setLayoutParams(params5);
        addView(guideLayout);
        guideLayout.dismiss(false);

        bindListeners();
    }

    //更新选中按钮组信息文字及箭头显示
    private void updateTitle() {
        if (currentModel != null) {
            selectedText.setText(currentModel.getName());
            arrowImage.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's 12dp slot, so the header does not
            // change width.
            selectedText.setText("");
            arrowImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置背景  渐变   显示
     */
    private void fadeInMask() {
        // 背景显示
        maskView.setVisibility(VISIBLE);
        // The mask must already be VISIBLE when alpha runs from 0 to 1 over 300 ms, since a GONE
        // view is not drawn at all.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator
                .ofFloat(maskView, "alpha", 0, 1);
        set.play(oa1);
        set.setDuration(300);
        set.start();
    }

    public LibTeachTextBookSubList.DataBean getCurrentModel() {
        return currentModel;
    }

    /**
     * 3.将数据设置至布局显示
     *
     * @param list 列表信息
     */
    public void setDatatoView(List<LibTeachTextBookSubList.DataBean> list) {
        // A null or empty list hides the header and clears currentModel, so getCurrentModel then
        // returns null.
        if (list != null && list.size() > 0) {
            // 设置组信息布局可见
            headerLayout.setVisibility(VISIBLE);
            // 列表信息显示至布局内
            selectList.setList(list);
            // 获取上次存储的数据Id
            int backupId = UserSession.getInstance().getTeachBookTypeId();
            // The current model comes from selectList after setList, so it reflects that list's
            // selection; backupId is not used to look it up here.
            currentModel = selectList.getCurrentModel();
            // A stored type id of 0 opens the guide with the mask and hides the arrow without
            // calling updateTitle; any other id shows the current model's name straight away.
            if (backupId == 0) {
                // 引导布局中列表信息添加
                arrowImage.setVisibility(INVISIBLE);
                guideLayout.setList(list);
                guideLayout.show(true);
                fadeInMask();
            } else { //如果之前选择过，就显示上次选中的内容，并更新标题
                updateTitle();

            }

        } else {
            // 当前选中model 清空
            currentModel = null;
            // 组信息布局不可见
            headerLayout.setVisibility(GONE);
        }
    }

    public void setSelectTypeListener(SelectTypeListener listener) {
        this.selectListener = listener;
    }

    public SelectBookLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

}
