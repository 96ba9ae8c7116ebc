/*
 * Holds views removed from a pager so they can be reused, in one SparseArray per view type keyed
 * by the position each view last showed. setViewTypeCount creates these arrays, so it must run
 * before views are added or requested. With a single type, the type-0 array is used directly. A
 * lookup prefers a view scrapped at the requested position, and otherwise takes the one with the
 * highest position.
 */
package com.fennetia.pretv.adapters;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
    private int viewTypeCount;

    private SparseArray<View>[] scrapViews;
    private SparseArray<View> currentScrapViews;

    private View[] activeViews = new View[0];
    private int[] activeViewPositions = new int[0];

    /**
     * Keeps at most activeViews.length views per type by removing from the highest keys down; for
     * example, 5 entries with 2 active views remove the entries at indexes 4, 3 and 2. When a
     * cache is already that small, the count is zero or negative and nothing is removed.
     */
    private void trimCache() {
        final int activeViewsLength = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapCaches = scrapViews;

        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrapCache = scrapCaches[i];
            final int scrapCount = scrapCache.size() - activeViewsLength;
            final int scrapCountEnd = scrapCache.size() - 1;

            for (int j = 0; j < scrapCount; ++j) {
                scrapCache.remove(scrapCache.keyAt(scrapCountEnd - j));
            }
        }
    }

    // Prefers the view scrapped at the same position, otherwise takes the last one
    static View findScrapView(SparseArray<View> scrapViews,
                              int position) {
        final int size = scrapViews.size();

        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // SparseArray keys are sorted ascending, so with keys 1, 3 and 4 and position 2 the
            // view stored under key 4 is returned.
            final int index = size - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    void addScrapView(View scrap, int position, int viewType) {

        if (viewTypeCount == 1) {
            // put replaces any view already stored for the same position.
            currentScrapViews.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }


        // Clears any accessibility delegate left from the view's previous page;
        // setAccessibilityDelegate needs API 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    View getScrapView(int position, int type) {
        if (viewTypeCount == 1) {
            return findScrapView(currentScrapViews, position);
        } else {
            // An out-of-range type finds no scrap and returns null; with a single type, the type
            // argument is ignored.
            if (type < 0 || type >= scrapViews.length) {
                return null;
            }
            return findScrapView(scrapViews[type], position);
        }
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activePositions = this.activeViewPositions;

        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = currentScrapViews;
        for (int i = activeViews.length - 1; i >= 0; --i) {
            final View victim = activeViews[i];
            if (victim != null) {
                // The stored value chooses the type array, negative values are not recycled, and
                // the view is filed under its array index.
                final int whichScrap = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;
                if (isViewTypeRecyclable(whichScrap)) {
                    if (multipleScraps) {
                        scrapViews = this.scrapViews[whichScrap];
                    }
                    scrapViews.put(i, victim);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        trimCache();
    }


    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    protected boolean isViewTypeRecyclable(int viewType) {
        return viewType >= 0;
    }
}
