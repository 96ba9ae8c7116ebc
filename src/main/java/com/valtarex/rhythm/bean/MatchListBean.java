/*
 * Network response for a match list; its data carries an activity URL and id/name entries.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 比赛列表
 */
public final class MatchListBean extends BaseNetModel<MatchListBean.DataBean> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {
        private String ActivityUrl = "";
        /**
         * This field has no initializer, so it stays null unless set, while the string fields
         * default to empty.
         */
        private List<ListBean> List;

        @Getter
        @Setter
        public static final class ListBean implements Serializable {
            private String Id = "";
            private String Name = "";
        }
    }
}
