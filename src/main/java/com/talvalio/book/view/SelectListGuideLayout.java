/*
 * Builds a centered 295dp card with a fixed title over a horizontal RecyclerView fed by
 * SelectListGuideAdapter, and animates itself in and out. dismiss(true) shrinks the card to zero
 * scale while moving its center toward the header at the top right, then turns it GONE when done.
 * show(true) plays that motion backwards, and both animations take 300 ms. setList gives the
 * adapter its data and routes each item tap to the single SelectTypeListener as onTypeSelected
 * followed by onListDismissed.
 */
package com.talvalio.book.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;
import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.util.ScreenInfo;
import com.dorlelor.device.DensityUtils;

import java.util.List;

/**
 * 引导提示栏
 */

public class SelectListGuideLayout extends RelativeLayout {
    /**
     * Created once in initView with listWidth; setList only hands it new data and a new click
     * listener.
     */
    SelectListGuideAdapter adapter;
    private Context context;
    private TextView titleText;
    private RecyclerView recyclerView;
    // 主布局宽度
    int layoutWidth;

    // 显示列表宽度
    int listWidth;
    private void animateHide(){
        AnimatorSet set = new AnimatorSet();
        // 收缩到右上角按钮位置的垂直偏移
        int targetY = (getTop() + getMeasuredHeight() / 2) - ScreenInfo.statusBarHeight - DensityUtils.dp2px(context, 22f);
        // 收缩到右上角按钮位置的水平偏移
        int targetX = (getLeft() + getMeasuredWidth() / 2) -DensityUtils.dp2px(context, 15f);

        ObjectAnimator oa1 = ObjectAnimator
                .ofFloat(this, "scaleX", 1,0);
        ObjectAnimator oa2 = ObjectAnimator
                .ofFloat(this, "scaleY", 1,0);

        ObjectAnimator oa3 = ObjectAnimator
                .ofFloat(this, "translationX", 0,targetX);
        ObjectAnimator oa4 = ObjectAnimator
                .ofFloat(this, "translationY",  0,-targetY);
        set.play(oa1).with(oa2).with(oa3).with(oa4);
        set.setDuration(300);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE only at the end. Scale and translation stay at their end values until
                // show puts them back to 1 and 0.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 2.隐藏列表
     */
    private void hideList() {
        // 当前recyView 隐藏
        recyclerView.setVisibility(GONE);
    }

    /**
     * 1.初始化尺寸
     */
    private void initSizes() {
        // Must run before the views are built, since both layouts use these values: a 295dp card
        // and 25dp side padding, which leave 245dp for the list.
        layoutWidth = DensityUtils.dp2px(context, 295f);
        listPadding = DensityUtils.dp2px(context, 25f);
        listWidth = layoutWidth - listPadding * 2;
    }

    private void initView(Context context) {
        this.context = context;
        initSizes();
        titleText = new TextView(context);
        titleText.setText("我要学习");
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(context.getResources().getColor(R.color.black_3));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context,18));
        // The title band is 65dp tall; the list below uses the same 65dp as its top margin, so it
        // starts right under the title.
        LayoutParams params1 = new LayoutParams(layoutWidth, DensityUtils.dp2px(context, 65));
        titleText.setLayoutParams(params1);
        addView(titleText);

        recyclerView = new RecyclerView(context);
        // The list is 110dp tall and inset by listPadding on the left; with listWidth, the card
        // keeps equal padding on both sides.
        LayoutParams params2 = new LayoutParams(listWidth, DensityUtils.dp2px(context, 110));
        params2.leftMargin = listPadding;
        params2.topMargin = DensityUtils.dp2px(context, 65);
        recyclerView.setLayoutParams(params2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);
        // The adapter divides listWidth among its at most three items.
        adapter = new SelectListGuideAdapter(context, listWidth);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置显示状态
     * @param animated
     */
    public void dismiss(boolean animated) {
        if (animated) {
            animateHide();
        } else {
            // Without animation only visibility changes; any scale or translation left from an
            // earlier animation stays until show resets it.
            setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 设置显示状态
     * @param animated
     */
    public void show(boolean animated) {
        // The reverse animation starts from the point animateHide ends at, restoring scale 1 and
        // translation 0. Without animation they are restored at once.
        if (animated) {
            animateShow();
        } else {
            setScaleX(1);
            setScaleY(1);
            setTranslationX(0);
            setTranslationY(0);
        }
        setVisibility(VISIBLE);
    }

    /**
     * 动画显示
     */
    private void animateShow() {
        // 从右上角按钮位置展开的偏移
        int targetY = (getTop() + getMeasuredHeight() / 2) - ScreenInfo.statusBarHeight - DensityUtils.dp2px(context, 22f);
        int targetX = (getLeft() + getMeasuredWidth() / 2) -DensityUtils.dp2px(context, 15f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator
                .ofFloat(this, "scaleX",0, 1);
        ObjectAnimator oa2 = ObjectAnimator
                .ofFloat(this, "scaleY", 0,1);
        ObjectAnimator oa3 = ObjectAnimator
                .ofFloat(this, "translationX", targetX ,0 );
        ObjectAnimator oa4 = ObjectAnimator
                .ofFloat(this, "translationY", -targetY,0);
        set.play(oa1).with(oa2).with(oa3).with(oa4);
        set.setDuration(300);
        set.start();
    }

    private void showList() {
        // 当前recyView 显示
        recyclerView.setVisibility(VISIBLE);
    }

    int listPadding;
    private SelectTypeListener selectTypeListener;

    /**
     * 3.设置列表信息
     *
     * @param list
     */
    public void setList(List<LibTeachTextBookSubList.DataBean> list) {
        // A null or empty list hides the RecyclerView and leaves the adapter's earlier data and
        // listener in place.
        if (list != null && list.size() > 0) {
            // 显示列表
            showList();
            // 设置列表信息
            adapter.setData(list);
            // 列表点击事件处理
            adapter.setOnItemClickListener(new SelectListGuideAdapter.OnGuideClickListener() {
                @Override
                public void onItemClick(LibTeachTextBookSubList.DataBean model) {
                    // 交由外部处理

                    if (selectTypeListener != null) {
                        selectTypeListener.onTypeSelected(model);
                        selectTypeListener.onListDismissed();
                    }
                }
            });
        } else {
            hideList();
        }
    }

    public void setSelectTypeListener(SelectTypeListener listener) {
        this.selectTypeListener = listener;
    }

    public SelectListGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectListGuideLayout(Context context) {
        super(context);
        initView(context);
    }


}
