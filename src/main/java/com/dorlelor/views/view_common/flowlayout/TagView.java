/*
 * Wraps a single tag view in a frame and keeps a checked flag, which it adds to the drawable state
 * as state_checked so that selector backgrounds can style checked tags.
 */
package com.dorlelor.views.view_common.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout  implements Checkable{

    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        // The wrapped tag is taken to be the first child.
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the state_checked entry merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only when the flag actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {

    }
}
