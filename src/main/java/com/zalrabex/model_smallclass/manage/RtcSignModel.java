/*
 * Network response model whose data payload carries a single user signature string, read back
 * through getUserSig.
 */
package com.zalrabex.model_smallclass.manage;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class RtcSignModel extends BaseNetModel<RtcSignModel.DataBean> implements Serializable {


    public static final class DataBean implements Serializable {
        /**
         * Starts as an empty string, so getUserSig returns non-null unless setUserSig is given
         * null.
         */
        private String UserSig = "";

        public final String getUserSig() {
            return UserSig;
        }

        public final void setUserSig(String userSig) {
            UserSig = userSig;
        }
    }
}
