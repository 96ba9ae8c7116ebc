/*
 * Response model whose data is one DataBean pairing an int comments_id with a type string; unlike
 * LibHWPraiseOrNo it carries an id as well as the type.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibHWCommentPraiseOrNo extends BaseNetModel<LibHWCommentPraiseOrNo.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int comments_id;
        private String type;

        public int getComments_id() {
            return comments_id;
        }

        public String getType() {
            return type;
        }
    }
}
