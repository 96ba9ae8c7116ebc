/*
 * Describes a response model whose data part carries one info block, one mix block and a list of
 * user entries. Every nested type implements Serializable, so the whole model tree can go through
 * Java serialization. The beans expose only getters. Their String fields are final and set to
 * empty strings by the no-arg constructors, numeric and boolean fields keep Java defaults, and
 * list fields have no initializer, so they stay null until assigned.
 */
package com.zalrabex.model_smallclass.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class SmallClassInfoModel extends BaseNetModel<SmallClassInfoModel.DataBean> implements Serializable{
    public final static class DataBean implements Serializable{

        /**
         * A field may share its type's name; in a type position Java resolves MixInfo to the
         * nested class, and elsewhere to the field.
         */
        private MixInfo MixInfo;

        private MixList MixList;

        /**
         * Returned as the list itself, so a caller must handle null and any change it makes
         * reaches this bean.
         */
        private List<UserList> UserList;

        public final MixInfo getMixInfo() {
            return MixInfo;
        }

        public final MixList getMixList() {
            return MixList;
        }

        public final List<UserList> getUserList() {
            return UserList;
        }
    }

    public final static class MixInfo  implements Serializable{
        /**
         * Each final String here is assigned only in the constructor below, so after plain
         * construction it holds an empty string.
         */
        private final String ClassId;

        private int ClientNum;

        private long EndTime;
        private final String FileIds;
        private final String GroupId;
        private final String HeaderImage;
        private final String MechanismId;

        private int MuteStatus;
        private final String PlaybackUrl;
        private final String SchoolId;
        private long StartTime;

        private int Status;

        private final String UserId;

        private final String UserName;

        /**
         * A no-arg constructor must assign all nine final String fields; it sets each to an empty
         * string.
         */
        public MixInfo() {
            ClassId = "";
            FileIds = "";
            GroupId = "";
            HeaderImage = "";
            MechanismId = "";
            UserName = "";
            PlaybackUrl = "";
            SchoolId = "";
            UserId = "";
        }

        public final String getClassId() {
            return ClassId;
        }

        public final int getClientNum() {
            return ClientNum;
        }

        public final long getEndTime() {
            return EndTime;
        }

        public final String getFileIds() {
            return FileIds;
        }

        public final String getGroupId() {
            return GroupId;
        }

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final int getMuteStatus() {
            return MuteStatus;
        }

        public final String getPlaybackUrl() {
            return PlaybackUrl;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final long getStartTime() {
            return StartTime;
        }

        public final int getStatus() {
            return Status;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String getUserName() {
            return UserName;
        }
    }

    public final static class MixList  implements Serializable{
        private final String GroupId;

        private final String MainVideoUserId;
        /**
         * No initializer, so the getter returns null until a list is assigned.
         */
        private List<PresetLayoutConfig> PresetLayoutConfig;

        private int Template;

        /**
         * Sets the two final String fields to empty; PresetLayoutConfig stays null and Template
         * stays 0.
         */
        public MixList() {
            GroupId = "";
            MainVideoUserId = "";
        }

        public final String getGroupId() {
            return GroupId;
        }

        public final String getMainVideoUserId() {
            return MainVideoUserId;
        }

        public final List<PresetLayoutConfig> getPresetLayoutConfig() {
            return PresetLayoutConfig;
        }

        public final int getTemplate() {
            return Template;
        }
    }

    public final static class UserList  implements Serializable{
        private final String HeaderImage;

        private int IdentityStatus;

        private int MasterStatus;

        private int MuteStatus;
        private final String Name;
        /**
         * Defaults to false when unset.
         */
        private boolean RoomStatus;

        private final String UserId;

        /**
         * Empties the three final Strings; the int fields start at 0 and RoomStatus at false.
         */
        public UserList() {
            UserId = "";
            Name = "";
            HeaderImage = "";
        }

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final int getIdentityStatus() {
            return IdentityStatus;
        }

        public final int getMasterStatus() {
            return MasterStatus;
        }

        public final int getMuteStatus() {
            return MuteStatus;
        }

        public final String getName() {
            return Name;
        }

        public final boolean getRoomStatus() {
            return RoomStatus;
        }

        public final String getUserId() {
            return UserId;
        }
    }

    /**
     * Entry type of the PresetLayoutConfig list in MixList, pairing a user id with a mute status.
     */
    public final static class PresetLayoutConfig  implements Serializable{
        private int MuteStatus;
        private final String UserId;

        /**
         * UserId starts empty and MuteStatus at 0.
         */
        public PresetLayoutConfig() {
            UserId = "";
        }

        public final int getMuteStatus() {
            return MuteStatus;
        }

        public final String getUserId() {
            return UserId;
        }
    }

}
