/*
 * Holds a list of classes as the BaseNetModel payload: DataBean wraps class_list, and each
 * ClassListBean gives a class's category, cover, id, name, school and a no_read count.
 * CommentListBean, nested beside it, describes a teacher's comment with its content, time, id,
 * head image and name.
 */
package com.dorlelor.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class HomeWorkNoticeModel extends BaseNetModel<HomeWorkNoticeModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * class_list is null when absent rather than empty, so check it before iterating.
         */
        private List<HomeWorkNoticeModel.DataBean.ClassListBean> class_list;

        public List<HomeWorkNoticeModel.DataBean.ClassListBean> getClass_list() {
            return class_list;
        }

        public static class ClassListBean implements Serializable {
            private String class_category;
            private String class_cover;
            /**
             * class_id is a String, while no_read is an int that reads 0 when unset.
             */
            private String class_id;
            private String class_name;
            private int no_read;
            private String school_name;

            public String getClass_category() {
                return class_category;
            }

            public String getClass_cover() {
                return class_cover;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public int getNo_read() {
                return no_read;
            }

            public String getSchool_name() {
                return school_name;
            }
        }

        /**
         * Like ClassListBean it has only getters, and its id is a String.
         */
        public static class CommentListBean implements Serializable {
            private String comment_content;
            private String comment_time;
            private String id;
            private String teacher_headimg;
            private String teacher_name;

            public String getComment_content() {
                return comment_content;
            }

            public String getComment_time() {
                return comment_time;
            }

            public String getId() {
                return id;
            }

            public String getTeacher_headimg() {
                return teacher_headimg;
            }

            public String getTeacher_name() {
                return teacher_name;
            }
        }
    }
}
