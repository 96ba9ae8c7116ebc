/*
 * Changes how an AppBarLayout in a CoordinatorLayout responds to flings from a nested scrolling
 * view. onNestedPreScroll records in lastScrollDown whether the latest pre-scroll moved down (dy >
 * 0). onNestedFling reads that flag and flips the fling velocity whenever its sign disagrees with
 * the recorded drag. For upward flings from a RecyclerView, the consumed flag passed on becomes
 * whether its first child sits past adapter position 3.
 */
package com.melnodex.model_main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {


    private boolean lastScrollDown;


    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        if (((velocityY > 0 && !lastScrollDown) || (velocityY < 0 && lastScrollDown))) {
            // revert the velocity
            velocityY = -1 * velocityY;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Example: a first child at adapter position 5 gives true and one at position 2 gives
            // false, whatever consumed was on entry.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Recorded after the super call, so the new direction only affects flings that come later.
        lastScrollDown = dy > 0;
    }


}
