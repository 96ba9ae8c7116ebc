/*
 * Banner adapter for home page promotion items. onCreateHolder builds an empty RelativeLayout and
 * hands it to MainFragHomeBannerVH together with the layout mode, and the holder adds the image
 * and badge views and works out their sizes. onBindView loads each item's cover with rounded
 * corners and chooses a corner badge drawable from the item's subtitle2 code.
 */
package com.talvalio.homepage.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainFragHomeBannerAdp extends BannerAdapter<LibFragMainOne.DataBean.NewHomeworkBean, MainFragHomeBannerVH> {

    /**
     * Handed unchanged to every holder; the value 1 makes the holder size the image by fixed
     * screen ratios.
     */
    private int layoutMode; // 布局结构，1：按固定比例显示图片

    public MainFragHomeBannerAdp(List<LibFragMainOne.DataBean.NewHomeworkBean> datas, int layoutMode) {
        super(datas);
        this.layoutMode = layoutMode;
    }

    @Override
    public void onBindView(MainFragHomeBannerVH holder, LibFragMainOne.DataBean.NewHomeworkBean data, int position, int size) {
        if (data != null) {
            // 图片
            String image_url = data.getCover_url();

            // Corner radius is holder.margin and the load width is contentWidth, even in layout
            // mode 1 where the image view itself uses a different width.
            ImageLoader2.loadRoundedImage(holder.context,holder.contentImage, image_url, holder.margin, RoundedCornersTransformation.CornerType.ALL,
                    holder.contentWidth,R.drawable.zhanwei_juxing);

            // 角标
            int markId = -1;
            String specialTag = data.getSubtitle2();
            // Null becomes "" because a switch on a null String throws NullPointerException; ""
            // and any code other than "1" to "5" leave markId at -1.
            switch (specialTag == null ? "" : specialTag) {
                case "1": //课程
                    markId = R.drawable.kecheng;
                    break;
                case "2": //推广
                    markId = R.drawable.tuiguang;
                    break;
                case "3": //新品
                    markId = R.drawable.xinpin;
                    break;
                case "4": //直播
                    markId = R.drawable.zhibo;
                    break;
                case "5": //活动
                    markId = R.drawable.huodong;
                    break;
            }
            // Visibility is set in both branches because holders are reused. Only the badge's
            // bottom-right corner is rounded, by margin, which matches the corner the holder
            // aligns it to.
            if (markId != -1) {
                holder.cornerBadge.setVisibility(View.VISIBLE);
                holder.cornerBadge.setImageResource(markId);
                ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setBottomRightCornerSize(holder.margin).build();
                holder.cornerBadge.setShapeAppearanceModel(shapeAppearanceModel);
            } else
                holder.cornerBadge.setVisibility(View.GONE);

        }
    }

    @Override
    public MainFragHomeBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        // The root is made in code rather than from a layout file; the holder adds the image and
        // badge to it.
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MainFragHomeBannerVH(parent.getContext(),layout,this.layoutMode);
    }

}
