/*
 * Carries a list of per-user records as the typed payload of BaseNetModel, with DataBean as the
 * element type. Each DataBean is a mutable holder of profile strings, int status and order codes,
 * long time values, and stream identifiers and addresses. Plain getters and setters read and write
 * these fields without checks. DataBean also adds a field-by-field toString and a clone that lets
 * callers take a separate copy of a record before editing it. Neither class declares a
 * serialVersionUID, so adding, removing or retyping a field changes the computed one, and earlier
 * serialized copies will no longer read back.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class VideoLiveMorePersonModel extends BaseNetModel<List<VideoLiveMorePersonModel.DataBean>> implements Serializable {

    /**
     * Serializable lets a record travel inside the serialized outer model or on its own. Cloneable
     * is what lets the clone below call Object.clone without an exception. Fields never set keep
     * Java defaults, 0 for numbers and null for strings, so a status or order of 0 cannot be told
     * apart from a missing value.
     */
    public static class DataBean implements Serializable, Cloneable {

        //用户id
        private String user_id;
        //双师id
        private String dd_user_id;
        private String live_id;
        //用户昵称
        private String nick_name;
        //用户头像
        private String head_image;
        //学校名称
        private String school_name;
        //状态
        private int status;
        //上麦顺序
        private int order;
        //上麦时间
        private long time;
        //下麦时间
        private long exit_time;
        //观看时长
        private long watch_time;

        /**
         * 上麦自己的流的参数
         */
        private String streamId;
        //终端类型
        private int type;
        //推流状态
        private int streamStatus;
        //推流地址
        private String streamPushUrl;
        //拉流地址
        private String streamPlayUrl;
        //拉流地址(flv)
        private String streamPlayFlvUrl;
        //用户是否已经是上麦小助手 0不是 1是
        private int addStatus;

        private int input_type;

        /**
         * Returns the stored int as is. The field note gives meanings only for 0 and 1, but
         * neither this getter nor the setter rejects any other value.
         */
        public int getAddStatus() {
            return addStatus;
        }

        public void setAddStatus(int addStatus) {
            this.addStatus = addStatus;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDd_user_id() {
            return dd_user_id;
        }

        public void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getExit_time() {
            return exit_time;
        }

        public void setExit_time(long exit_time) {
            this.exit_time = exit_time;
        }

        public long getWatch_time() {
            return watch_time;
        }

        public void setWatch_time(long watch_time) {
            this.watch_time = watch_time;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStreamStatus() {
            return streamStatus;
        }

        public void setStreamStatus(int streamStatus) {
            this.streamStatus = streamStatus;
        }

        public String getStreamPushUrl() {
            return streamPushUrl;
        }

        public void setStreamPushUrl(String streamPushUrl) {
            this.streamPushUrl = streamPushUrl;
        }

        public String getStreamPlayUrl() {
            return streamPlayUrl;
        }

        public void setStreamPlayUrl(String streamPlayUrl) {
            this.streamPlayUrl = streamPlayUrl;
        }

        public int getInput_type() {
            return input_type;
        }

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        public String getStreamPlayFlvUrl() {
            return streamPlayFlvUrl;
        }

        public void setStreamPlayFlvUrl(String streamPlayFlvUrl) {
            this.streamPlayFlvUrl = streamPlayFlvUrl;
        }

        @Override
        public String toString() {
            // Prints every field except addStatus, with strings in single quotes and numbers bare.
            // A null string prints as 'null', so a user_id of null and a status of 2 give
            // DataBean{user_id='null', ..., status=2, ...}.
            return "DataBean{" +
                    "user_id='" + user_id + '\'' +
                    ", dd_user_id='" + dd_user_id + '\'' +
                    ", live_id='" + live_id + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", head_image='" + head_image + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", status=" + status +
                    ", order=" + order +
                    ", time=" + time +
                    ", exit_time=" + exit_time +
                    ", watch_time=" + watch_time +
                    ", streamId='" + streamId + '\'' +
                    ", type=" + type +
                    ", streamStatus=" + streamStatus +
                    ", streamPushUrl='" + streamPushUrl + '\'' +
                    ", streamPlayUrl='" + streamPlayUrl + '\'' +
                    ", input_type=" + input_type +
                    ", streamPlayFlvUrl='" + streamPlayFlvUrl + '\'' +
                    '}';
        }

        @Override
        public DataBean clone() {
            // Object.clone makes a shallow field-by-field copy. Every field here is a String or a
            // primitive, and strings cannot be changed in place, so setting a field on the copy
            // leaves the original unchanged.
            DataBean o = null;
            try {
                // The cast is needed for the covariant DataBean return type. It cannot fail, since
                // super.clone on a DataBean returns a DataBean.
                o = (DataBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // DataBean implements Cloneable, so Object.clone does not throw here. This branch
                // and a null result are reached only if that interface is removed.
                e.printStackTrace();
            }
            return o;
        }
    }
}
