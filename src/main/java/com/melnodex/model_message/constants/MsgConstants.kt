package com.melnodex.model_message.constants

/**
 * Message-module codes and event keys, kept in the companion and read through getters. Result
 * codes follow one rule: success is the base code times 10 plus 0, failure is times 10 plus 1.
 */
class MsgConstants {
    companion object{
        private val contactKind = 1;
        private val contactName = "contact";
        private val chatKind = 2;
        private val chatRecordName="chat_recode"
        /**
         * Key under which the fragment registers with CallBackUtil; publisher and subscriber must
         * use this exact string.
         */
        private val hwFragClickEvent = "MsgHWFragClick";
        private val hwSubmitCode = 3002;
        private val hwRequestCode = 3001;
        private val chatCode = 1001;


        private val groupInfoCode = 1001;
        private val stuInfoTypeCode = 1;
        private val stuInfoTypeName = "STUINFOTYPE"
        private val tchCommentTypeCode = 2;
        private val tchCommentTypeName = "TCHCOMMENTTYPE"
        private val hwCourseTypeCode = 3;
        private val hwCourseTypeName = "HWCourseTYPE"
        private val baseCode = 1000;

        /**
         * 1001 gives 10010 and 10011. Derived codes have five digits and every base code here has
         * four or fewer, so a result code never equals a base code.
         */
        private val chatSuccessCode = chatCode*10+0
        private val chatFailCode = chatCode*10+1;

        /**
         * msg, sign and vote use 1002 to 1004, giving 10020/10021, 10030/10031 and 10040/10041.
         */
        private val msgCode = 1002;
        private val msgSuccessCode= msgCode*10+0;
        private val msgFailCode= msgCode*10+1;

        private val signCode = 1003;
        private val signSuccessCode= signCode*10+0;
        private val signFailCode= signCode*10+1;

        private val voteCode = 1004;
        private val voteSuccessCode= voteCode*10+0;
        private val voteFailCode= voteCode*10+1;

        /**
         * Plain code with no success or failure pair.
         */
        private val deleteGroupCode = 1005;

        /**
         * Group editing starts at 1100: add, remove member and modify give 11000/11001,
         * 11010/11011 and 11020/11021.
         */
        private val addGroupCode = 1100;
        private val addGroupSuccessCode= addGroupCode*10+0;
        private val addGroupFailCode= addGroupCode*10+1;

        private val removeMemberCode = 1101;
        private val removeMemberSuccessCode= removeMemberCode*10+0;
        private val removeMemberFailCode= removeMemberCode*10+1;

        private val modifyGroupCode = 1102;
        private val modifyGroupSuccessCode= modifyGroupCode*10+0;
        private val modifyGroupFailCode= modifyGroupCode*10+1;

        /**
         * 1200 gives 12000 and 12001; dismissGroupCode 1201 below gives 12010 and 12011.
         */
        private val quitGroupCode = 1200;
        private val quitGroupSuccessCode= quitGroupCode*10+0;
        private val quitGroupFailCode= quitGroupCode*10+1;

        private val dismissGroupCode = 1201;
        private val dismissGroupSuccessCode= dismissGroupCode*10+0;
        private val dismissGroupFailCode= dismissGroupCode*10+1;

        private val groupListCode = 1500;
        /**
         * Refresh and load are plain values, not times-10 results of groupListCode.
         */
        private val groupListRefreshCode = 1501;
        private val groupListLoadCode = 1503;
        private val hwReplyCode = 3003;
        private val groupFragEvent = "MsgGroupFragEvent"
        /**
         * Plain values, not derived; group events use 5001 to 5005 and 6000 to 6004.
         */
        private val groupEventCodeA = 5001;
        private val groupEventCodeB = 5002;
        private val groupEventCodeC = 5003;
        private val groupEventCodeD = 5004;
        private val groupEventCodeE = 5005;
        private val groupEventCodeF = 6000;
        private val groupEventCodeG = 6001;
        private val groupEventCodeH = 6002;
        private val groupEventCodeI = 6004;
        private val msgGroupMsgEvent = "MsgGroupMsgEvent"
        private val groupItemClickEvent = "MsgGroupItemClickEvent"
        private val actionUpdownProgress = "ACTION_UPDOWN_PROGRESS"
        private val actionUpdownProgressAlt = "ACTION_UPDOWN_PROGRESS"
        private val groupBtmEvent = "MsgGroupBtmCotol"
        private val flushMainListEvent = "MsgFlushMainList"
        private val searchItemClickEvent = "MsgSearchItemClick"
        private val finishMessageSearchEvent = "FinishMessageSearch"
        private val finishGroupChatEvent = "FinishGroupChat"
        private val finishGroupInfoEvent = "FinishGroupInfo"
        private val groupInfoItemClickEvent = "GroupInfoItemClick"
        private val recentAdpItemClickEvent = "MsgRecentAdpItemClick"

        private val groupChatEventCode = 5555;
        private val finishClassInfoEvent = "FinishClassInfo"

        private val classPrefix = "Class_"
        private val schoolPrefix = "School_"
        private val mechPrefix = "Mech_"


        private val defaultAdminKey = "admin123"
        private val liveAdminAccount = "adminLive"
        private val liveAppName = "NBLive"
        private val adminSecondKey = "admin789"

        private val notSameSchoolTip = "不在同一校区的师生，无法发送消息"


        /**
         * Reads noticeSuccessCode, which is declared further down. This works because getters only
         * run after the companion has finished initializing.
         */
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
         * Initializers run top to bottom, so each base code has to stay above the codes derived
         * from it. 1006 gives 10060 and 10061.
         */
        private val noticeCode = 1006;
        private val noticeSuccessCode= noticeCode*10+0;
        private val noticeFailCode= noticeCode*10+1;

        /**
         * 1007 gives 10070 and 10071.
         */
        private val memberCode = 1007;
        private val memberSuccessCode= memberCode*10+0;
        private val memberFailCode= memberCode*10+1;

        /**
         * 1603 gives 16030 and 16031.
         */
        private val searchCode = 1603;
        private val searchSuccessCode= searchCode*10+0;
        private val searchFailCode= searchCode*10+1;
        /**
         * 1604 stands alone: it is not derived from searchCode and lies outside the 16030 to 16031
         * results.
         */
        private val searchEmptyCode = 1604;

    }
}
