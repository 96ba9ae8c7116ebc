/*
 * Response model whose data is one DataBean carrying an int status and an info string, both read
 * through getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class DeleteTeacherModel extends BaseNetModel<DeleteTeacherModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String info;
        private int status;

        public String getInfo() {
            return info;
        }

        public int getStatus() {
            return status;
        }
    }
}
