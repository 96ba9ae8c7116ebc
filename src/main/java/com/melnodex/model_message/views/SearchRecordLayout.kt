/*
 * Builds a vertical block with a title, a divider and a list of chat-record search hits, and shows
 * each hit as a row. setRecords hands the list to the adapter, which rebinds every row. Each bind
 * starts an asynchronous user lookup for the row's group id and stores a request key on the
 * holder. The callback fills name and avatar only while that key still matches, so boundKey is
 * state shared between binding and the callback. The row's message text gets its first match of
 * the search key tinted, and tapping a row opens the chat page with group and search data.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonOutChatLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import java.util.Locale

class SearchRecordLayout : BaseLinearLayout {
    /**
     * Assigned in initView, which every constructor calls, so it is set before setRecords can run.
     */
    private lateinit var rvAdp: RecordLayoutAdp

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    lateinit var rv: RecyclerView

    fun initView(context: Context) {
        val paramsUtil = ParamsUtil.instance14;
        orientation = VERTICAL

        val titleTv = TextView(context)
        paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.typeLinear, titleTv, paramsUtil.matchParent, 86, 30, paramsUtil.noMargin)
        paramsUtil.setScaledTextStyle(titleTv, resources.getColor(R.color.msg_505050), 34f)
        titleTv.text = resources.getString(R.string.msg_search_chat_record)
        titleTv.gravity = Gravity.CENTER_VERTICAL
        addView(titleTv)

        val lineView = View(context)
        paramsUtil.applyScaledLayoutParamsWidthMix(paramsUtil.typeLinear, lineView, paramsUtil.matchParent, 1, paramsUtil.noMargin, paramsUtil.noMargin)
        lineView.setBackgroundColor(resources.getColor(R.color.msg_F1F1F1))
        addView(lineView)

        rv = RecyclerView(context)
        paramsUtil.applyScaledLayoutParams(paramsUtil.typeLinear, rv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
        rv.layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).setScrollLocked(true)
        rvAdp = RecordLayoutAdp(context)
        rv.adapter = rvAdp
        addView(rv)
    }

    /**
     * Replaces the whole list with the given reference, not a copy; later changes to that list
     * show only after another notify.
     */
    fun setRecords(userInfoList: ArrayList<BaseChatInfoModel>) {
        DebugLog.info("测试" + userInfoList)
        rvAdp.setContactList(userInfoList)
    }

    open class RecordLayoutAdp(val context: Context) : RecyclerView.Adapter<RecordLayoutAdpVH>() {
        /**
         * Null until the first setContactList; getItemCount then reports 0.
         */
        private var contactList: ArrayList<BaseChatInfoModel>? = null

        override fun getItemCount(): Int {
            return contactList?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecordLayoutAdpVH, position: Int) {
            // An itemCount above zero means contactList is non-null, which the !! below relies on.
            if (itemCount > 0) {
                val contact = contactList!![position]
                val view = holder.itemView as CommonOutChatLayout
                // The key built here comes back in the listener as key, and the result is applied
                // only if it still matches the key the holder was last bound with.
                val reqKey = CommonUtils.buildDateKey(contact.groupId, CommonUtils.parseIntSafe(contact.groupType), position, view.id)
                // Stored before the request so that even a callback delivered during loadUserInfo
                // compares against this bind's key.
                holder.boundKey = reqKey
                MsgGroupManager.lazyInstance.loadUserInfo(contact.groupId, reqKey, object : UserResultListener {
                    override fun onUserResult(key: String, model: LocalDbUserModel?) {
                        // A holder with no key is treated as an empty string, which a non-empty
                        // returned key cannot equal.
                        val curKey = holder.boundKey ?: ""
                        // The view may have been rebound to another item before the result arrived
                        val isEqual = CommonUtils.isStringEqual(curKey, key)
                        if (isEqual) {
                            // Clears the name and sets a placeholder image so a recycled row does
                            // not keep the previous user's name and avatar.
                            if (model == null) {
                                view.nameTv.setText("")
                                view.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
                            } else {
                                view.nameTv.setText(model.name)
                                LoadImageUtils.instance.imageLoadHead(context, view.headIv, model.portrait)
                            }
                        } else {
                            DebugLog.error("用户获取 当前回调的用户结果已过期 当前KEy" + curKey + " 返回KEY" + key)
                        }
                    }

                }, false)
                val orgStr = contact.userInfo
                val lookStr = contact.key
                // With empty text or an empty search key, the text is shown without highlighting.
                if (orgStr.isNotEmpty() && lookStr.isNotEmpty()) {
                    val nowLook = lookStr.lowercase(Locale.getDefault())
                    val nowStr = orgStr.lowercase(Locale.getDefault())
                    val isContainKey = nowStr.contains(nowLook)
                    if (isContainKey) {
                        // Both strings are already lowercased; e.g. text "Hello World" and key
                        // "wor" give pos 6, and the span 6..9 tints "Wor" in the original text.
                        val pos = nowStr.indexOf(nowLook, 0, ignoreCase = true)
                        DebugLog.info("查询 键是" + nowLook + " 当前值是 " + nowStr + " 位置在 " + pos)
                        val res = SpannableString(orgStr)
                        res.setSpan(ForegroundColorSpan(ThemeColors.mediumGray2), pos, pos + lookStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        view.msgTv.setText(res)
                    } else {
                        view.msgTv.setText(orgStr)
                    }
                } else {
                    view.msgTv.setText(orgStr)
                }
                view.timeTv.setText(CommonUtils.formatTimestampDateTime("" + contact.time))
                // Only the last row hides its bottom divider; with 3 items, position 2 gets
                // INVISIBLE, which keeps its space.
                if (itemCount == position + 1) {
                    view.btmV.visibility = View.INVISIBLE
                } else {
                    view.btmV.visibility = View.VISIBLE
                }
                // The listener is set again on each bind so it captures this row's contact, not
                // one from an earlier bind.
                holder.itemView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("imGroupType", CommonUtils.parseIntSafe(contact.groupType))
                    bundle.putString("imGroupId", contact.groupId)
                    bundle.putString("searchKey", contact.key)
                    bundle.putString("localMsgID", "")
                    bundle.putLong("localMsgTime", contact.time)
                    CallBackUtil.instance.startPage(MsgConstants.chatPage, 0, 0, 0, bundle)
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordLayoutAdpVH {
            // Every view type gets the same CommonOutChatLayout, which onBindViewHolder casts
            // itemView back to.
            return RecordLayoutAdpVH(CommonOutChatLayout(context))

        }

        fun setContactList(userInfoList: ArrayList<BaseChatInfoModel>) {
            contactList = userInfoList;
            notifyDataSetChanged()
        }

    }

    class RecordLayoutAdpVH(itemView: CommonOutChatLayout) : RecyclerView.ViewHolder(itemView) {
        /**
         * Key of the latest lookup started for this holder; callbacks with any other key are
         * logged and dropped.
         */
        var boundKey: String? = null
    }


}
