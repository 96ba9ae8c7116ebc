/*
 * Reads the text, icon and layout resource declared for a tab in XML into final fields, once, in
 * the two-argument constructor.
 */
package com.valtarex.views.x_tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.valtarex.R;

public final class TabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int layoutResId;

    public TabItem(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

	    // Missing attributes leave text and icon null and layoutResId 0. The typed array is
	    // recycled only after the last read, so the reads must stay above recycle().
	    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
	    text = a.getText(R.styleable.TabItem_android_text);
	    icon = a.getDrawable(R.styleable.TabItem_android_icon);
	    layoutResId = a.getResourceId(R.styleable.TabItem_android_layout, 0);
	    a.recycle();
    }
}
