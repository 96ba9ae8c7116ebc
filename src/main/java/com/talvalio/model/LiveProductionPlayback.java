/*
 * Network model whose payload is a list of live playback entries, each a DataBean. DataBean keeps
 * capitalized field names, with getters and setters exposing them in camelCase. Every String field
 * starts as an empty string, so a getter returns "" unless a setter or deserialization stores
 * something else. The bean and its wrapper are Serializable, so instances can be put into a Bundle
 * or Intent.
 */
package com.talvalio.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument sets the payload type that BaseNetModel holds: the list of DataBean
 * entries.
 */
public final class LiveProductionPlayback
        extends BaseNetModel<List<LiveProductionPlayback.DataBean>>
        implements Serializable {

    /**
     * One playback record, with counts, ids, timing, flags and text fields.
     */
    public static final class DataBean implements Serializable {

        private int ClientNum;
        /**
         * Duration, EndTime and StartTime are longs while the other numeric fields are ints; the
         * shown code gives no unit for them.
         */
        private long Duration;
        private long EndTime;
        /**
         * IsDelete, IsShow and IsVipPlay are stored as ints, not booleans, so callers compare them
         * with numeric values.
         */
        private int IsDelete;
        private int IsShow;
        private int IsVipPlay;
        private int LiveId;
        private int MCpId;
        private int PlayClientNum;
        private long StartTime;
        private int UserId;
        /**
         * The only boolean field; it holds a selected state that its accessors call isSelect() and
         * setSelect().
         */
        private boolean isSelect;

        /**
         * The getters and setters are final, so subclasses cannot change how these fields are read
         * or written.
         */
        public final String getBranchId() {
            return BranchId;
        }

        public final void setBranchId(String branchId) {
            BranchId = branchId;
        }

        public final String getBranchName() {
            return BranchName;
        }

        public final void setBranchName(String branchName) {
            BranchName = branchName;
        }

        public final int getClientNum() {
            return ClientNum;
        }

        public final void setClientNum(int clientNum) {
            ClientNum = clientNum;
        }

        public final String getCoverUrl() {
            return CoverUrl;
        }

        public final void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }

        public final String getDdUserId() {
            return DdUserId;
        }

        public final void setDdUserId(String ddUserId) {
            DdUserId = ddUserId;
        }

        public final long getDuration() {
            return Duration;
        }

        public final void setDuration(long duration) {
            Duration = duration;
        }

        public final long getEndTime() {
            return EndTime;
        }

        public final void setEndTime(long endTime) {
            EndTime = endTime;
        }

        public final int getIsDelete() {
            return IsDelete;
        }

        public final void setIsDelete(int isDelete) {
            IsDelete = isDelete;
        }

        public final int getIsShow() {
            return IsShow;
        }

        public final void setIsShow(int isShow) {
            IsShow = isShow;
        }

        public final int getIsVipPlay() {
            return IsVipPlay;
        }

        public final void setIsVipPlay(int isVipPlay) {
            IsVipPlay = isVipPlay;
        }

        public final int getLiveId() {
            return LiveId;
        }

        public final void setLiveId(int liveId) {
            LiveId = liveId;
        }

        public final String getLivePassword() {
            return LivePassword;
        }

        public final void setLivePassword(String livePassword) {
            LivePassword = livePassword;
        }

        public final int getMCpId() {
            return MCpId;
        }

        public final void setMCpId(int mCpId) {
            MCpId = mCpId;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final int getPlayClientNum() {
            return PlayClientNum;
        }

        public final void setPlayClientNum(int playClientNum) {
            PlayClientNum = playClientNum;
        }

        public final String getPlaybackUrl() {
            return PlaybackUrl;
        }

        public final void setPlaybackUrl(String playbackUrl) {
            PlaybackUrl = playbackUrl;
        }

        public final String getShareUrl() {
            return ShareUrl;
        }

        public final void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public final long getStartTime() {
            return StartTime;
        }

        public final void setStartTime(long startTime) {
            StartTime = startTime;
        }

        public final int getUserId() {
            return UserId;
        }

        public final void setUserId(int userId) {
            UserId = userId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setUserName(String userName) {
            UserName = userName;
        }

        /**
         * Named isSelect() rather than getSelect(), following the bean convention for boolean
         * properties.
         */
        public final boolean isSelect() {
            return isSelect;
        }

        public final void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * The String fields are declared after the accessors, and their "" initial values spare
         * callers null checks when no value was set.
         */
        private String Name = "";
        private String UserName = "";
        private String DdUserId = "";
        private String BranchId = "";
        private String BranchName = "";
        private String PlaybackUrl = "";
        private String ShareUrl = "";
        private String CoverUrl = "";
        private String LivePassword = "";
    }

}
