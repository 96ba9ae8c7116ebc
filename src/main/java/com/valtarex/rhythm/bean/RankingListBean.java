/*
 * Network response for a ranking list, where data is a list of entries holding ids, a number and
 * create/update times, each defaulting to empty or zero.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 排行榜列表
 */
public final class RankingListBean extends BaseNetModel<List<RankingListBean.DataBean>> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String HitId = "";
        private Integer Number = 0;
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
    }
}
