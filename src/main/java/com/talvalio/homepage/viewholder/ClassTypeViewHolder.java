/*
 * Looks up the child views of the course-type entry row once per inflated item, so binding code
 * can reuse them without further findViewById calls. Five entries each pair a container with a
 * cover image and a name text, and rhythmView is a container with no cover or name looked up.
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
 * <p>
 * 首页推荐 课程类型
 */
public class ClassTypeViewHolder extends RecyclerView.ViewHolder
{
    /**
     * These public fields are assigned only in the constructor; findViewById returns null for any
     * id absent from the inflated layout, so itemView must come from the layout that holds these
     * ids.
     */
    public LinearLayout etudeLibraryView, videoBookView, masterClassView, audioBookView, shopView, rhythmView;
    public ImageView lxqkCover, spkcCover, dsktCover, xxzlCover, zbjxCover;
    public TextView lxqkName, spkcName, dsktName, xxzlName, zbjxName;

    public ClassTypeViewHolder(Context context, View itemView)
    {
        super(itemView);

        // Each group reads its container first, then its cover and name, all from the same
        // itemView.
        etudeLibraryView = itemView.findViewById(R.id.id_lxqk_recommdforyou);
        lxqkCover = itemView.findViewById(R.id.iv_cover_lxqk_recommdforyou);
        lxqkName = itemView.findViewById(R.id.tv_name_lxqk_recommdforyou);

        videoBookView = itemView.findViewById(R.id.id_spkc_recommdforyou);
        spkcCover = itemView.findViewById(R.id.iv_spkc_recommdforyou);
        spkcName = itemView.findViewById(R.id.tv_name_spkc_recommdforyou);

        masterClassView = itemView.findViewById(R.id.id_dskt_recommdforyou);
        dsktCover = itemView.findViewById(R.id.iv_dskt_recommdforyou);
        dsktName = itemView.findViewById(R.id.tv_name_dskt_recommdforyou);

        audioBookView = itemView.findViewById(R.id.id_xxzl_recommdforyou);
        xxzlCover = itemView.findViewById(R.id.iv_xxzl_recommdforyou);
        xxzlName = itemView.findViewById(R.id.tv_name_xxzl_recommdforyou);

        shopView = itemView.findViewById(R.id.id_zbjx_recommdforyou);
        zbjxCover = itemView.findViewById(R.id.iv_zbjx_recommdforyou);
        zbjxName = itemView.findViewById(R.id.tv_name_zbjx_recommdforyou);

        rhythmView = itemView.findViewById(R.id.id_jzxl);
    }
}
