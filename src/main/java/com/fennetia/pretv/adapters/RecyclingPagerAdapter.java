/*
 * Adds view reuse to PagerAdapter. destroyItem removes a page and passes its view to a
 * ViewRecycler keyed by position and view type. instantiateItem asks the recycler for a scrapped
 * view and hands it to getView to refill. Each page object is its view, and every page counts as
 * changed on notifyDataSetChanged.
 */
package com.fennetia.pretv.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {


    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        // getViewTypeCount runs during construction, before a subclass's fields are set, so an
        // override must not depend on them.
        recycler.setViewTypeCount(getViewTypeCount());
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        final int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        final int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            view = recycler.getScrapView(position, viewType);
        }

        view = getView(position, view, container);
        container.addView(view);

        return view;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public abstract View getView(int position, View view, ViewGroup container);

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page after a data change.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }
}
