/*
 * Response model whose data is one DataBean: a list of ListBean rows plus a number string.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class ExamStudentList extends BaseNetModel<ExamStudentList.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private List<ExamStudentList.DataBean.ListBean> list;
        /**
         * number is a String, kept apart from the list's size.
         */
        private String number;

        public List<ExamStudentList.DataBean.ListBean> getList() {
            return list;
        }

        public String getNumber() {
            return number;
        }

        /**
         * One row of the list: exam_card_number, idCard and name strings plus the is_signIn flag.
         */
        public static class ListBean implements Serializable {
            private String exam_card_number;
            private String idCard;
            private String name;
            /**
             * A boolean, so it reads false when unset; its getter is named isIs_signIn.
             */
            private boolean is_signIn;

            public String getExam_card_number() {
                return exam_card_number;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getName() {
                return name;
            }

            public boolean isIs_signIn() {
                return is_signIn;
            }
        }
    }
}
