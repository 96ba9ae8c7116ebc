/*
 * Holds one DataBean with a State string, a Reason string and a Traces list, where each TracesBean
 * pairs an AcceptTime string with an AcceptStation string. Accessors read or replace fields
 * directly.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;


public class LogisticsModel extends BaseNetModel<LogisticsModel.DataBean> implements Serializable  {

    public static class DataBean implements Serializable {


        /**
         * Field names start with a capital letter, so the setters assign them without this.; the
         * lowercase parameter names do not shadow them.
         */
        private String State;
        private String Reason;
        /**
         * Null until setTraces runs and returned as stored, with entries in whatever order the
         * caller set.
         */
        private List<TracesBean> Traces;

        public String getReason() {
            return Reason;
        }

        public String getState() {
            return State;
        }

        public List<TracesBean> getTraces() {
            return Traces;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public void setState(String state) {
            State = state;
        }

        public void setTraces(List<TracesBean> traces) {
            Traces = traces;
        }

        public static class TracesBean implements Serializable {

            /**
             * AcceptTime is a String and is never parsed here, so sorting traces by it compares
             * text, not time.
             */
            private String AcceptTime;
            private String AcceptStation;

            public String getAcceptStation() {
                return AcceptStation;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptStation(String acceptStation) {
                AcceptStation = acceptStation;
            }

            public void setAcceptTime(String acceptTime) {
                AcceptTime = acceptTime;
            }
        }
    }
}
