/*
 * Turns a list of chat messages into RecyclerView rows, one custom layout per message.
 * getItemViewType maps each message's type and isSelf flag to a view-type code. onCreateViewHolder
 * builds the layout for that code, passing a side argument of 0 or 1 and the current readOnly
 * flag, sizes it through ParamsUtil and wraps it in a holder class. onBindViewHolder recomputes
 * the code and casts the holder back to that class to call bind, so the three chains must list the
 * same codes in step. Assigning messages triggers a full refresh.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.views.MsgAudioLayout
import com.melnodex.model_message.views.MsgHWCmmtOverLayout
import com.melnodex.model_message.views.MsgHWNeedCmmtLayout
import com.melnodex.model_message.views.MsgHWToStuLayout
import com.melnodex.model_message.views.MsgImageLayout
import com.melnodex.model_message.views.MsgLeaveCheckLayout
import com.melnodex.model_message.views.MsgLeaveStatusLayout
import com.melnodex.model_message.views.MsgLiveShareLayout
import com.melnodex.model_message.views.MsgLoadLayout
import com.melnodex.model_message.views.MsgLocalSystemLayout
import com.melnodex.model_message.views.MsgNetZoneLayout
import com.melnodex.model_message.views.MsgSmallLiveLayout
import com.melnodex.model_message.views.MsgTxtLayout
import com.melnodex.model_message.views.MsgVideoLayout

/**
 * The context is used only to construct row layouts; the adapter holds the message list itself and
 * builds every row view in code, not from XML.
 */
class MsgGroupFragAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only in onCreateViewHolder, where it is passed to each layout's constructor, so an
     * existing row keeps the value it was built with.
     */
    private var readOnly: Boolean = false

    /**
     * Nothing is refreshed here, so the new flag reaches only holders that RecyclerView creates
     * after this call.
     */
    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    override fun getItemCount(): Int {
        // Follows the current messages list; after a new list is assigned, the setter's notify
        // makes RecyclerView read this again.
        return messages.size
    }

    /**
     * Maps a message type to its view type: received messages (isSelf == 0) use the
     * left-side layouts, own messages the right-side ones.
     */
    override fun getItemViewType(position: Int): Int {
        // The position check keeps a stale position from indexing past the end of messages; such
        // positions and an empty list fall through to 0.
        if (itemCount > 0 && position < messages.size) {
            val message = messages[position]
            // Only 0 is tested, so any other value, for example 1 or 2, takes the second code of
            // each pair.
            val isSelf = message.isSelf
            // Branches are tried in order and the first match wins. Unlisted types reach the last
            // branch, where hwRequestCode and hwSubmitCode keep their own value as the view type
            // and every other type becomes a text row code by isSelf.
            return when (message.type) {
                // Example: addGroupCode with isSelf 0 gives addGroupSuccessCode, which
                // onCreateViewHolder builds as MsgHWToStuLayout(context, 0, readOnly) inside
                // MsgHWToStuVHL; with isSelf 1 it gives addGroupFailCode, side 1 and
                // MsgHWToStuVHR.
                MsgConstants.addGroupCode -> if (isSelf == 0) MsgConstants.addGroupSuccessCode else MsgConstants.addGroupFailCode
                MsgConstants.removeMemberCode -> if (isSelf == 0) MsgConstants.removeMemberSuccessCode else MsgConstants.removeMemberFailCode
                MsgConstants.modifyGroupCode -> if (isSelf == 0) MsgConstants.modifyGroupSuccessCode else MsgConstants.modifyGroupFailCode
                MsgConstants.noticeCode -> if (isSelf == 0) MsgConstants.noticeSuccessCode else MsgConstants.noticeFailCode
                MsgConstants.memberCode -> if (isSelf == 0) MsgConstants.memberSuccessCode else MsgConstants.memberFailCode
                MsgConstants.searchCode -> if (isSelf == 0) MsgConstants.searchSuccessCode else MsgConstants.searchFailCode
                // searchEmptyCode, chatCode, groupListCode, groupListRefreshCode and
                // groupListLoadCode all share the text row pair, the same one the final else falls
                // back to.
                MsgConstants.searchEmptyCode -> if (isSelf == 0) MsgConstants.chatSuccessCode else MsgConstants.chatFailCode
                MsgConstants.chatCode -> if (isSelf == 0) MsgConstants.chatSuccessCode else MsgConstants.chatFailCode
                MsgConstants.groupListCode -> if (isSelf == 0) MsgConstants.chatSuccessCode else MsgConstants.chatFailCode
                MsgConstants.groupListRefreshCode -> if (isSelf == 0) MsgConstants.chatSuccessCode else MsgConstants.chatFailCode
                MsgConstants.groupListLoadCode -> if (isSelf == 0) MsgConstants.chatSuccessCode else MsgConstants.chatFailCode
                MsgConstants.signCode -> if (isSelf == 0) MsgConstants.signSuccessCode else MsgConstants.signFailCode
                MsgConstants.voteCode -> if (isSelf == 0) MsgConstants.voteSuccessCode else MsgConstants.voteFailCode
                // This pair ends in msgExtraCode rather than a Fail code; onCreateViewHolder
                // builds both codes as MsgAudioLayout, with side 0 and 1.
                MsgConstants.msgCode -> if (isSelf == 0) MsgConstants.msgSuccessCode else MsgConstants.msgExtraCode
                MsgConstants.dismissGroupCode -> if (isSelf == 0) MsgConstants.dismissGroupSuccessCode else MsgConstants.dismissGroupFailCode
                MsgConstants.quitGroupCode -> if (isSelf == 0) MsgConstants.quitGroupSuccessCode else MsgConstants.quitGroupFailCode
                // 999 and 1301 keep their value whatever isSelf is; both are built as the same
                // MsgLocalSystemLayout, which takes no side argument.
                999 -> 999
                1301 -> 1301
                else -> if (message.type == MsgConstants.hwRequestCode || message.type == MsgConstants.hwSubmitCode) message.type else if (isSelf == 0) MsgConstants.chatSuccessCode else MsgConstants.chatFailCode
            }
        }
        // Returned for an empty list or a position past the end; no named branch in
        // onCreateViewHolder tests for 0 itself.
        return 0
    }

    /**
     * The list is kept by reference. Adding or removing items in place does not notify
     * RecyclerView, so the caller must notify after such changes.
     */
    var messages: ArrayList<MsgChatItemModel> = ArrayList()
        set(typeList) {
            field = typeList
            // Rebinds every visible row; any row whose view-type code changed gets a new holder
            // from onCreateViewHolder.
            notifyDataSetChanged()
        }

    /**
     * Each named code yields a new layout built with a side argument (0 for the isSelf == 0 code,
     * 1 for the other), readOnly, and the ParamsUtil size, wrapped in the holder class that
     * onBindViewHolder later casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One ParamsUtil instance serves every branch below to set each row's layout size.
        val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
        if (viewType == MsgConstants.addGroupSuccessCode) {
            val leftHWToStuLayout: MsgHWToStuLayout = MsgHWToStuLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftHWToStuLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgHWToStuVHL(leftHWToStuLayout)
        } else if (viewType == MsgConstants.addGroupFailCode) {
            val rightHWToStuLayout: MsgHWToStuLayout = MsgHWToStuLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightHWToStuLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgHWToStuVHR(rightHWToStuLayout)
        } else if (viewType == MsgConstants.removeMemberSuccessCode) {
            val leftHWNeedCmmtLayout: MsgHWNeedCmmtLayout = MsgHWNeedCmmtLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftHWNeedCmmtLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgHWNeedCmmtVHL(leftHWNeedCmmtLayout)
        } else if (viewType == MsgConstants.removeMemberFailCode) {
            val rightHWNeedCmmtLayout: MsgHWNeedCmmtLayout = MsgHWNeedCmmtLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightHWNeedCmmtLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgHWNeedCmmtVHR(rightHWNeedCmmtLayout)
        } else if (viewType == MsgConstants.modifyGroupSuccessCode) {
            val leftHWCmmtOverLayout: MsgHWCmmtOverLayout = MsgHWCmmtOverLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftHWCmmtOverLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgHWCmmtOverVHL(leftHWCmmtOverLayout)
        } else if (viewType == MsgConstants.modifyGroupFailCode) {
            val rightHWCmmtOverLayout: MsgHWCmmtOverLayout = MsgHWCmmtOverLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightHWCmmtOverLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgHWCmmtOverVHR(rightHWCmmtOverLayout)
        } else if (viewType == MsgConstants.noticeSuccessCode) {
            val leftNetZoneLayout: MsgNetZoneLayout = MsgNetZoneLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftNetZoneLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgNetZoneVHL(leftNetZoneLayout)
        } else if (viewType == MsgConstants.noticeFailCode) {
            val rightNetZoneLayout: MsgNetZoneLayout = MsgNetZoneLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightNetZoneLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgNetZoneVHR(rightNetZoneLayout)
        } else if (viewType == MsgConstants.memberSuccessCode) {
            val leftLiveShareLayout: MsgLiveShareLayout = MsgLiveShareLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftLiveShareLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLiveShareVHL(leftLiveShareLayout)
        } else if (viewType == MsgConstants.memberFailCode) {
            val rightLiveShareLayout: MsgLiveShareLayout = MsgLiveShareLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightLiveShareLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLiveShareVHR(rightLiveShareLayout)
        } else if (viewType == MsgConstants.searchSuccessCode) {
            val leftSmallLiveLayout: MsgSmallLiveLayout = MsgSmallLiveLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftSmallLiveLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgSmallLiveVHL(leftSmallLiveLayout)
        } else if (viewType == MsgConstants.searchFailCode) {
            val rightSmallLiveLayout: MsgSmallLiveLayout = MsgSmallLiveLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightSmallLiveLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgSmallLiveVHR(rightSmallLiveLayout)
        } else if (viewType == MsgConstants.chatSuccessCode) {
            val leftTxtLayout: MsgTxtLayout = MsgTxtLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftTxtLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgChatTxtLVH(leftTxtLayout)
        } else if (viewType == MsgConstants.chatFailCode) {
            val rightTxtLayout: MsgTxtLayout = MsgTxtLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightTxtLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgChatTxtRVH(rightTxtLayout)
        } else if (viewType == MsgConstants.signSuccessCode) {
            val leftImgLayout: MsgImageLayout = MsgImageLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftImgLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgImgVHL(leftImgLayout)
        } else if (viewType == MsgConstants.signFailCode) {
            val rightImgLayout: MsgImageLayout = MsgImageLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightImgLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgImgVHR(rightImgLayout)
        } else if (viewType == MsgConstants.voteSuccessCode) {
            val leftVideoLayout: MsgVideoLayout = MsgVideoLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftVideoLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgVideoVHL(leftVideoLayout)
        } else if (viewType == MsgConstants.voteFailCode) {
            val rightVideoLayout: MsgVideoLayout = MsgVideoLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightVideoLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgVideoVHR(rightVideoLayout)
        } else if (viewType == MsgConstants.msgSuccessCode) {
            val leftAudioLayout: MsgAudioLayout = MsgAudioLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftAudioLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgAudioVHL(leftAudioLayout)
        } else if (viewType == MsgConstants.msgExtraCode) {
            val rightAudioLayout: MsgAudioLayout = MsgAudioLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightAudioLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgAudioVHR(rightAudioLayout)
        } else if (viewType == MsgConstants.dismissGroupSuccessCode) {
            val leftLeaveCheckLayout: MsgLeaveCheckLayout = MsgLeaveCheckLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftLeaveCheckLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLeaveCheckVHL(leftLeaveCheckLayout)
        } else if (viewType == MsgConstants.dismissGroupFailCode) {
            val rightLeaveCheckLayout: MsgLeaveCheckLayout = MsgLeaveCheckLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightLeaveCheckLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLeaveCheckVHR(rightLeaveCheckLayout)
        } else if (viewType == MsgConstants.quitGroupSuccessCode) {
            val leftLeaveStatusLayout: MsgLeaveStatusLayout = MsgLeaveStatusLayout(context, 0, readOnly)
            paramsUtil.setLayoutSize(leftLeaveStatusLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLeaveStatusVHL(leftLeaveStatusLayout)
        } else if (viewType == MsgConstants.quitGroupFailCode) {
            val rightLeaveStatusLayout: MsgLeaveStatusLayout = MsgLeaveStatusLayout(context, 1, readOnly)
            paramsUtil.setLayoutSize(rightLeaveStatusLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLeaveStatusVHR(rightLeaveStatusLayout)
        } else if (viewType == 999) {
            // No side argument here, so 999 and 1301 rows use the same layout whoever sent them,
            // and both share MsgLocalSystemVH.
            val systemLayout: MsgLocalSystemLayout = MsgLocalSystemLayout(context, readOnly)
            paramsUtil.setLayoutSize(systemLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLocalSystemVH(systemLayout)
        } else if (viewType == 1301) {
            val systemLayout: MsgLocalSystemLayout = MsgLocalSystemLayout(context, readOnly)
            paramsUtil.setLayoutSize(systemLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLocalSystemVH(systemLayout)
        } else if (viewType == MsgConstants.hwRequestCode) {
            // MsgLoadLayout takes neither a side nor readOnly; hwRequestCode, hwSubmitCode and any
            // unmatched code all get this same holder.
            val msgLoadLayout: MsgLoadLayout = MsgLoadLayout(context)
            paramsUtil.setLayoutSize(msgLoadLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLoadVH(msgLoadLayout)
        } else if (viewType == MsgConstants.hwSubmitCode) {
            val msgLoadLayout: MsgLoadLayout = MsgLoadLayout(context)
            paramsUtil.setLayoutSize(msgLoadLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
            return MsgLoadVH(msgLoadLayout)
        }
        // Fallback for any view type no branch above names, including the 0 that getItemViewType
        // returns for a missing position; onBindViewHolder's final else casts to MsgLoadVH to
        // match.
        val msgLoadLayout: MsgLoadLayout = MsgLoadLayout(context)
        paramsUtil.setLayoutSize(msgLoadLayout, paramsUtil.matchParent, paramsUtil.wrapContent)
        return MsgLoadVH(msgLoadLayout)
    }

    /**
     * Binding looks up the message at this position and calls the layout's bind with it and its
     * position; the side and readOnly were already fixed when the holder was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only an empty list is skipped here; a position at or past the end would still make
        // messages[position] throw.
        if (itemCount > 0) {
            val message = messages[position]
            // Recomputed from the message at this position, not taken from the holder. Each cast
            // below is valid only because onCreateViewHolder built exactly this holder and layout
            // class for the same code, so a code added to one chain but not the other fails with
            // ClassCastException.
            val type = getItemViewType(position)
            if (type == MsgConstants.addGroupSuccessCode) {
                ((holder as MsgHWToStuVHL).itemView as MsgHWToStuLayout).bind(message, position)
            } else if (type == MsgConstants.addGroupFailCode) {
                ((holder as MsgHWToStuVHR).itemView as MsgHWToStuLayout).bind(message, position)
            } else if (type == MsgConstants.removeMemberSuccessCode) {
                ((holder as MsgHWNeedCmmtVHL).itemView as MsgHWNeedCmmtLayout).bind(message, position)
            } else if (type == MsgConstants.removeMemberFailCode) {
                ((holder as MsgHWNeedCmmtVHR).itemView as MsgHWNeedCmmtLayout).bind(message, position)
            } else if (type == MsgConstants.modifyGroupSuccessCode) {
                ((holder as MsgHWCmmtOverVHL).itemView as MsgHWCmmtOverLayout).bind(message, position)
            } else if (type == MsgConstants.modifyGroupFailCode) {
                ((holder as MsgHWCmmtOverVHR).itemView as MsgHWCmmtOverLayout).bind(message, position)
            } else if (type == MsgConstants.noticeSuccessCode) {
                ((holder as MsgNetZoneVHL).itemView as MsgNetZoneLayout).bind(message, position)
            } else if (type == MsgConstants.noticeFailCode) {
                ((holder as MsgNetZoneVHR).itemView as MsgNetZoneLayout).bind(message, position)
            } else if (type == MsgConstants.memberSuccessCode) {
                ((holder as MsgLiveShareVHL).itemView as MsgLiveShareLayout).bind(message, position)
            } else if (type == MsgConstants.memberFailCode) {
                ((holder as MsgLiveShareVHR).itemView as MsgLiveShareLayout).bind(message, position)
            } else if (type == MsgConstants.searchSuccessCode) {
                ((holder as MsgSmallLiveVHL).itemView as MsgSmallLiveLayout).bind(message, position)
            } else if (type == MsgConstants.searchFailCode) {
                ((holder as MsgSmallLiveVHR).itemView as MsgSmallLiveLayout).bind(message, position)
            } else if (type == MsgConstants.chatSuccessCode) {
                ((holder as MsgChatTxtLVH).itemView as MsgTxtLayout).bind(message, position)
            } else if (type == MsgConstants.chatFailCode) {
                ((holder as MsgChatTxtRVH).itemView as MsgTxtLayout).bind(message, position)
            } else if (type == MsgConstants.signSuccessCode) {
                ((holder as MsgImgVHL).itemView as MsgImageLayout).bind(message, position)
            } else if (type == MsgConstants.signFailCode) {
                ((holder as MsgImgVHR).itemView as MsgImageLayout).bind(message, position)
            } else if (type == MsgConstants.voteSuccessCode) {
                ((holder as MsgVideoVHL).itemView as MsgVideoLayout).bind(message, position)
            } else if (type == MsgConstants.voteFailCode) {
                ((holder as MsgVideoVHR).itemView as MsgVideoLayout).bind(message, position)
            } else if (type == MsgConstants.msgSuccessCode) {
                ((holder as MsgAudioVHL).itemView as MsgAudioLayout).bind(message, position)
            } else if (type == MsgConstants.msgExtraCode) {
                ((holder as MsgAudioVHR).itemView as MsgAudioLayout).bind(message, position)
            } else if (type == MsgConstants.dismissGroupSuccessCode) {
                ((holder as MsgLeaveCheckVHL).itemView as MsgLeaveCheckLayout).bind(message, position)
            } else if (type == MsgConstants.dismissGroupFailCode) {
                ((holder as MsgLeaveCheckVHR).itemView as MsgLeaveCheckLayout).bind(message, position)
            } else if (type == MsgConstants.quitGroupSuccessCode) {
                ((holder as MsgLeaveStatusVHL).itemView as MsgLeaveStatusLayout).bind(message, position)
            } else if (type == MsgConstants.quitGroupFailCode) {
                ((holder as MsgLeaveStatusVHR).itemView as MsgLeaveStatusLayout).bind(message, position)
            } else if (type == 999) {
                ((holder as MsgLocalSystemVH).itemView as MsgLocalSystemLayout).bind(message, position)
            } else if (type == 1301) {
                ((holder as MsgLocalSystemVH).itemView as MsgLocalSystemLayout).bind(message, position)
            } else if (type == MsgConstants.hwRequestCode) {
                val msgLoadLayout: MsgLoadLayout = (holder as MsgLoadVH).itemView as MsgLoadLayout
            } else if (type == MsgConstants.hwSubmitCode) {
                // Only this loading code reads the message; the layout's visibility follows the
                // message status each time the row is bound.
                val msgLoadLayout: MsgLoadLayout = (holder as MsgLoadVH).itemView as MsgLoadLayout
                // The threshold is strict: a status of 99 shows the layout, while 100 or anything
                // above hides it.
                if (message.status < 100) {
                    msgLoadLayout.show()
                } else {
                    msgLoadLayout.hide()
                }
            } else {
                // Any other code was built by the fallback in onCreateViewHolder, so the MsgLoadVH
                // cast here matches it.
                val msgLoadLayout: MsgLoadLayout = (holder as MsgLoadVH).itemView as MsgLoadLayout
            }
        }
    }

    /**
     * Each holder only wraps its layout. Having separate classes for the side 0 and side 1
     * variants lets the casts in onBindViewHolder check that a holder matches its view-type code.
     */
    class MsgHWToStuVHL(itemView: MsgHWToStuLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWToStuVHR(itemView: MsgHWToStuLayout) : RecyclerView.ViewHolder(itemView)

    class MsgHWNeedCmmtVHL(itemView: MsgHWNeedCmmtLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWNeedCmmtVHR(itemView: MsgHWNeedCmmtLayout) : RecyclerView.ViewHolder(itemView)

    class MsgHWCmmtOverVHL(itemView: MsgHWCmmtOverLayout) : RecyclerView.ViewHolder(itemView)
    class MsgHWCmmtOverVHR(itemView: MsgHWCmmtOverLayout) : RecyclerView.ViewHolder(itemView)

    class MsgNetZoneVHL(itemView: MsgNetZoneLayout) : RecyclerView.ViewHolder(itemView)
    class MsgNetZoneVHR(itemView: MsgNetZoneLayout) : RecyclerView.ViewHolder(itemView)

    class MsgLiveShareVHL(itemView: MsgLiveShareLayout) : RecyclerView.ViewHolder(itemView)
    class MsgLiveShareVHR(itemView: MsgLiveShareLayout) : RecyclerView.ViewHolder(itemView)

    class MsgSmallLiveVHL(itemView: MsgSmallLiveLayout) : RecyclerView.ViewHolder(itemView)
    class MsgSmallLiveVHR(itemView: MsgSmallLiveLayout) : RecyclerView.ViewHolder(itemView)

    class MsgChatTxtLVH(itemView: MsgTxtLayout) : RecyclerView.ViewHolder(itemView)
    class MsgChatTxtRVH(itemView: MsgTxtLayout) : RecyclerView.ViewHolder(itemView)

    class MsgImgVHL(itemView: MsgImageLayout) : RecyclerView.ViewHolder(itemView)
    class MsgImgVHR(itemView: MsgImageLayout) : RecyclerView.ViewHolder(itemView)

    class MsgVideoVHL(itemView: MsgVideoLayout) : RecyclerView.ViewHolder(itemView)
    class MsgVideoVHR(itemView: MsgVideoLayout) : RecyclerView.ViewHolder(itemView)

    class MsgAudioVHL(itemView: MsgAudioLayout) : RecyclerView.ViewHolder(itemView)
    class MsgAudioVHR(itemView: MsgAudioLayout) : RecyclerView.ViewHolder(itemView)

    class MsgLeaveCheckVHL(itemView: MsgLeaveCheckLayout) : RecyclerView.ViewHolder(itemView)
    class MsgLeaveCheckVHR(itemView: MsgLeaveCheckLayout) : RecyclerView.ViewHolder(itemView)

    class MsgLeaveStatusVHL(itemView: MsgLeaveStatusLayout) : RecyclerView.ViewHolder(itemView)
    class MsgLeaveStatusVHR(itemView: MsgLeaveStatusLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * Shared by view types 999 and 1301, which build the same layout.
     */
    class MsgLocalSystemVH(itemView: MsgLocalSystemLayout) : RecyclerView.ViewHolder(itemView)
    /**
     * Shared by hwRequestCode, hwSubmitCode and the fallback for unmatched codes.
     */
    class MsgLoadVH(itemView: MsgLoadLayout) : RecyclerView.ViewHolder(itemView)
}
