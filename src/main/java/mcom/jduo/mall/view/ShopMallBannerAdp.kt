/*
 * Feeds a banner carousel with home entries, each page a single full-size image. onCreateHolder
 * makes an AppCompatImageView that scales with FIT_CENTER and serves as the holder's root.
 * onBindView loads the entry's cover_url into it at the current screen width.
 */
package mcom.jduo.mall.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainThird
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.zalrabex.bl.utils.ScreenUtils2
import com.youth.banner.adapter.BannerAdapter

class ShopMallBannerAdp(mDatas: List<LibFragMainThird.DataBean.NewHomeworkBean>?) : BannerAdapter<LibFragMainThird.DataBean.NewHomeworkBean, ShopMallBannerAdp.VH>(mDatas) {

    override fun onBindView(vh: VH, data: LibFragMainThird.DataBean.NewHomeworkBean, position: Int, size: Int) {
        //绑定数据
        val cover_url: String = data.cover_url
        // Screen width is read again on every bind and given to the loader as the target width for
        // the cover.
        val dialogPicWidth = ScreenUtils2.getScreenWidth(vh.context)
        ImageLoader2.loadUrlImageNoCache(vh.context, vh.imageView, cover_url, dialogPicWidth, R.drawable.zhanwei_juxing)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VH {
        val imageView = AppCompatImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return VH(parent.context, imageView)
    }

    /**
     * Keeps the Context for image loading, and the image view is both the item view and the bind
     * target.
     */
    class VH(val context: Context, val imageView: AppCompatImageView) : RecyclerView.ViewHolder(imageView)
}
