/*
 * Holds a response whose payload is a list of DataBean groups. Each group has a title and a list
 * of ListBean entries carrying an int id, a String no and a title. The check and expand flags have
 * setters and start false; they are the only values code can change on a filled group.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookAudioList extends BaseNetModel<List<LibTeachTextBookAudioList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private List<LibTeachTextBookAudioList.DataBean.ListBean> list;
        private String title;
        private boolean check;
        private boolean expand;

        /**
         * Returns the field's own list, so a caller that edits it edits this group; it is null,
         * not empty, when unassigned.
         */
        public List<LibTeachTextBookAudioList.DataBean.ListBean> getList() {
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
            private String no;
            private String title;

            public int getId() {
                return id;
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
