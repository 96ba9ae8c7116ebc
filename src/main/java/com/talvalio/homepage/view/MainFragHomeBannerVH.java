/*
 * View holder for a home banner item, built entirely in code. The constructor works out pixel
 * sizes from the screen width, adds a centred image sized by one of two rules chosen by
 * layoutMode, and adds a badge aligned to the image's bottom-right corner. MainFragHomeBannerAdp
 * reads contentWidth and margin when it loads the image and shapes the badge.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.google.android.material.imageview.ShapeableImageView;

public class MainFragHomeBannerVH extends RecyclerView.ViewHolder {
    public Context context;

    /**
     * 封面要显示的图片
     */
    public AppCompatImageView contentImage;

    public ShapeableImageView cornerBadge;

    /**
     * 封面宽度
     */
    public int contentWidth;

    /**
     * 边距
     */
    public int margin;

    public MainFragHomeBannerVH(Context context, @NonNull RelativeLayout rootView,int layoutMode) {
        super(rootView);
        this.context = context;

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // 边距
        margin = DensityUtils.dp2px(context, 4.0F);

        //角标size
        int badgeW = DensityUtils.dp2px(context, 50.0F);;
        // The badge is 50dp wide and 20dp tall.
        int badgeH = DensityUtils.dp2px(context, 20.0F);
        // 内容宽、高（尺寸）
        int leftAndRightMarign = DensityUtils.dp2px(context, 10.0F);//轮播图左右边距
        // If 10dp converts to 30 px on a 1080 px screen, the width is 1020 and the height is
        // 1020*137/355 = 393 after truncation.
        contentWidth = screenWidth - leftAndRightMarign * 2;
        int imageHeight = contentWidth * 137 / 355;

        contentImage = new AppCompatImageView(context);
        // The image needs an id before the badge rules below can point to it; here the id comes
        // from the view's hashCode.
        contentImage.setId(contentImage.hashCode());
        RelativeLayout.LayoutParams param = null;
        // In mode 1 a 1080 px screen gives w = (int)1022.4 = 1022 and h = (int)324.6 = 324. Any
        // other mode uses contentWidth by imageHeight.
        if(layoutMode==1){
            //按固定比例计算图片尺寸
            int w = (int) (screenWidth * 0.94667);
            int h = (int) (w * 0.317647);
            LogUtils.d("banner====iconW："+w+"iconH："+h);
            param = new RelativeLayout.LayoutParams(w,h);
        }else{
            param = new RelativeLayout.LayoutParams(contentWidth, imageHeight);
        }
        // Centres the image in the root, both across and down.
        param.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        contentImage.setLayoutParams(param);
        rootView.addView(contentImage);

        cornerBadge = new ShapeableImageView(context);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeW, badgeH);
        // Aligning the badge's bottom and right/end edges with the image places it over the
        // image's bottom-right corner.
        badgeParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentImage.getId());
        badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, contentImage.getId());
        badgeParams.addRule(RelativeLayout.ALIGN_END, contentImage.getId());
        cornerBadge.setLayoutParams(badgeParams);
        rootView.addView(cornerBadge);

    }

}
