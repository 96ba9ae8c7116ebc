/*
 * A title row inflated into itself, holding a left tag, a title text and a right tag. The setters
 * change those views. A click anywhere on the row calls the registered listener with the last
 * title set and an empty second argument.
 */
package com.dorlelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;

public class ItemTitleLayout extends RelativeLayout {

    private ImageView leftTagView;
    private ImageView rightTagView;
    private TextView titleView;
    private String title;
    private NewPageItemClickListener itemClickListener;

    public ItemTitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public ItemTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned view is this layout itself, so the click listener
        // below covers the whole row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_title_layout, this, true);
        leftTagView = inflate.findViewById(R.id.iv_left_tag);
        rightTagView = inflate.findViewById(R.id.iv_right_tag);
        titleView = inflate.findViewById(R.id.tv_title);
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // title is null until setTxtTitle runs, and with no listener set a click does
                    // nothing.
                    itemClickListener.onItemClick(title, "");
                }
            }
        });
    }

    public void setLeftTagColor(int color) {
        if (leftTagView != null) leftTagView.setBackgroundColor(color);
    }


    public void setTxtTitleColor(int color) {
        if (titleView != null) titleView.setTextColor(color);
    }

    public void setTxtTitle(String txt) {
        // The title is kept in a field as well as shown, because the click handler reports this
        // field, not the TextView's text.
        this.title = txt;
        if (titleView != null) titleView.setText(txt);
    }

    public void setNewPageItemClickListener(NewPageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRightTag(boolean isVisibility) {
        if (rightTagView != null) {
            if (isVisibility) {
                rightTagView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the tag's space, so the title does not shift when the tag is
                // hidden.
                rightTagView.setVisibility(INVISIBLE);
            }
        }
    }
}
