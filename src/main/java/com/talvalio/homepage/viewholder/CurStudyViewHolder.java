/*
 * Caches the views of the currently-studying item: a top line view, a title layout, and three
 * entries each made of a container, a cover image and a name text. The lookups happen once in the
 * constructor, and binding code reads the public fields afterwards.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.ItemTitleLayout;
import com.talvalio.R;

/**
 * <p>
 * 正在学习
 */
public class CurStudyViewHolder extends RecyclerView.ViewHolder
{
    public View topLine;
    public ItemTitleLayout titleView;
    /**
     * The containers pair by position with the covers and names below: tutorialLayout with
     * jiaocai, videoTutorialLayout with shiping, and musicLayout with yuequ.
     */
    public LinearLayout tutorialLayout, videoTutorialLayout, musicLayout;
    public ImageView jiaocaiCover, shipingCover, yuequCover;
    public TextView jiaocaiName, shipingName, yuequName;

    public CurStudyViewHolder(Context context, View itemView)
    {
        super(itemView);
        topLine = itemView.findViewById(R.id.v_top_curstudy);
        titleView = itemView.findViewById(R.id.itl_adp_curstudy);

        tutorialLayout = itemView.findViewById(R.id.id_jiaocai_curstudy);
        jiaocaiCover = itemView.findViewById(R.id.iv_cover_jiaocai_curstudy);
        jiaocaiName = itemView.findViewById(R.id.tv_name_jiaocai_curstudy);
        videoTutorialLayout = itemView.findViewById(R.id.id_shiping_curstudy);
        shipingCover = itemView.findViewById(R.id.iv_cover_shiping_curstudy);
        shipingName = itemView.findViewById(R.id.tv_name_shiping_curstudy);
        musicLayout = itemView.findViewById(R.id.id_yuequ_curstudy);
        yuequCover = itemView.findViewById(R.id.iv_cover_yuequ_curstudy);
        yuequName = itemView.findViewById(R.id.tv_name_yuequ_curstudy);
    }
}
