/*
 * Builds, entirely in code, the row view for a RecyclerView list. Each holder lays out a white
 * horizontal row with an icon on the left and a vertical column holding a title and a subtitle.
 * The activity passed to the adapter is the context for every view it creates. All dimensions go
 * through the LayoutAdapter helpers toHeightPx and toWidthPx, so sizes follow its scaling rather
 * than raw pixel values.
 */
package com.valtarex.map

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter

class BDMapInfoAdp(val mContext: AppCompatActivity) :
    RecyclerView.Adapter<BDMapInfoAdp.VH>() {

    /**
     * The holder's constructor builds the whole row inside the LinearLayout it receives, so
     * onCreateViewHolder only has to pass in an empty layout. The three views are lateinit, but
     * init assigns all of them, so they are set before any bind can run.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var  imageView: AppCompatImageView
        private lateinit var titleView: AppCompatTextView
        private lateinit var subtitleView : AppCompatTextView

        init {
            LayoutAdapter().apply {
                val createViewUtil = CreateViewUtil.lazyInstance
                applyLayoutWithMargins(typeDefault, itemV, matchParent, wrapContent, zeroSize, zeroSize)

                itemV.setBackgroundColor(Color.WHITE)
                itemV.orientation = LinearLayout.HORIZONTAL
                itemV.gravity = Gravity.CENTER_VERTICAL
                itemV.minimumHeight = toHeightPx(144f)

                imageView = AppCompatImageView(mContext).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    applyLayout(typeLinear, this, toHeightPx(22f), toHeightPx(33f), toWidthPx(30f))
                }

                itemV.addView(imageView)

                val contentVew = LinearLayout(mContext).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_VERTICAL
                    applyLayoutByType(
                        typeLinear,
                        this,
                        matchParent,
                        wrapContent,
                        toWidthPx(20f),
                        toHeightPx(26f),
                        zeroSize,
                        toHeightPx(26f)
                    )
                }
                itemV.addView(contentVew)
                // The title and subtitle differ only in color, text size and top margin. Both pass
                // TruncateAt.END, so text that overflows is cut with an ellipsis at its end.
                titleView = createViewUtil.createAppTextView(
                    mContext, 0xFF505050.toInt(), toHeightPxFloat(34f), 2, TextUtils.TruncateAt.END
                ).apply {
                    applyLayout(typeLinear, this, matchParent, wrapContent)
                    gravity = Gravity.CENTER_VERTICAL
                }

                contentVew.addView(titleView)

                subtitleView = createViewUtil.createAppTextView(
                    mContext, 0xFF9B9BA5.toInt(), toHeightPxFloat(28f), 2, TextUtils.TruncateAt.END
                ).apply {
                    applyLayoutWithMargins(
                        typeLinear,
                        this,
                        matchParent,
                        wrapContent,
                        zeroSize,
                        toHeightPx(13f)
                    )
                    gravity = Gravity.CENTER_VERTICAL
                }

                contentVew.addView(subtitleView)
            }
        }
    }

    /**
     * The parent is not used here. Layout params for the new row are applied in VH's init instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {


        return VH(
            LinearLayout(mContext)
        )
    }

    override fun onBindViewHolder(vh: VH, position: Int) {


    }

    override fun getItemCount(): Int {
        return 0
    }


}
