/*
 * Feeds banner items to the youth Banner carousel. onCreateHolder inflates one slide layout into a
 * VipZoneBannerVH, and onBindView loads the item's cover URL into that holder's image through
 * ImageLoader2's no-cache call, with a rectangular placeholder drawable.
 */
package com.talvalio.vip.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.vip.view_holder.VipZoneBannerVH;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VipZoneBannerAdp extends BannerAdapter<LibFragMainOne.DataBean.NewHomeworkBean, VipZoneBannerVH> {

    public VipZoneBannerAdp(List<LibFragMainOne.DataBean.NewHomeworkBean> datas) {
        // VipZoneTopViewHolder builds this adapter with null, and items arrive later through
        // Banner.setDatas.
        super(datas);
    }

    @Override
    public VipZoneBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_zone_slider, parent, false);
        return new VipZoneBannerVH(parent.getContext(), mView);
    }

    @Override
    public void onBindView(VipZoneBannerVH holder, LibFragMainOne.DataBean.NewHomeworkBean data, int position, int size) {
        if (data != null) {
            String coverUrl = data.getCover_url();
            // Null items are skipped, so a reused holder keeps its previous image. getWidth() is
            // read at bind time and is 0 if the image view has not been laid out yet.
            ImageLoader2.loadUrlImageNoCache(holder.context, holder.sliderImage, coverUrl, holder.sliderImage.getWidth(), R.drawable.zhanwei_juxing);
        }
    }
}
