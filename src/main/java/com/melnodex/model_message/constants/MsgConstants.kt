/*
 * Keeps the message module's fixed integer codes, event key strings and prefixes in one companion
 * object, so the sender and the receiver of a request or event compare against the same value.
 * Integer codes are grouped by operation. Most operations carry a success/failure pair derived
 * from their base code. The string keys name events passed between screens and adapters. Any
 * caller can read the fields directly, and Java sees them as static fields because of @JvmField,
 * while the hand-written getters offer a method-style read of many but not all of them.
 */
package com.melnodex.model_message.constants

/**
 * Message-module codes and event keys, kept in the companion as fields, also read through getters. Result
 * codes follow one rule: success is the base code times 10 plus 0, failure is times 10 plus 1.
 */
class MsgConstants {
    companion object{
        /**
         * Each kind code has a name string beside it: kind 1 goes with contactName, and kind 2
         * (chatKind) goes with chatRecordName.
         */
        @JvmField val contactKind = 1;
        @JvmField val contactName = "contact";
        @JvmField val chatKind = 2;
        @JvmField val chatRecordName ="chat_recode"
        @JvmField val hwFragClickEvent = "MsgHWFragClick";
        /**
         * The homework codes are 3001 for request and 3002 for submit, with hwReplyCode 3003
         * further down; none of them has a derived success or failure pair.
         */
        @JvmField val hwSubmitCode = 3002;
        @JvmField val hwRequestCode = 3001;
        @JvmField val chatCode = 1001;


        @JvmField val groupInfoCode = 1001;
        /**
         * Info type codes 1, 2 and 3 each pair with the upper-case name string on the next line,
         * so a type can be held either as a number or as text.
         */
        @JvmField val stuInfoTypeCode = 1;
        @JvmField val stuInfoTypeName = "STUINFOTYPE"
        @JvmField val tchCommentTypeCode = 2;
        @JvmField val tchCommentTypeName = "TCHCOMMENTTYPE"
        @JvmField val hwCourseTypeCode = 3;
        @JvmField val hwCourseTypeName = "HWCourseTYPE"
        /**
         * No other value in this object is computed from baseCode.
         */
        @JvmField val baseCode = 1000;

        /**
         * With chatCode 1001 the pair is 1001*10+0 = 10010 for success and 10011 for failure.
         * Every derived code here has five digits, so none of them can equal any of the four-digit
         * or one-digit plain codes in this object.
         */
        @JvmField val chatSuccessCode = chatCode*10+0
        @JvmField val chatFailCode = chatCode*10+1;

        @JvmField val msgCode = 1002;
        /**
         * msgCode 1002 gives 10020 for success and 10021 for failure.
         */
        @JvmField val msgSuccessCode = msgCode*10+0;
        @JvmField val msgFailCode = msgCode*10+1;
        /** The right-side (own) audio row type, the same value as msgFailCode. */
        @JvmField val msgExtraCode = msgFailCode

        @JvmField val signCode = 1003;
        @JvmField val signSuccessCode = signCode*10+0;
        @JvmField val signFailCode = signCode*10+1;

        @JvmField val voteCode = 1004;
        @JvmField val voteSuccessCode = voteCode*10+0;
        @JvmField val voteFailCode = voteCode*10+1;

        /**
         * deleteGroupCode 1005 has no derived pair, unlike its neighbours.
         */
        @JvmField val deleteGroupCode = 1005;

        /**
         * Each base owns the ten values from base*10 to base*10+9, so neighbouring bases never
         * produce overlapping pairs: add 1100 gives 11000/11001, and remove member 1101 gives
         * 11010/11011.
         */
        @JvmField val addGroupCode = 1100;
        @JvmField val addGroupSuccessCode = addGroupCode*10+0;
        @JvmField val addGroupFailCode = addGroupCode*10+1;

        @JvmField val removeMemberCode = 1101;
        @JvmField val removeMemberSuccessCode = removeMemberCode*10+0;
        @JvmField val removeMemberFailCode = removeMemberCode*10+1;

        @JvmField val modifyGroupCode = 1102;
        @JvmField val modifyGroupSuccessCode = modifyGroupCode*10+0;
        @JvmField val modifyGroupFailCode = modifyGroupCode*10+1;

        /**
         * Quit 1200 yields 12000/12001, and dismiss 1201 yields 12010/12011.
         */
        @JvmField val quitGroupCode = 1200;
        @JvmField val quitGroupSuccessCode = quitGroupCode*10+0;
        @JvmField val quitGroupFailCode = quitGroupCode*10+1;

        @JvmField val dismissGroupCode = 1201;
        @JvmField val dismissGroupSuccessCode = dismissGroupCode*10+0;
        @JvmField val dismissGroupFailCode = dismissGroupCode*10+1;

        /**
         * The group list codes 1500, 1501 and 1503 are plain values with no derived pairs; no
         * field here holds 1502.
         */
        @JvmField val groupListCode = 1500;
        @JvmField val groupListRefreshCode = 1501;
        @JvmField val groupListLoadCode = 1503;
        @JvmField val hwReplyCode = 3003;
        @JvmField val groupFragEvent = "MsgGroupFragEvent"
        /**
         * The nine lettered group event codes are plain distinct values, 5001 to 5005 and 6000 to
         * 6004 with 6003 left out. Each one has a getter below, though the getters are not
         * declared in letter order.
         */
        @JvmField val groupEventCodeA = 5001;
        @JvmField val groupEventCodeB = 5002;
        @JvmField val groupEventCodeC = 5003;
        @JvmField val groupEventCodeD = 5004;
        @JvmField val groupEventCodeE = 5005;
        @JvmField val groupEventCodeF = 6000;
        @JvmField val groupEventCodeG = 6001;
        @JvmField val groupEventCodeH = 6002;
        @JvmField val groupEventCodeI = 6004;
        @JvmField val msgGroupMsgEvent = "MsgGroupMsgEvent"
        @JvmField val groupItemClickEvent = "MsgGroupItemClickEvent"
        @JvmField val actionUpdownProgress = "ACTION_UPDOWN_PROGRESS"
        @JvmField val actionUpdownProgressAlt = "ACTION_UPDOWN_PROGRESS"
        @JvmField val groupBtmEvent = "MsgGroupBtmCotol"
        @JvmField val flushMainListEvent = "MsgFlushMainList"
        @JvmField val searchItemClickEvent = "MsgSearchItemClick"
        /** A search result row opens its chat through the search page's click key. */
        @JvmField val chatPage = searchItemClickEvent
        @JvmField val finishMessageSearchEvent = "FinishMessageSearch"
        @JvmField val finishGroupChatEvent = "FinishGroupChat"
        @JvmField val finishGroupInfoEvent = "FinishGroupInfo"
        @JvmField val groupInfoItemClickEvent = "GroupInfoItemClick"
        @JvmField val recentAdpItemClickEvent = "MsgRecentAdpItemClick"

        /**
         * 5555 and 5556 lie outside both lettered event ranges, so they cannot be confused with
         * groupEventCodeA to groupEventCodeI.
         */
        @JvmField val groupChatEventCode = 5555;
        /** The input bar saw "@": the chat screen opens the member picker. */
        @JvmField val groupMentionEventCode = 5556;
        @JvmField val finishClassInfoEvent = "FinishClassInfo"

        /**
         * Each prefix ends in an underscore, which marks where the prefix stops in any text that
         * begins with it.
         */
        @JvmField val classPrefix = "Class_"
        @JvmField val schoolPrefix = "School_"
        @JvmField val mechPrefix = "Mech_"


        @JvmField val defaultAdminKey = "admin123"
        @JvmField val liveAdminAccount = "adminLive"
        @JvmField val liveAppName = "NBLive"
        @JvmField val adminSecondKey = "admin789"

        /**
         * A fixed Chinese user-facing message saying that teachers and students on different
         * campuses cannot send each other messages; getNotSameSchoolTip returns it unchanged.
         */
        @JvmField val notSameSchoolTip = "不在同一校区的师生，无法发送消息"


        public fun getNoticeSuccessCode():Int{
            return noticeSuccessCode;
        }
        public fun getHwRequestCode():Int{
            return hwRequestCode;
        }

        public fun getNoticeFailCode():Int{
            return noticeFailCode;
        }

        public fun getSignCode():Int{
                return signCode;
        }

         public fun getSignSuccessCode():Int{
                 return signSuccessCode;
        }

         public fun getSignFailCode():Int{
                 return signFailCode;
        }

         public fun getSearchCode():Int{
                 return searchCode;
        }

         public fun getSearchEmptyCode():Int{
                 return searchEmptyCode;
        }

         public fun getSearchSuccessCode():Int{
                 return searchSuccessCode;
        }

         public fun getSearchFailCode():Int{
                 return searchFailCode;
        }

        public fun getChatCode():Int{
            return chatCode;
        }

        public fun getChatSuccessCode():Int{
            return chatSuccessCode;
        }

        public fun getChatFailCode():Int{
            return chatFailCode;
        }

        public fun getVoteCode():Int{
            return voteCode;
        }

        public fun getVoteSuccessCode():Int{
            return voteSuccessCode;
        }

        public fun getVoteFailCode():Int{
            return voteFailCode;
        }

        public fun getMsgCode():Int{
            return msgCode;
        }

        public fun getMsgSuccessCode():Int{
            return msgSuccessCode;
        }

        public fun getMsgFailCode():Int{
            return msgFailCode;
        }

        public fun getGroupListCode():Int{
            return groupListCode;
        }

        public fun getGroupListRefreshCode():Int{
            return groupListRefreshCode;
        }

        public fun getGroupListLoadCode():Int{
            return groupListLoadCode;
        }

        public fun getLiveAppName(): String{
            return liveAppName;
        }

        public fun getLiveAdminAccount(): String{
            return liveAdminAccount;
        }

        public fun getMechPrefix(): String {
            return mechPrefix;
        }

        public fun getFlushMainListEvent():String{
            return flushMainListEvent;
        }

        public fun getGroupBtmEvent():String{
            return groupBtmEvent;
        }

        public fun getChatKind():Int{
            return chatKind;
        }

        public fun getGroupFragEvent():String{
            return groupFragEvent;
        }

        public fun getChatRecordName():String{
            return chatRecordName;
        }

        public fun getGroupEventCodeA():Int{
            return groupEventCodeA;
        }

        public fun getContactKind():Int{
            return contactKind;
        }

        public fun getGroupInfoItemClickEvent():String{
            return groupInfoItemClickEvent;
        }

        public fun getContactName():String{
            return contactName;
        }

        public fun getGroupItemClickEvent():String{
            return groupItemClickEvent;
        }

        public fun getClassPrefix():String{
            return classPrefix;
        }

        public fun getHwFragClickEvent():String{
            return hwFragClickEvent;
        }

        public fun getHwSubmitCode():Int{
            return hwSubmitCode;
        }

        public fun getGroupEventCodeE():Int{
            return groupEventCodeE;
        }

        public fun getNotSameSchoolTip():String{
            return notSameSchoolTip;
        }

        public fun getGroupEventCodeC():Int{
            return groupEventCodeC;
        }

        public fun getModifyGroupCode():Int{
            return modifyGroupCode;
        }

        public fun getGroupEventCodeD():Int{
            return groupEventCodeD;
        }

        public fun getModifyGroupSuccessCode():Int{
            return modifyGroupSuccessCode;
        }

        public fun getGroupEventCodeF():Int{
            return groupEventCodeF;
        }

        public fun getModifyGroupFailCode():Int{
            return modifyGroupFailCode;
        }

        public fun getGroupEventCodeG():Int{
            return groupEventCodeG;
        }

        public fun getAddGroupCode():Int{
            return addGroupCode;
        }

        public fun getGroupEventCodeI():Int{
            return groupEventCodeI;
        }

        public fun getAddGroupSuccessCode():Int{
            return addGroupSuccessCode;
        }

        public fun getGroupEventCodeH():Int{
            return groupEventCodeH;
        }

        public fun getAddGroupFailCode():Int{
            return addGroupFailCode;
        }

        public fun getRecentAdpItemClickEvent():String{
            return recentAdpItemClickEvent;
        }

        public fun getRemoveMemberCode():Int{
            return removeMemberCode;
        }

        public fun getSearchItemClickEvent():String{
            return searchItemClickEvent;
        }

        public fun getRemoveMemberSuccessCode():Int{
            return removeMemberSuccessCode;
        }

        public fun getGroupEventCodeB():Int{
            return groupEventCodeB;
        }

        public fun getRemoveMemberFailCode():Int{
            return removeMemberFailCode;
        }

        public fun getStuInfoTypeCode():Int{
            return stuInfoTypeCode;
        }

        public fun getDismissGroupCode():Int{
            return dismissGroupCode;
        }

        public fun getStuInfoTypeName():String{
            return stuInfoTypeName;
        }

        public fun getDismissGroupSuccessCode():Int{
            return dismissGroupSuccessCode;
        }
        public fun getSchoolPrefix():String{
            return schoolPrefix;
        }
        public fun getDismissGroupFailCode():Int{
            return dismissGroupFailCode;
        }
        public fun getDefaultAdminKey():String{
            return defaultAdminKey;
        }
        public fun getQuitGroupCode():Int{
            return quitGroupCode;
        }
        public fun getTchCommentTypeCode():Int{
            return tchCommentTypeCode;
        }
        public fun getQuitGroupSuccessCode():Int{
            return quitGroupSuccessCode;
        }
        public fun getTchCommentTypeName():String{
            return tchCommentTypeName;
        }
        public fun getQuitGroupFailCode():Int{
            return quitGroupFailCode;
        }
        public fun getFinishClassInfoEvent():String{
            return finishClassInfoEvent;
        }
        public fun getMemberCode():Int{
            return memberCode;
        }
        public fun getFinishGroupChatEvent():String{
            return finishGroupChatEvent;
        }
        public fun getMemberSuccessCode():Int{
            return memberSuccessCode;
        }
        public fun getFinishGroupInfoEvent():String{
            return finishGroupInfoEvent;
        }
        public fun getMemberFailCode():Int{
            return memberFailCode;
        }
        public fun getFinishMessageSearchEvent():String{
            return finishMessageSearchEvent;
        }
        public fun getNoticeCode():Int{
            return noticeCode;
        }
        public fun getGroupChatEventCode():Int{
            return groupChatEventCode;
        }



        /**
         * The companion's fields are initialized in source order, so a derived code must stay
         * below its base: noticeCode 1006 is already set when 10060 and 10061 are computed.
         */
        @JvmField val noticeCode = 1006;
        @JvmField val noticeSuccessCode = noticeCode*10+0;
        @JvmField val noticeFailCode = noticeCode*10+1;

        /**
         * memberCode 1007 gives 10070 for success and 10071 for failure.
         */
        @JvmField val memberCode = 1007;
        @JvmField val memberSuccessCode = memberCode*10+0;
        @JvmField val memberFailCode = memberCode*10+1;

        /**
         * searchCode 1603 yields 16030 for success and 16031 for failure.
         */
        @JvmField val searchCode = 1603;
        @JvmField val searchSuccessCode = searchCode*10+0;
        @JvmField val searchFailCode = searchCode*10+1;
        /**
         * searchEmptyCode 1604 is a separate base value, not built by the times-ten rule, so it is
         * not derived from searchCode and does not collide with 16030 or 16031.
         */
        @JvmField val searchEmptyCode = 1604;

    }

    /** The chat item click key and the audio code under the names the audio bubble uses. */
    object MsgTypeCodes {
        /**
         * These take the companion's values when this object is first used. Because both sources
         * are vals, MsgTypeCodes.msgCode is always 1002 and the event key always matches the
         * companion's.
         */
        @JvmField val groupItemClickEvent = Companion.groupItemClickEvent
        @JvmField val msgCode = Companion.msgCode
    }
}
