/*
 * Network response for the score-library list, where data is a list of entries. Compared with the
 * single-entry model, each entry lacks the accompaniment URL, group, image size and duration.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 乐谱库列表
 */
public final class MusicStoreListBean extends BaseNetModel<List<MusicStoreListBean.DataBean>> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {

        private String _id = "";
        private String UserId = "";
        private String Title = "";
        private String Content = "";
        private String MusicImgUrl = "";
        private String Autograph = "";
        private String Label = "";
        /**
         * Speed and status use the same defaults as the single-entry model, 60 and 1.
         */
        private Integer Speed = 60;
        private Integer Status = 1;
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
    }
}
