/*
 * Response model whose data is one DataBean with a single url string, exposed through its getter.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibGetQRCode extends BaseNetModel<LibGetQRCode.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
