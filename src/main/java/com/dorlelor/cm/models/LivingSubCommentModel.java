/*
 * Holds a response whose payload is one DataBean with a single String content, which is null until
 * something assigns it.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LivingSubCommentModel extends BaseNetModel<LivingSubCommentModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
