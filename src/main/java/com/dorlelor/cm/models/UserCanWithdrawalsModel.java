/*
 * Carries three int amounts, cash, min_withdrawals_money and poundage, as BaseNetModel's DataBean
 * payload, and does no comparison between them.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class UserCanWithdrawalsModel extends BaseNetModel<UserCanWithdrawalsModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * All three are ints, so fractional amounts cannot be held and an unset field reads 0;
         * nothing here ties cash to the minimum.
         */
        private int cash;
        private int min_withdrawals_money;
        private int poundage;

        public int getCash() {
            return cash;
        }

        public int getMin_withdrawals_money() {
            return min_withdrawals_money;
        }

        public int getPoundage() {
            return poundage;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public void setMin_withdrawals_money(int min_withdrawals_money) {
            this.min_withdrawals_money = min_withdrawals_money;
        }

        public void setPoundage(int poundage) {
            this.poundage = poundage;
        }

    }
}
