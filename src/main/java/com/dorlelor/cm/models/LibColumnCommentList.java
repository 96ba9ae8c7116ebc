/*
 * Models a list of entries as the List payload of BaseNetModel. Each DataBean holds a comment
 * text, author fields, good_count, is_good and a comment_other list of CommentOtherBean entries.
 * Each CommentOtherBean holds only a comment text and its author's id and name, so entries nest
 * two levels and no deeper. All three types are mutable Serializable beans with direct accessors.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibColumnCommentList extends BaseNetModel<List<LibColumnCommentList.DataBean>> implements Serializable {


    public static class DataBean implements Serializable {

        private String comment;
        /**
         * Null until set. The getter hands back the same list instance, so changes made through it
         * show in this bean.
         */
        private List<CommentOtherBean> comment_other;
        /**
         * created_at is long here but int in LibCampusDetail and LibCoinGoods, so copying it into
         * those needs an explicit narrowing cast.
         */
        private long created_at;
        private int good_count;
        private String head_image;
        private int id;
        /**
         * is_good and good_count are separate fields with no link between them; setting one leaves
         * the other unchanged.
         */
        private int is_good;
        private int user_id;
        private String user_name;


        public String getComment() {
            return comment;
        }

        public List<CommentOtherBean> getComment_other() {
            return comment_other;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getGood_count() {
            return good_count;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_good() {
            return is_good;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_other(List<CommentOtherBean> comment_other) {
            this.comment_other = comment_other;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setGood_count(int good_count) {
            this.good_count = good_count;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Has no list of its own, so an entry in comment_other cannot carry further entries.
         */
        public static class CommentOtherBean implements Serializable {

            private String comment;
            private int user_id;
            private String user_name;

            public String getComment() {
                return comment;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
