/*
 * Holds one DataBean payload, bound as the BaseNetModel type argument, with two string amounts for
 * price and freight that callers read and write through plain getters and setters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class CheckBuyGoodsModel extends BaseNetModel<CheckBuyGoodsModel.DataBean> implements Serializable {

    public static class DataBean  implements Serializable{

        /**
         * Both amounts are Strings, so any arithmetic needs a parse first, and each stays null
         * until its setter runs.
         */
        private String terminal_freight;
        private String terminal_price;

        public String getTerminal_freight() {
            return terminal_freight;
        }

        public String getTerminal_price() {
            return terminal_price;
        }

        public void setTerminal_freight(String terminal_freight) {
            this.terminal_freight = terminal_freight;
        }

        public void setTerminal_price(String terminal_price) {
            this.terminal_price = terminal_price;
        }
    }
}
