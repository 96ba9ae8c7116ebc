/*
 * Response model for an IP location check whose payload holds a single IsChina integer, starting
 * at 1, read and written through plain accessors.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * ip是否在中国
 */

public final class IpCheckModel extends BaseNetModel<IpCheckModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private Integer IsChina = 1;

        public final Integer getIsChina() {
            return IsChina;
        }

        public final void setIsChina(Integer isChina) {
            IsChina = isChina;
        }
    }
}
