/*
 * Keeps the single EasyPickerView of the news item, looked up by id once when the holder is
 * created.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.R;

/**
 * <p>
 * 头条资讯
 */
public class NewsViewHolder extends RecyclerView.ViewHolder
{
    public EasyPickerView newsPicker;

    public NewsViewHolder(Context context, View itemView)
    {
        super(itemView);
        newsPicker = itemView.findViewById(R.id.epv);
    }
}
