/*
 * Holds one DataBean payload with a bank name, a card_four_end string and an int card_id, read and
 * written through plain accessors.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class LastUseCardModel extends BaseNetModel<LastUseCardModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String bank;
        /**
         * card_four_end is a String, so leading zeros such as 0042 are kept, which an int would
         * drop.
         */
        private String card_four_end;
        private int card_id;

        public String getBank() {
            return bank;
        }

        public String getCard_four_end() {
            return card_four_end;
        }

        public int getCard_id() {
            return card_id;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setCard_four_end(String card_four_end) {
            this.card_four_end = card_four_end;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }
    }
}
