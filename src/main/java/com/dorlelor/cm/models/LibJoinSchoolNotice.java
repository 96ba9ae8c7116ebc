/*
 * Response model whose payload type is bound, through the BaseNetModel type argument, to the
 * nested DataBean; that bean carries a single note_message string, which is null until set.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * 加入学校通知
 */
public class LibJoinSchoolNotice extends BaseNetModel<LibJoinSchoolNotice.DataBean> implements Serializable{

    public static class DataBean implements Serializable{
        private String note_message;

        public String getNote_message() {
            return note_message;
        }

        public void setNote_message(String note_message) {
            this.note_message = note_message;
        }


    }
}
