/*
 * Carries an authentication status response: the BaseNetModel envelope whose DataBean holds an
 * audit status number, a refusal reason status number and a message.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class AnchorAuthStatusModel extends BaseNetModel<AnchorAuthStatusModel.DataBean> implements Serializable {


    /**
     * Its message field is separate from the envelope's own message, so getData().getMessage() and
     * getMessage() can differ; both int status fields read 0 when unset.
     */
    public static class DataBean implements Serializable {
        private int live_audit_status;
        private String message;
        private int refuse_reason_status;

        public int getLive_audit_status() {
            return live_audit_status;
        }

        public String getMessage() {
            return message;
        }

        public int getRefuse_reason_status() {
            return refuse_reason_status;
        }

        public void setLive_audit_status(int live_audit_status) {
            this.live_audit_status = live_audit_status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRefuse_reason_status(int refuse_reason_status) {
            this.refuse_reason_status = refuse_reason_status;
        }
    }
}
