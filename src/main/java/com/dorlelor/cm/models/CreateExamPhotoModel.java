/*
 * Response model whose data is one DataBean with a file_name string and a url string, both read
 * through getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class CreateExamPhotoModel extends BaseNetModel<CreateExamPhotoModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String file_name;
        private String url;

        public String getFile_name() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
