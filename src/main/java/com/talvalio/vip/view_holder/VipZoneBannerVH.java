/*
 * Holds one banner slide: the Context it was built with and the slide ImageView, both of which
 * VipZoneBannerAdp reads when it loads a cover image.
 */
package com.talvalio.vip.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;

public class VipZoneBannerVH extends RecyclerView.ViewHolder {
    public Context context;
    public ImageView sliderImage;
    public VipZoneBannerVH(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        sliderImage = itemView.findViewById(R.id.iv_slider_image);
    }
}
