/*
 * Declares a video detail response whose DataBean holds no fields of its own, only the nested
 * CommentListBean type for a comment's time, content, heading, user name and user id.
 */
package com.dorlelor.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class HomeWorkVideoDetailModel extends BaseNetModel<HomeWorkVideoDetailModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * Unlike the getter-only beans elsewhere, CommentListBean has setters, so a comment can be
         * built and filled in code rather than only read.
         */
        public static class CommentListBean implements Serializable {
            private String comment_time;
            private String content;
            private String heading;
            private String username;
            private String userid;

            public String getComment_time() {
                return comment_time;
            }

            public String getContent() {
                return content;
            }

            public String getHeading() {
                return heading;
            }

            public String getUsername() {
                return username;
            }

            /**
             * Each setter overwrites one field with no checks, so null is accepted and the
             * matching getter then returns null.
             */
            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHeading(String heading) {
                this.heading = heading;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
