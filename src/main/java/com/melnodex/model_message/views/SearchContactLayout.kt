/*
 * Shows contact search results as a titled list: a vertical layout with a heading, a thin divider
 * and a RecyclerView whose adapter holds the latest contacts. Callers hand a list to setContacts,
 * which replaces the adapter's list and rebinds every row. Each row shows an avatar, the info text
 * and the name, with the search key highlighted in the name. Tapping a row dispatches
 * searchItemClickEvent carrying that contact's id and parsed type.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.BaseUserInfoModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonUserItemLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import java.util.Locale

class SearchContactLayout : BaseLinearLayout {

    /**
     * Each constructor runs init, which is where rv and rvAdp get assigned. Reading either before
     * a constructor finishes would throw.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init(context)
    }
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        init(context)
    }

    lateinit var rv:RecyclerView

    private lateinit var rvAdp:ContactLayoutAdp
    fun init(context: Context){
        val pu=ParamsUtil.getInstance14()
        orientation= LinearLayout.VERTICAL
        //标题
        val contactTitleV=TextView(context)
        pu.applyScaledLayoutParamsWidthMix(pu.typeLinear,contactTitleV,
            pu.matchParent,86,
            30,pu.noMargin)
        pu.setScaledTextStyle(contactTitleV,resources.getColor(R.color.msg_505050),
            34f)
        contactTitleV.text=resources.getString(R.string.msg_search_contact)
        contactTitleV.gravity= Gravity.CENTER_VERTICAL
        addView(contactTitleV)

        //横线
        val contactLineV=View(context)
        pu.applyScaledLayoutParamsWidthMix(pu.typeLinear,contactLineV,
            pu.matchParent,1,
            pu.noMargin,pu.noMargin)
        contactLineV.setBackgroundColor(resources.getColor(R.color.msg_F1F1F1))
        addView(contactLineV)

        //rv
        rv=RecyclerView(context)
        pu.applyScaledLayoutParams(pu.typeLinear,rv,
            pu.matchParent,pu.wrapContent,
            pu.noMargin,pu.noMargin)
        //指定是Y轴
        val manager =KLinearLayoutManager(context, RecyclerView.VERTICAL, false).setScrollLocked(true)

        rv.layoutManager=manager
        rvAdp= ContactLayoutAdp(context)
        rv.adapter=rvAdp
        addView(rv)
    }

    /**
     * The adapter keeps this list by reference rather than copying it. Later changes to it appear
     * only after another setContacts call or adapter notification.
     */
    fun setContacts(userl: java.util.ArrayList<BaseUserInfoModel>){
        rvAdp.updateContacts(userl)

    }

    /**
     * The adapter is nested rather than inner, so it receives the Context explicitly for row views
     * and image loading.
     */
    open class ContactLayoutAdp(private val context: Context)
        : RecyclerView.Adapter<ContactLayoutAdpVH>(){

        private var contactList:ArrayList<BaseUserInfoModel>?=null
        fun updateContacts(userInfoList: ArrayList<BaseUserInfoModel>){
            contactList=userInfoList
            notifyDataSetChanged()
        }

        /**
         * contact.extra is parsed as imGroupType and userId is sent as imGroupId. The search key
         * and local message id go out blank, and the message time goes out as 0.
         */
        private fun openGroupChat(contact: BaseUserInfoModel, view:View){
            val bundle= Bundle()
            bundle.putInt("imGroupType", CommonUtils.parseIntSafe(contact.extra))
            bundle.putString("imGroupId",contact.userId)
            bundle.putString("searchKey","")
            bundle.putString("localMsgID","")
            bundle.putLong("localMsgTime",0L)
            CallBackUtil.instanceLazy.dispatchMessage(MsgConstants.searchItemClickEvent,0,0,0,bundle)

        }

        override fun onBindViewHolder(vh: ContactLayoutAdpVH, position: Int) {
            // The guard also covers a null list, since itemCount is 0 then, which makes the !!
            // below hold.
            if(itemCount>0){
                val contact= contactList!![position]
                val item=vh.itemView as CommonUserItemLayout
                item.msgTv.text=contact.userInfo

                val userName=contact.userName
                val key=contact.key
                val headerUrl=contact.headerUrl

                // An empty URL shows the placeholder directly. Otherwise the loader also receives
                // the view's current drawable.
                if(headerUrl.isEmpty()){
                    item.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                }else{
                    LoadImageUtils.instanceLazy.loadImageWithDrawable(context,item.headIv,headerUrl,
                        com.valtarex.R.drawable.zhanwei_yuan_duo,item.headIv.drawable)
                }


                // Matching ignores case: both strings are lowercased, and the index found in the
                // lowercased name is applied to the original. For name "Alice Wong" and key "wo",
                // the index is 6, so characters 6 to 8 ("Wo") get mediumGray2. An empty key or
                // name shows plain text.
                if(userName.isNotEmpty()&&key.isNotEmpty()){
                    val refactorKey=key.lowercase(Locale.getDefault())
                    val refactorText=userName.lowercase(Locale.getDefault())

                    if(refactorText.contains(refactorKey)){
                        val index=refactorText.indexOf(refactorKey,0,true)
                        DebugLog.info("查询 键是"+ refactorKey+" 当前值是 "
                            +refactorText+" 位置在 "+index)
                        val ss= SpannableString(userName)
                        ss.setSpan(ForegroundColorSpan(ThemeColors.mediumGray2),
                            index,index+key.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        item.nameTv.text=ss

                    }else{
                        item.nameTv.text=userName
                    }
                }else{
                    item.nameTv.text=userName
                }
                // The bottom divider is hidden only on the last row. INVISIBLE still keeps its
                // space in the layout.
                if(itemCount==position+1){
                item.btmV.visibility=View.INVISIBLE
                }else{
                    item.btmV.visibility=View.VISIBLE

                }
                // The listener is set on every bind, so a recycled row opens the contact currently
                // bound to it.
                vh.itemView.setOnClickListener {
                        view -> openGroupChat(contact,view)
                }
            }

        }

        override fun getItemCount(): Int {
            return contactList?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactLayoutAdpVH {
            return ContactLayoutAdpVH(CommonUserItemLayout(context))
        }

    }
    class ContactLayoutAdpVH(itemView: CommonUserItemLayout) : RecyclerView.ViewHolder(itemView)

}
