/*
 * Holds a response whose payload is a list of DataBean groups, each with an int is_vip, a title
 * and a list of ListBean entries. It has the same shape as LibTeachTextBookAudioList but adds
 * is_vip per group and musicXML per entry. The check and expand flags are the only fields with
 * setters, and both start false.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookTrainList extends BaseNetModel<List<LibTeachTextBookTrainList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private int is_vip;
        private List<LibTeachTextBookTrainList.DataBean.ListBean> list;
        private String title;
        /**
         * check and expand are separate flags; setting one leaves the other as it was.
         */
        private boolean check;
        private boolean expand;

        public int getIs_vip() {
            return is_vip;
        }

        public List<LibTeachTextBookTrainList.DataBean.ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public static class ListBean implements Serializable {
            private int id;
            /**
             * Typed as an int and read with getMusicXML; it defaults to 0 when unassigned.
             */
            private int musicXML;
            private String no;
            private String title;

            public int getId() {
                return id;
            }

            public int getMusicXML() {
                return musicXML;
            }

            public String getNo() {
                return no;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
