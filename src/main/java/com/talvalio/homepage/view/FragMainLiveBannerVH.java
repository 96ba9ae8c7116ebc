/*
 * View holder for a live-preview slide. Its constructor looks up the slide's views, works out
 * pixel sizes from the screen width and applies the title width as a margin on the text views.
 * FragMainLiveBannerAdp reads the public context, sizes and text views when it binds data.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.R;

public class FragMainLiveBannerVH extends RecyclerView.ViewHolder {
    public Context context;

    /**
     * 封面图片
     */
    public ImageView coverImage;

    /**
     * 封面高度
     */
    public int imageHeight;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 预订布局
     */
    LinearLayout subscribeLayout;

    /**
     * 预订人数
     */
    public TextView subscribeNum;

    /**
     * 时间和机构
     */
    public TextView noticeTime;

    /**
     * 直播主题
     */
    public TextView liveTitle;

    /**
     * 边距
     */
    public int margin;

    public int titleWidth;

    public FragMainLiveBannerVH(Context context,@NonNull View itemView) {
        super(itemView);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        margin = DensityUtils.dp2px(this.context, 4.0F);
        //标题宽度
        titleWidth = screenWidth * 12 / 25 * 13 / 18 +  margin;
        // A 178:320 cover ratio; a 1080 px screen gives 192240/320, truncated to 600.
        imageHeight = (screenWidth * 178 / 320);
        coverImage = itemView.findViewById(R.id.iv_slider_image);
        subscribeLayout = itemView.findViewById(R.id.ll_subscribe);
        subscribeNum = itemView.findViewById(R.id.tv_subscribe_num);
        noticeTime = itemView.findViewById(R.id.tv_notice_time);
        liveTitle = itemView.findViewById(R.id.tv_live_title);
        // Both the title and the time line get titleWidth as their third margin argument, so they
        // line up with each other.
        AppUtils.setRelativeMargins(liveTitle,10000, 10000,titleWidth,10000);
        AppUtils.setRelativeMargins(noticeTime,10000, 10000,titleWidth,10000);
    }
}
