/*
 * A pager-style layout manager that scales and fades each item by its distance from the centre,
 * using the same curves as AutoLayoutManager but with configurable values. Public construction
 * goes through Config, whose defaults are horizontal, minimum scale 0.8, both alphas 1 so items
 * stay opaque, distance factor 1, no visible-item limit, first position -1 and not reversed. The
 * private constructor hands the layout settings to the superclass and keeps the curve values,
 * which transformItem reads for every item. setMinScale can change the scale floor later.
 */
package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * scale的放大缩小，alpha的透明度
 */

public class ScaleLayoutManager extends ViewPagerLayoutManager {

    /**
     * 自适应的最小缩放尺寸
     */
    private float minScale;

    /**
     * 最大alpha值
     */
    private float maxAlpha;

    /**
     * 最小alpha值
     */
    private float minAlpha;

    /**
     * getDistanceRatio returns its inverse, or Float.MAX_VALUE when it is zero.
     */
    private float distanceFactor;

    /**
     * Extra gap added to itemSize to give the distance between item centres.
     */
    private int itemOffset = 0;

    public ScaleLayoutManager(Context context, int itemOffset) {
        // Takes every Config default except the offset.
        this(new Config(context, itemOffset));
    }

    public ScaleLayoutManager(Config config) {
        this(config.context, config.itemOffset, config.minScale, config.minAlpha,
                config.maxAlpha,  config.orientation, config.distanceFactor,
                config.firstItemPosition, config.maxVisibleItems, config.reverseLayout);
    }

    /**
     * @param itemOffset 每个{@link View}额外的偏移
     * @param minScale 偏离中心最远时的缩放比例
     * @param minAlpha 中心处的alpha
     * @param maxAlpha 偏离中心较远时的alpha
     * @param orientation 布局方向
     * @param distanceFactor 其倒数为距离比例
     * @param firstItemPosition 初始点
     * @param maxVisibleItems 最大可见item的个数
     * @param reverseLayout Reverse layout
     */
    private ScaleLayoutManager(Context context,
                               int itemOffset,
                               float minScale,
                               float minAlpha,
                               float maxAlpha,
                               @RecyclerView.Orientation int orientation,
                               float distanceFactor,
                               int firstItemPosition,
                               int maxVisibleItems,
                               boolean reverseLayout) {
        // Orientation and reverse go to the superclass. The visible count and first position are
        // set through its setters before the curve fields are stored.
        super(context, orientation, reverseLayout);
        setMaxVisibleItemCount(maxVisibleItems);
        setFirstItemPosition(firstItemPosition);
        this.itemOffset = itemOffset;
        this.minScale = minScale;
        this.distanceFactor = distanceFactor;
        this.minAlpha = minAlpha;
        this.maxAlpha = maxAlpha;
    }

    /**
     * 调整子View的缩放,透明度,大小状态
     *
     * @param item     需要被调整的子View
     * @param position 这个型view距离中间的距离.
     */
    @Override
    protected void transformItem(View item, float position) {
        // 放大动画
        float scale = scaleForDistance(position + baseOffset);
        // baseOffset added here is removed again in scaleForDistance, so scale depends on position
        // alone.
        item.setScaleX(scale);
        item.setScaleY(scale);
        // 透明度动画
        float alpha = alphaForDistance(position);
        item.setAlpha(alpha);
    }

    /***
     * 为这个偏差计算alpha
     *
     * @param distance 与中心的偏差
     */
    private float alphaForDistance(float distance)
    {
        float absDistance = Math.abs(distance);
        if (absDistance < interval) {
            // Alpha grows linearly from minAlpha at the centre to maxAlpha one interval away. With
            // interval 200, minAlpha 0.4, maxAlpha 1 and distance 100 this gives 0.7, and the
            // default Config makes both alphas 1, so alpha stays 1.
            return (maxAlpha - minAlpha) / interval * absDistance + minAlpha;
        } else {
            return maxAlpha;
        }
    }

    /**
     * 为这个偏差计算scale
     *
     * @param position 相对于真实中心的偏差,正负同alpha计算
     */
    private float scaleForDistance(float position)
    {
        float absDistance = Math.abs(position - baseOffset);
        // The distance is clamped to one item size, so the result lies between minScale and 1.
        // With itemSize 100, minScale 0.8 and distance 25, the scale is 0.95.
        if (absDistance - itemSize > 0) {
            absDistance = itemSize;
        }
        return 1 - absDistance / itemSize * (1 - minScale);
    }

    public void setMinScale(float minScale) {
        // Throws if called during layout or scroll. An equal value returns early; a new value
        // removes all children so the next layout pass lays them out again with the new floor.
        assertNotInLayoutOrScroll(null);
        if (this.minScale == minScale) {
            return;
        }
        this.minScale = minScale;
        removeAllViews();
    }

    @Override
    protected float getDistanceRatio() {
        if (distanceFactor == 0) {
            return Float.MAX_VALUE;
        } else {
            return 1 / distanceFactor;
        }
    }

    /**
     * 获取offset
     */
    @Override
    protected float getLayoutOffset() {
        // The pitch is itemSize plus the extra itemOffset.
        return itemOffset + itemSize;
    }

    /**
     * Holds construction values. Only context and itemOffset come from outside; the rest keep the
     * defaults assigned in its constructor.
     */
    public static class Config {
        private float minScale;
        private float minAlpha;
        private float maxAlpha;
        private float distanceFactor;
        private int orientation;
        private int maxVisibleItems;
        private boolean reverseLayout;
        private int firstItemPosition;
        private int itemOffset;
        private Context context;

        /**
         * Default values
         */
        private static float defaultMinAlpha = 1.0f;
        private static float defaultMaxAlpha = 1.0f;

        public Config(Context context, int itemOffset) {
            this.itemOffset = itemOffset;
            this.context = context;
            this.orientation = RecyclerView.HORIZONTAL;
            this.minScale = 0.8f;
            this.distanceFactor = 1.0f;
            this.minAlpha = defaultMinAlpha;
            this.maxAlpha = defaultMaxAlpha;
            this.reverseLayout = false;
            this.maxVisibleItems = Integer.MAX_VALUE;
            this.firstItemPosition = -1;
        }
    }
}
