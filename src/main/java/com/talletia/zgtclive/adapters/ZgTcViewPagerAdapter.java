/*
 * Serves prebuilt views to a ViewPager: instantiateItem adds a position's view to the container
 * and returns the view itself as the page key, and destroyItem removes it.
 */
package com.talletia.zgtclive.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views, one view a page.
 */
public class ZgTcViewPagerAdapter extends PagerAdapter {
    private final List<View> pageViews;

    public ZgTcViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same View is reused for each position, so destroyItem must detach it before it is
        // added again.
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
