/*
 * Nested serializable types for a BaseNetModel response typed by DataBean. DataBean declares no
 * fields of its own and only nests ListBean, which holds class_number, textbook_cover,
 * textbook_title, train_id, train_title and is_new, each readable through a getter and never set
 * by anything in this class.
 */
package com.dorlelor.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class HwDataModel extends BaseNetModel<HwDataModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        public static class ListBean implements Serializable {
            private String class_number;
            private String textbook_cover;
            private String textbook_title;
            private int train_id;
            private String train_title;
            private boolean is_new;

            public String getClass_number() {
                return class_number;
            }

            public String getTextbook_cover() {
                return textbook_cover;
            }

            public String getTextbook_title() {
                return textbook_title;
            }

            public int getTrain_id() {
                return train_id;
            }

            public String getTrain_title() {
                return train_title;
            }

            /**
             * The getter keeps the field's own name, is_new, instead of a get-prefixed one.
             */
            public boolean is_new() {
                return is_new;
            }
        }
    }
}
