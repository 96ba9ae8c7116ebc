/*
 * Types BaseNetModel's payload as a List of DataBean, so one model carries many records. Each
 * record has two source strings, a count, and a date kept both as text and as a long. The list and
 * its order come from whatever fills the base model; nothing here sorts or filters it.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class TranscationRecordModel extends BaseNetModel<List<TranscationRecordModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String from_way;
        private String operation_type;
        private int number;
        /**
         * date and time are separate fields with no link enforced between them, so setting one
         * never updates the other.
         */
        private String date;
        private long time;

        public String getDate() {
            return date;
        }

        public String getFrom_way() {
            return from_way;
        }

        public int getNumber() {
            return number;
        }

        public String getOperation_type() {
            return operation_type;
        }

        public long getTime() {
            return time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFrom_way(String from_way) {
            this.from_way = from_way;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOperation_type(String operation_type) {
            this.operation_type = operation_type;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Prints all five fields, with the strings quoted and a null shown as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "from_way='" + from_way + '\'' +
                    ", operation_type='" + operation_type + '\'' +
                    ", number=" + number +
                    ", date='" + date + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
