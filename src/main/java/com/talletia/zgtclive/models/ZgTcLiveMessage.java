/*
 * Models one live-room message: a numeric type, a user (UserBean), a payload (ContentBean with an
 * optional GiftBean), mic stream details (MicInfoBean), a participant list, an order map, and
 * fields such as live id, time and version. When the field is null, the getters for user and
 * content and the content's gift getter substitute fresh objects, so readers rarely see null
 * there. getContent also stamps its default with the current identity from the ZgTcLiveRootManager
 * singleton. copyMessage chains copyContent, copyGift and copyUser to build a new message from a
 * subset of fields. Every class implements Serializable, so a message graph can be serialized as a
 * whole.
 */
package com.talletia.zgtclive.models;

import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZgTcLiveMessage implements Serializable {

    public Map<String, Integer> getOrder() {
        return order;
    }

    public void setOrder(Map<String, Integer> order) {
        this.order = order;
    }

    /**
     * Public and initialized to an empty HashMap, so it can be read or filled directly without
     * setOrder. It stays non-null unless setOrder is given null, and a copyMessage result gets its
     * own empty map.
     */
    public Map<String, Integer> order = new HashMap<>();
    private long time;
    private String live_id;
    private int type;
    private UserBean user;
    private ContentBean content;
    private int version;//直播版本标识
    private String stopUserId;
    /**
     * Public and null by default. getUser_list returns it unchanged, so callers must handle null.
     */
    public List<JPLivePraStuModel.DataBean> user_list;
    private MicInfoBean micInfo;

    public MicInfoBean getMicInfo() {
        return micInfo;
    }

    public void setMicInfo(MicInfoBean micInfo) {
        this.micInfo = micInfo;
    }

    /**
     * Builds a new message from type, content and user only. time, live_id, version, stopUserId,
     * user_list and micInfo stay at their defaults. Because getContent and getUser never return
     * null, a message missing either is copied from a default object instead of throwing.
     */
    public ZgTcLiveMessage copyMessage(){
        ZgTcLiveMessage mess = new ZgTcLiveMessage();
        mess.setType(this.getType());
        // copyContent reads through getGift, which creates and stores a gift if none exists.
        // Copying can therefore add a gift to this message's stored content.
        mess.setContent(this.getContent().copyContent());
        mess.setUser(this.getUser().copyUser());
        return mess;
    }

    public List<JPLivePraStuModel.DataBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<JPLivePraStuModel.DataBean> user_list) {
        this.user_list = user_list;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getStopUserId() {
        return stopUserId;
    }

    public void setStopUserId(String stopUserId) {
        this.stopUserId = stopUserId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null user yields a new empty UserBean on each call, and it is not stored. Changes made to
     * the returned object are lost unless it is passed to setUser.
     */
    public UserBean getUser() {
        if (user==null){
            return new UserBean();
        }
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Unlike getGift, the default built here is not kept. Two calls on a message without content
     * return different objects, and edits to them are lost unless setContent is called.
     */
    public ContentBean getContent() {
        // a missing content yields a fresh default without storing it
        ContentBean content = this.content;
        if ((content == null)) {
            content = new ContentBean();
            // getGift creates and stores an empty GiftBean, and setting it back keeps the default
            // content's gift field non-null. Its toString then shows a gift rather than null.
            content.setGift(content.getGift());
            // The identity is read from the singleton at call time, so the default reflects the
            // role current when getContent runs; for example, identity 3 gives liveIdentity 3.
            content.setLiveIdentity(ZgTcLiveRootManager.getInstance().identity);
        }
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through the getters, so a missing content or user
        // prints as null here instead of as a default object.
        return "ZgTcLiveMessage{" +
                "content=" + content +
                ", user=" + user +
                ", type=" + type +
                ", version=" + version +
                ", stopUserId='" + stopUserId + '\'' +
                ", time=" + time +
                ", live_id='" + live_id + '\'' +
                ", user_list=" + user_list +
                ", order=" + order +
                ", micInfo="+micInfo+
                '}';
    }

    /**
     * Message payload: text, an expression URL, a cid, a live identity int, and a gift created on
     * demand.
     */
    public static class ContentBean implements Serializable{
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getExpressionUrl() {
            return expressionUrl;
        }

        public void setExpressionUrl(String expressionUrl) {
            this.expressionUrl = expressionUrl;
        }

        private String msg;
        private String expressionUrl;
        private String cid;
        private int liveIdentity;

        public int getLiveIdentity() {
            return liveIdentity;
        }

        public void setLiveIdentity(int liveIdentity) {
            this.liveIdentity = liveIdentity;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Lazily creates and keeps the gift. After the first call, this content's gift field is
         * non-null and later calls return the same object, so this getter changes state.
         */
        public GiftBean getGift() {
            if (gift == null){
                gift = new GiftBean();
            }
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        private GiftBean gift; //礼物对象

        /**
         * Copies cid, msg, liveIdentity and a gift copy into a new ContentBean. expressionUrl is
         * not set, so the copy's expressionUrl is null.
         */
        public ContentBean copyContent(){
            ContentBean content = new ContentBean();
            content.setCid(this.getCid());
            content.setMsg(this.getMsg());
            content.setLiveIdentity(this.getLiveIdentity());
            content.setGift(this.getGift().copyGift());
            return content;
        }


        @Override
        public String toString() {
            return "ContentBean{" +
                    "msg='" + msg + '\''+
                    "expressionUrl='" + expressionUrl + '\'' +
                    ", cid='" + cid + '\'' +
                    ", liveIdentity=" + liveIdentity +
                    ", gift=" + gift +
                    '}';
        }

        /**
         * Every gift field, including number, price and star count, is a String. No parsing
         * happens in this class.
         */
        public static class GiftBean implements Serializable{
            private String continueSend;
            private String gift_number;
            private String gift_id;
            private String gift_icon;
            private String gift_name;
            private String gift_price;
            private String starNum;

            public String getStarNum() {
                return starNum;
            }

            public void setStarNum(String starNum) {
                this.starNum = starNum;
            }

            /**
             * Copies six fields into a new GiftBean; starNum is not set, so the copy's starNum is
             * null. The shared values are immutable Strings, so later setter calls on either
             * object do not affect the other.
             */
            public GiftBean copyGift(){
                GiftBean gif = new GiftBean();
                gif.setContinueSend(this.getContinueSend());
                gif.setGift_icon(this.getGift_icon());
                gif.setGift_id(this.getGift_id());
                gif.setGift_name(this.getGift_name());
                gif.setGift_number(this.getGift_number());
                gif.setGift_price(this.getGift_price());
                return gif;
            }

            public String getContinueSend() {
                return continueSend;
            }

            public void setContinueSend(String continueSend) {
                this.continueSend = continueSend;
            }

            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_icon() {
                return gift_icon;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_price() {
                return gift_price;
            }

            public void setGift_price(String gift_price) {
                this.gift_price = gift_price;
            }

            @Override
            public String toString() {
                return "GiftBean{" +
                        "gift_id='" + gift_id + '\'' +
                        ", continueSend='" + continueSend + '\'' +
                        ", gift_number='" + gift_number + '\'' +
                        ", gift_name='" + gift_name + '\'' +
                        ", gift_icon='" + gift_icon + '\'' +
                        ", gift_price='" + gift_price + '\'' +
                        '}';
            }
        }

    }


    /**
     * User details attached to a message, all Strings: name, grade, portrait, gender and uid.
     */
    public static class UserBean implements Serializable{

        private String name;
        private String grade;
        private String portrait;
        private String gender;
        private String uid;

        /**
         * Copies all five fields into a new UserBean. The values are immutable Strings, so later
         * setter calls on either object do not affect the other.
         */
        public UserBean copyUser(){
            UserBean user = new UserBean();
            user.setName(this.getName());
            user.setUid(this.getUid());
            user.setGrade(this.getGrade());
            user.setGender(this.getGender());
            user.setPortrait(this.getPortrait());
            return user;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "UserBean{" +
                    "name='" + name + '\'' +
                    ", grade='" + grade + '\'' +
                    ", portrait='" + portrait + '\'' +
                    ", gender='" + gender + '\'' +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }

    /**
     * Seven String fields for mic stream play, push and id values. There is no copy method, and
     * copyMessage leaves micInfo null on the copy.
     */
    public static class MicInfoBean implements Serializable{
        private String devPlayUrl;
        private String devPushUrl;
        private String masterPlayUrl;
        private String user_id;
        private String mixStreamId;
        private String masterStreamId;
        private String devStreamId;

        public String getDevPlayUrl() {
            return devPlayUrl;
        }

        public void setDevPlayUrl(String devPlayUrl) {
            this.devPlayUrl = devPlayUrl;
        }

        public String getDevPushUrl() {
            return devPushUrl;
        }

        public void setDevPushUrl(String devPushUrl) {
            this.devPushUrl = devPushUrl;
        }

        public String getMasterPlayUrl() {
            return masterPlayUrl;
        }

        public void setMasterPlayUrl(String masterPlayUrl) {
            this.masterPlayUrl = masterPlayUrl;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


        public String getMixStreamId() {
            return mixStreamId;
        }

        public void setMixStreamId(String mixStreamId) {
            this.mixStreamId = mixStreamId;
        }

        public String getMasterStreamId() {
            return masterStreamId;
        }

        public void setMasterStreamId(String masterStreamId) {
            this.masterStreamId = masterStreamId;
        }

        public String getDevStreamId() {
            return devStreamId;
        }

        public void setDevStreamId(String devStreamId) {
            this.devStreamId = devStreamId;
        }

        @Override
        public String toString() {
            return "MicInfoBean{" +
                    "devPlayUrl='" + devPlayUrl + '\'' +
                    ", devPushUrl='" + devPushUrl + '\'' +
                    ", masterPlayUrl='" + masterPlayUrl + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", mixStreamId='" + mixStreamId + '\'' +
                    ", masterStreamId='" + masterStreamId + '\'' +
                    ", devStreamId='" + devStreamId + '\'' +
                    '}';
        }
    }



}
