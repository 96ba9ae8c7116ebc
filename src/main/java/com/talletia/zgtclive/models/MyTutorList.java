/*
 * Reply wrapper for LiveApi.getAssistList. Its data is a list of DataBean entries, which
 * LiveRequestPresenter.loadMyTutors hands to onTutorListSuccess unchanged on code 0.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的助教列表除数据实体
 */
public class MyTutorList extends BaseNetModel<List<MyTutorList.DataBean>> implements Serializable {

    /**
     * Four fields with plain accessors; id is an int that stays 0 when unset, and the Strings stay
     * null.
     */
    public static class DataBean implements Serializable {
        private int id;// 助教表ID
        private String head_image; //头像
        private String nick_name;//昵称
        private String user_account;//用户账号

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }
    }
}
