/*
 * Carries a list of bound bank cards, each a DataBean with an id, a bank name and a last-four
 * string, plus an isCheck flag changed only through its setter.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class BindCardListModel extends BaseNetModel<List<BindCardListModel.DataBean>> implements Serializable {


    public static class DataBean implements Serializable {

        private int id;
        private String bank;
        private String card_end_four;
        /**
         * False on every new bean until setCheck changes it; its accessors use the boolean naming
         * pattern isCheck/setCheck instead of get/set.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getBank() {
            return bank;
        }

        public String getCard_end_four() {
            return card_end_four;
        }

        public int getId() {
            return id;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setCard_end_four(String card_end_four) {
            this.card_end_four = card_end_four;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
