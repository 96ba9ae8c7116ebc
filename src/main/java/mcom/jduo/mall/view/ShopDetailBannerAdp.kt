/*
 * Feeds a banner carousel with shop list entries, one full-size page each. onCreateHolder builds a
 * bare RelativeLayout root for ShopDetailBannerVH. onBindView shows the play overlay and duration
 * only for entries with a video, loads the image, and wires the overlay click to openVideo, which
 * routes to the video screen.
 */
package mcom.jduo.mall.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.cm.models.LibShopDetail
import com.dorlelor.util.AppUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.youth.banner.adapter.BannerAdapter

class ShopDetailBannerAdp(mDatas: List<LibShopDetail.DataBean.ShopListBean>?) : BannerAdapter<LibShopDetail.DataBean.ShopListBean, ShopDetailBannerVH>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ShopDetailBannerVH {
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val layout = RelativeLayout(parent.context)
        layout.layoutParams = lp
        return ShopDetailBannerVH(parent.context, layout)
    }


    override fun onBindView(
        vh: ShopDetailBannerVH,
        data: LibShopDetail.DataBean.ShopListBean,
        position: Int,
        size: Int
    ) {
        val video_url = data.video_url
        val video_time = data.video_time
        val image_url = data.image_url
        // A null or empty video_url counts as no video. The click listener below is still set, but
        // a GONE overlay takes no clicks.
        if (TextUtils.isEmpty(video_url)) {
            //无视频，只图片
            vh.playContainer.visibility= View.GONE
        } else {
            //有视频
            vh.playContainer.visibility= View.VISIBLE
            vh.label.text = video_time
        }

        ImageLoader2.loadUrlImageNoCache(vh.context, vh.bannerImage, image_url, vh.screenWidth, R.drawable.zhanwei_fang)

        //点击播放
        vh.playContainer.setOnClickListener {
            openVideo(video_url, it)
        }
    }



    private fun openVideo(url: String?, it: View) {
        // Navigation to /appsub/ShopVideoAct, with the url under the VideoUrl key, happens only
        // when AppUtils.isThrottledOne(500) returns false. A null url is passed on as is.
        if (!AppUtils.isThrottledOne(500)) {
            ARouter.getInstance().build("/appsub/ShopVideoAct")
                    .withString("VideoUrl", url)
                    .navigation()
        }
    }
}
