/*
 * Wraps the shared empty-state item: the constructor looks up a root layout, an icon, two texts
 * and an action button, and the setters change them. Every setter except setRootBackgroundColor
 * skips its call when its view was not found, so a layout may leave those views out.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;

/**
 * 无数据等统一ViewHolder
 */
public class NoDataViewHolder extends RecyclerView.ViewHolder
{
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView textOne, textTwo;
    private TextView actionButton;

    public NoDataViewHolder(Context context, View itemView)
    {
        super(itemView);

        rootLayout = itemView.findViewById(R.id.ll_no_data_new);
        iconView = itemView.findViewById(R.id.iv_no_data_new);
        textOne = itemView.findViewById(R.id.tv_no_data_one);
        textTwo = itemView.findViewById(R.id.tv_no_data_two);
        actionButton = itemView.findViewById(R.id.tv_no_data_btn);
    }

    /**
     * These getters return the views themselves, for example to attach click listeners.
     */
    public LinearLayout getRootLayout()
    {
        return rootLayout;
    }

    public TextView getActionButton()
    {
        return actionButton;
    }

    /**
     * This method has no null check, so the layout must contain ll_no_data_new or the call throws
     * a NullPointerException.
     */
    public void setRootBackgroundColor(int color)
    {
        rootLayout.setBackgroundColor(color);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
     */
    public void setActionButtonVisible(boolean show)
    {
        if (actionButton != null)
        {
            actionButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionButtonText(String btnText)
    {
        if (actionButton != null)
        {
            actionButton.setText(btnText);
        }
    }

    public void setIconResource(int iconRes)
    {
        if (iconView != null)
        {
            iconView.setImageResource(iconRes);
        }
    }

    public void setTextOne(String text)
    {
        if (textOne != null)
        {
            textOne.setText(text);
        }
    }

    public void setTextTwo(String text)
    {
        if (textTwo != null)
        {
            textTwo.setText(text);
        }
    }
}
