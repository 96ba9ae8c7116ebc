/*
 * Network response for a single score-library entry; each field has a non-null default.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 乐谱库乐谱信息
 */
public final class MusicStoreBean extends BaseNetModel<MusicStoreBean.DataBean> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {

        private String AccompanyMusicUrl = "";

        private String _id = "";
        private String UserId = "";
        private String Title = "";
        private String Content = "";
        private String MusicImgUrl = "";
        private String Autograph = "";
        private String Label = "";
        /**
         * Speed, group and status default to 60, 2 and 1, and the Long fields start at 0. Unboxing
         * them therefore only throws if a setter or the payload sets them to null.
         */
        private Integer Speed = 60;
        private Integer Group = 2;
        private Integer Status = 1;
        private Long ImgSize = 0L;
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
        private Long MusicDuration = 0L;
    }
}
