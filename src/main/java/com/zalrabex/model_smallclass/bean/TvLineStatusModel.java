/*
 * Describes a response model whose data holds two mutable strings, State and To_Account, both
 * starting empty.
 */
package com.zalrabex.model_smallclass.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class TvLineStatusModel extends BaseNetModel<TvLineStatusModel.DataBean> implements Serializable{

    public final static class DataBean  implements Serializable{

        private String State= "";

        private String To_Account = "";

        public final String getState() {
            return State;
        }

        public final String getTo_Account() {
            return To_Account;
        }

        /**
         * Setters store the argument as given, null included, replacing the empty default.
         */
        public final void setState(String state) {
            State = state;
        }

        public final void setTo_Account(String toAccount) {
            To_Account = toAccount;
        }
    }


}
