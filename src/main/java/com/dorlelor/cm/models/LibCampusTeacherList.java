/*
 * Carries a list of entries as the List payload of BaseNetModel, each a DataBean holding a name, a
 * head_image string and an int user_id. The bean's accessors read and write those fields directly,
 * with no checks.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibCampusTeacherList extends BaseNetModel<List<LibCampusTeacherList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String head_image;
        private String name;
        private int user_id;

        public String getHead_image() {
            return head_image;
        }

        public String getName() {
            return name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
