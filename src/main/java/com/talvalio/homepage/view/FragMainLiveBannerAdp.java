/*
 * Banner adapter for live-preview slides. onCreateHolder inflates the slide layout into a
 * FragMainLiveBannerVH, which works out its pixel sizes once. onBindView then uses those sizes to
 * load a cover cropped from the top, and fills in the title, the booking count and a line with the
 * date, time and organisation.
 */
package com.talvalio.homepage.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

public class FragMainLiveBannerAdp extends BannerAdapter<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean, FragMainLiveBannerVH> {

    public FragMainLiveBannerAdp(List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(FragMainLiveBannerVH holder, MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean data, int position, int size) {
        // Null items are skipped. Holders are reused, so their views then keep whatever an earlier
        // bind set.
        if (data != null) {
            String cover_url = data.getCover_url();
            // Crops the cover to screenWidth by imageHeight, keeping the top of the image, and
            // shows the placeholder drawable until the load finishes.
            ImageLoader2.loadCropImage(holder.context, holder.screenWidth, holder.imageHeight, CropTransformation.CropType.TOP, holder.coverImage, cover_url, holder.screenWidth, R.drawable.zhanwei_juxing);
            String name = data.getName();
            String time = data.getDate() + " " + data.getTime();
            // 预订人数
            int appointment_num = data.getAppointment_num();
            // For 12 bookings this gives the tag, a space, 12, a space, then the unit.
            String subScribeNum = holder.context.getString(R.string.basetxt_previewed_tag) + " " + appointment_num + " " + holder.context.getString(R.string.basetxt_previewed_unit);
            holder.subscribeNum.setText(subScribeNum);
            holder.liveTitle.setText(name);
            String orgName = data.getSchool_name();
            // A null or empty school name becomes "", so the line reads date, space, time and then
            // a trailing space, rather than ending in "null".
            if (TextUtils.isEmpty(orgName)) {
                orgName = "";
            }
            String noticeContent = time + " " + orgName;
            holder.noticeTime.setText(noticeContent);
        }
    }

    @Override
    public FragMainLiveBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_main_live_slider, parent, false);
        // Passes the parent's context so the holder can read the screen width and convert dp
        // values.
        return new FragMainLiveBannerVH(parent.getContext(), view);
    }
}
