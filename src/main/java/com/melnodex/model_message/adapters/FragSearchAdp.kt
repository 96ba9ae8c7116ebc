/*
 * Shows search results as a short list in which each row is a whole section, either a contact
 * section or a chat record section. updateSearchData walks the model's sortedList, stores the
 * matching list in contactList or chatList and adds one view type per entry, so typeList sets both
 * the row count and the order of the sections. onCreateViewHolder builds a layout for each view
 * type, and onBindViewHolder hands the stored list to that layout. clearTypes removes every row
 * but keeps both stored lists.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.SearchMessageModel
import com.melnodex.model_message.views.SearchContactLayout
import com.melnodex.model_message.views.SearchRecordLayout
import com.zalrabex.bl.log.DebugLog

class FragSearchAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned only in updateSearchData, in the same step that adds a contact row, so a contact
     * row is never bound before this list is set.
     */
    lateinit var contactList: ArrayList<BaseUserInfoModel>
    lateinit var chatList: ArrayList<BaseChatInfoModel>

    /**
     * One entry per row, holding that row's view type; the list's size is the item count.
     */
    private var typeList: ArrayList<Int> =  ArrayList<Int>()

    fun clearTypes() {
        typeList = java.util.ArrayList<Int>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return typeList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty typeList the item count is zero, so the contact fallback below is reached
        // only when the list is empty.
        if (typeList.size > 0) {
            return typeList[position]
        }
        return MsgConstants.contactKind
    }

    fun updateSearchData(searchMessageModel: SearchMessageModel) {
        var myTypeList = ArrayList<Int>()

        // Example: sortedList [chatRecordName, contactName] gives typeList [chatKind,
        // contactKind], so the chat section sits above the contacts. An entry matching neither
        // name adds no row, and a repeated name adds another row bound to the same list.
        if (searchMessageModel.sortedList != null && searchMessageModel.sortedList!!.size > 0) {
            for (i in 0 until searchMessageModel.sortedList!!.size) {
                if (searchMessageModel.sortedList!![i] == MsgConstants.contactName) {
                    contactList = searchMessageModel.contactList
                    myTypeList.add(MsgConstants.contactKind)
                } else if (searchMessageModel.sortedList!![i] == MsgConstants.chatRecordName) {
                    chatList = searchMessageModel.chatList
                    myTypeList.add(MsgConstants.chatKind)
                }
            }
        }

        // The list is replaced as a whole and then fully refreshed, so the view never sees a
        // half-built typeList.
        typeList = myTypeList

        DebugLog.info("typelist" + myTypeList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            // Each section row receives its entire list and not a single item.
            if (getItemViewType(position) == MsgConstants.contactKind) {
                ((holder as SearchContactVH).itemView as SearchContactLayout).setContacts(contactList)
            } else if (getItemViewType(position) == MsgConstants.chatKind) {
                ((holder as SearchRecordVH).itemView as SearchRecordLayout).setRecords(chatList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MsgConstants.contactKind) {
            val contact = SearchContactLayout(context)
            return SearchContactVH(contact)
        } else if (viewType == MsgConstants.chatKind) {
            val record = SearchRecordLayout(context)
            return SearchRecordVH(record)
        } else {
            val train = SearchContactLayout(context)
            return SearchContactVH(train)
        }
    }

    class SearchContactVH(itemView: SearchContactLayout) : RecyclerView.ViewHolder(itemView)

    class SearchRecordVH(itemView: SearchRecordLayout) : RecyclerView.ViewHolder(itemView)
}
