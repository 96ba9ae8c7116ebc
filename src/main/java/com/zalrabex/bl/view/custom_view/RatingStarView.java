/*
 * A row of star ImageViews lets the user pick a rating. The caller sets sizes, drawables, counts
 * and divider through chained setters, then calls layoutStars, which adds the stars and applies
 * the initial selection. A click turns the star's position into a count that setSelectedStar
 * applies with toggling and a minimum check before the rating listener is told; setSelectedResult
 * sets a count directly and does not notify. selectedCount holds the current rating, and each
 * update repaints every star from it.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrabex.bl.log.DebugLog;

public class RatingStarView extends LinearLayout {

    private Context context;
    private Object tag;
    private RatingListener ratingListener;
    private LessThanMinListener lessThanMinListener;

    private int starWidth = 0;
    private int starHeight = 0;
    private int dividerSize = 0;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int starCount = 0;
    /**
     * The requested initial selection; layoutStars replaces it with the selection it actually
     * applied.
     */
    private int minCount = 0;
    /**
     * Floor that clicks may not take the selection below once it has been reached.
     */
    private int minSelectedCount = 0;
    private boolean animate = false;
    private boolean clickable = true;
    private int selectedCount = 0;

    private Drawable starOnDrawable;//选中状态图片
    private Drawable starOffDrawable;//未选中状态图片

    public RatingStarView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);//默认线性布局模式
    }

    /**
     * Each star uses the configured pixel size with its padding inside and starts in the off
     * state.
     */
    private ImageView createStar(Context context) {
        ImageView star = new ImageView(context);
        star.setLayoutParams(new ViewGroup.LayoutParams(starWidth,starHeight));
        star.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        star.setImageDrawable(starOffDrawable);//未选中状态
        return star;
    }

    /**
     * Must run after the setters, because the stars and the initial selection are built from their
     * current values; each call appends another starCount stars.
     */
    public void layoutStars() {

        // 是否需要添加分割线 (1)
        if(dividerSize > 0) {
            GradientDrawable dividerDrawable = new GradientDrawable();
            dividerDrawable.setColor(0x00000000);//透明
            dividerDrawable.setSize(dividerSize,dividerSize);//分割线大小
            setDividerDrawable(dividerDrawable);//分割线
            setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//显示分割线
        }

        // 添加ImageView (2)
        for(int i = 0;i<starCount; i++) {
            ImageView star = createStar(context);
            star.setOnClickListener(view -> onStarClicked(view));
            addView(star);
        }

        // 初始化默认选中数量 (3)
        if(starCount <= 0) {return;}
        if (minCount > starCount) {
            minCount = starCount;
        }

        // 判断默认最小值
        int selectedCount = minCount;
        if (minSelectedCount <= starCount) {
            selectedCount = Math.max(minSelectedCount,selectedCount);
        } else {
            minSelectedCount = starCount;
            selectedCount = starCount;
        }
        selectedCount = Math.max(selectedCount, 0);
        minCount = selectedCount;
        this.selectedCount = selectedCount;

        // 添加选中的和没有选中的星星
        int i = 0;
        // 选中的
        for (i = 0; i < selectedCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starOnDrawable);
        }
        // 未选中的
        for (i = starCount - 1; i >= selectedCount ; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starOffDrawable);//未选中状态
        }
    }

    public RatingStarView setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public RatingStarView setStarCount(int starCount) {
        this.starCount = starCount;
        return this;
    }

    public RatingStarView setStarClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public RatingStarView setStarDrawables(Drawable drawableOn,Drawable drawableOff) {
        starOnDrawable = drawableOn;
        starOffDrawable = drawableOff;
        return this;
    }

    public RatingStarView setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
        return this;
    }

    public RatingStarView setStarSize(int width,int height) {
        starWidth = width;
        starHeight = height;
        return this;
    }

    public void setLessThanMinListener(final LessThanMinListener listener) {
        this.lessThanMinListener = listener;
    }

    public void setOnRatingListener(final RatingListener listener) {
        this.ratingListener = listener;
    }

    /**
     * Sets the count directly, with no toggle and no listener call. With 5 stars and
     * minSelectedCount 1, a request of 8 becomes 5 and -2 becomes 1. Expects layoutStars to have
     * added the stars first, since every star is fetched by index.
     */
    public void setSelectedResult(final int selectCount) {
        if (minSelectedCount > starCount) {
            minSelectedCount = starCount;
        }
        // 限制在最少选中数量与星星总数之间
        int count = Math.min(selectCount, starCount);
        count = Math.max(count, minSelectedCount);
        count = Math.max(count, 0);

        int i = 0;
        selectedCount = count;
        for (i = 0; i < selectedCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starOnDrawable);
        }

        for (i = starCount - 1; i >= selectedCount; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starOffDrawable);
        }
    }

    // 设置评分新星选中状态
    private void setSelectedStar(final int selectCount) {
        if(minSelectedCount > starCount) {
            minSelectedCount = starCount;
        }

        int wantCount = selectCount;
        // 再次点击当前选中的星星时取消该星
        if(selectedCount == selectCount) {
            wantCount = selectCount - 1;
        } else {
            wantCount = selectCount;
        }

        // 查看是否小于最少应选择项，如果小于则不操作，并通知设置最少数量
        if(minSelectedCount > 0 && selectedCount >=minSelectedCount && wantCount < minSelectedCount) {
            DebugLog.debug("star","0-mCurSelectedCount:" + selectedCount + "  wantCount:" + wantCount);
            if(lessThanMinListener != null) {
                lessThanMinListener.onLessThanMin(minSelectedCount, wantCount);
            }
            return;
        }
        DebugLog.debug("star","1-mCurSelectedCount:" + selectedCount + "  needSelectCount:" +selectCount);
        // Recomputes the same toggled value as wantCount, then clamps it to 0..starCount.
        int needSelectCount = selectCount == selectedCount ? selectCount - 1 : selectCount;//相等就减一
        // 不能超过星星总数，也不能小于0
        needSelectCount = Math.min(needSelectCount,starCount);
        needSelectCount = Math.max(needSelectCount,0);
        selectedCount = needSelectCount;
        DebugLog.debug("star","2-mCurSelectedCount:" + selectedCount + "  needSelectCount:" +needSelectCount);

        // 更新选择图片，以及补充动画
        int i = 0;
        // 选中的
        for (i = 0; i < needSelectCount; i++) {//选中的图片进行填充
            ImageView childAt = (ImageView) getChildAt(i);

            childAt.setImageDrawable(starOnDrawable);

            // 动画
            if(animate) {
                ScaleAnimation animation = new ScaleAnimation(0,0,1,1);
                getChildAt(i).startAnimation(animation);
            }
        }
        // 未选中的
        for (i = starCount - 1; i >= needSelectCount ; i--) {//未选中的图片进行填充
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starOffDrawable);
        }
    }

    private void onStarClicked(View v) {
        if(clickable) {
            // Child indexes are zero-based, so the third star asks for a count of 3.
            int selected = indexOfChild(v) + 1;
            setSelectedStar(selected);//选中的置为需要显示的颜色
            // Called after every click while clickable, including one the minimum guard rejected;
            // the count reported then is the unchanged selection.
            if (ratingListener != null) {
                ratingListener.onRatingChanged(tag, selectedCount);
            }
        }
    }

    // 数量小于限制接口
    public interface LessThanMinListener {
        void onLessThanMin(int needlimit, int selectedCount);
    }

    // 星级评分
    public interface RatingListener {
        void onRatingChanged(Object tag, int ratingScore);
    }
}
