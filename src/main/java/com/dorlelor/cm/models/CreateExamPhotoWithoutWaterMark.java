/*
 * Response model whose data is one DataBean holding a single img_url string, read through its
 * getter only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class CreateExamPhotoWithoutWaterMark extends BaseNetModel<CreateExamPhotoWithoutWaterMark.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
