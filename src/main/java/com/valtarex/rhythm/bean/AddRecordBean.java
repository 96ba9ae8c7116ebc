/*
 * Network response for adding a practice record, whose data holds only the new record id, empty by
 * default.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 新增练习历史记录 返回结果
 */
public final class AddRecordBean extends BaseNetModel<AddRecordBean.DataBean> implements Serializable {
    @Getter
    @Setter
    public static final class DataBean implements Serializable {
        private String AiRecordId = "";
    }
}
