/*
 * Lays out items like the pager layout manager it extends and sets each item's scale and alpha
 * from its distance to the centre. It uses the inherited itemSize, interval and baseOffset. The
 * spacing between items is the item size plus an extra offset, and the distance ratio is the
 * inverse of a factor.
 */
package com.dorlelor.views.rv_lm;

import android.view.View;

/**
 * 根据item与中心的距离调整缩放和透明度的LayoutManager
 */

public class AutoLayoutManager extends ViewPagerLayoutManager {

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

    private float distanceFactor;

    private int itemOffset = 0;

    protected AutoLayoutManager() {
        super(null, 0, false);
    }

    /**
     * 获取移动距离中总移动距离
     */
    @Override
    protected float getLayoutOffset() {
        // The pitch between item centres is itemSize plus the extra offset.
        return itemOffset + itemSize;
    }

    //下面的代码处理两个item之间的缩放关系曲线

    /**
     * 处理view的缩放关系曲线
     */
    @Override
    protected void transformItem(View item, float position) {
        // 处理移动放大动画
        float scale = scaleForDistance(position + baseOffset);
        // baseOffset is added here and subtracted again in scaleForDistance, so the scale depends
        // on position alone.
        item.setScaleX(scale);
        item.setScaleY(scale);
        // 处理透明度动画
        float alpha = alphaForDistance(position);
        item.setAlpha(alpha);
    }

    /**
     * 获取距离比例
     */
    @Override
    protected float getDistanceRatio() {
        // A zero factor yields Float.MAX_VALUE instead of a division by zero.
        if (distanceFactor == 0) {
            return Float.MAX_VALUE;
        } else {
            return 1 / distanceFactor;
        }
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
            // Alpha rises linearly from minAlpha at the centre to maxAlpha one interval away. For
            // example, interval 100, minAlpha 0.5, maxAlpha 1 and distance 50 give 0.75.
            return (maxAlpha - minAlpha) / interval * absDistance + minAlpha;
        } else {
            return maxAlpha;
        }
    }

    private float scaleForDistance(float distance)
    {
        float absDistance = Math.abs(distance - baseOffset);
        // Clamps the distance to one item size, so scale never drops below minScale. With itemSize
        // 100 and minScale 0.8, a distance of 50 gives 0.9.
        if (absDistance - itemSize > 0) {
            absDistance = itemSize;
        }
        return 1 - absDistance / itemSize * (1 - minScale);
    }

}
