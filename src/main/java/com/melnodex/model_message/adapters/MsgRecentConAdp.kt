/*
 * Lists recent conversation entries, each row showing an avatar and a name that are fetched
 * asynchronously by group id through MsgGroupManager. updateItems rebuilds the adapter's own list
 * from the caller's list, skipping entries whose groupId is "admin456", and clearItems empties it.
 * On bind, each row stores a key for that bind and passes the same key to loadUserInfo, and the
 * callback compares the two before writing. This stops a late result from landing on a row that
 * has since been recycled. Tapping a row sends recentAdpItemClickEvent with the model through
 * CallBackUtil.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgRecentItemModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

class MsgRecentConAdp(context: Context) : RecyclerView.Adapter<MsgRecentConAdp.TypeAdpVH>() {
    val context: Context = context
    /**
     * Owned by the adapter: updateItems copies entries into it instead of keeping the caller's
     * list, so later edits to that list do not show until updateItems runs again.
     */
    private var items = ArrayList<MsgRecentItemModel>()

    /**
     * 业务逻辑
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else items.size
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (items.isEmpty().not()) {
            val model = items[position]
            // The cast holds because onCreateViewHolder always creates a TypeItem.
            val item = holder.itemView as TypeItem
            // The key passed in is built from this bind's group id, type, position and view id.
            // The callback applies a result only when the key it receives matches the key the row
            // was last bound with, and otherwise logs it as stale.
            val bindKey = CommonUtils.buildDateKey(model.groupId, model.type, position, item.id)
            // Stored on the view rather than the holder. Each rebind overwrites it, and the
            // callback reads it only when the result arrives.
            item.boundKey = bindKey
            MsgGroupManager.instance.loadUserInfo(model.groupId, bindKey, object : UserResultListener {
                override fun onUserResult(pk: String, user: LocalDbUserModel?) {
                    val currentPK = item.boundKey
                    if (CommonUtils.isStringEqual(currentPK, pk)) {
                        // A null user clears the name and restores the placeholder avatar, so a
                        // reused view does not keep the previous user's name or picture.
                        if (null == user) {
                            item.tchTv.text = ""
                            item.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
                        } else {
                            item.tchTv.text = user.name
                            // The loader is given the view, so the portrait goes straight into
                            // headIv, with a default used as the loader decides.
                            LoadImageUtils.instance.loadImageWithDefault(context, item.headIv, user.portrait)
                        }

                    } else {
                        DebugLog.error("用户获取 当前回调的用户结果已过期 当前KEy$currentPK 返回KEY$pk")
                    }
                }
            }, false)
            // Replaces any handler from an earlier bind, so a tap always dispatches the model from
            // the most recent bind of this view.
            item.setNoDoubleClick {
                CallBackUtil.instance.dispatchMessage(MsgConstants.recentAdpItemClickEvent, 0, 0, 0, model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val params = ParamsUtil.instance
        val tag = TypeItem(context)
        // The fixed 160 scaled height matches contentLL's height, so the content fills the row
        // exactly.
        params.setLayoutSize(tag, params.matchParent, params.getScaledHeight(160f))
        return TypeAdpVH(tag);
    }



    fun updateItems(list: ArrayList<MsgRecentItemModel>?) {
        // A null or empty list clears and redraws through clearItems, then returns without
        // touching the filter below.
        if (null == list || list.isEmpty()) {
            clearItems()
            return
        }
        // Clearing first makes this a replace, not an append. Example: items [A,B] updated with
        // [C, a row with groupId "admin456"] becomes [C].
        if (items.isEmpty().not()) {
            items.clear()
        }
        for (l in list) {
            // Rows with this exact groupId are dropped before display, so item positions count
            // only the kept rows.
            if (l.groupId != "admin456") {
                items.add(l)
            }
        }
        notifyDataSetChanged()
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var headIv: BaseImageView
        lateinit var tchTv: BaseTextView
        lateinit var lineV: View
        lateinit var contentLL: BaseLinearLayout
        /**
         * Empty until the first bind. The loadUserInfo callback compares the key it receives
         * against this value.
         */
        var boundKey: String = ""

        init {
            val params = ParamsUtil.instance
            val relMap = HashMap<Int, Int>()
            contentLL = BaseLinearLayout(context)
            // Horizontal row container holding the avatar and name, as tall as the row itself.
            params.applyRelativeLayoutParams(contentLL, params.matchParent, params.getScaledHeight(160f), params.titleBarHeight, params.noMargin,
                    params.titleBarHeight, params.noMargin)
            addView(contentLL)

            headIv = BaseImageView(context)
            params.applyLinearGravityParams(headIv, params.scaleHeight(100f).toInt(), params.scaleHeight(100f).toInt(), params.noMargin, params.noMargin, params.noMargin, params.noMargin, Gravity.CENTER_VERTICAL);
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            contentLL.addView(headIv)

            tchTv = BaseTextView(context)
            params.applyLinearGravityParams(tchTv, params.matchParent, params.wrapContent, params.smallSize, params.noMargin, params.noMargin, params.noMargin, Gravity.CENTER_VERTICAL)
            params.setTextStyle(tchTv, resources.getColor(R.color.color_5e), params.scaleHeight(34f))
            // Kept to one line so a long name cannot grow past the fixed row height.
            tchTv.setSingleLine()
            tchTv.text = ""
            contentLL.addView(tchTv)

            lineV = View(context)
            // Pins the divider to the bottom edge of the row.
            relMap.put(ALIGN_PARENT_BOTTOM, TRUE)
            params.applyRelativeMargins(lineV, params.matchParent, params.hairlineSize,
                    params.titleBarHeight, params.noMargin, params.noMargin, params.noMargin, relMap)
            lineV.setBackgroundColor(ThemeColors.paleGray)
            addView(lineV)
        }
    }
}
