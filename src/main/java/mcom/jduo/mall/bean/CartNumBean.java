/*
 * Holds one cart count: CartNumBean binds BaseNetModel's type argument to DataBean, whose single
 * Integer num starts at 0.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CartNumBean extends BaseNetModel<CartNumBean.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private Integer num = 0;

        public final Integer getNum() {
            return num;
        }

        /**
         * Accepts null, after which getNum returns null and unboxing it to int throws.
         */
        public final void setNum(Integer num) {
            this.num = num;
        }
    }
}
