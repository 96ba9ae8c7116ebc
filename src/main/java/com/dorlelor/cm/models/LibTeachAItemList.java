/*
 * Holds a response whose payload is one DataBean wrapping a list of ListBean items. Each item
 * carries a description, ids, a share URL, a cover, a title and a video URL, all read through
 * getters only. The select flag is the one value with a setter. Every nested class implements
 * Serializable, so the whole object graph can go through Java serialization, as long as the list
 * held at runtime is a serializable type.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachAItemList extends BaseNetModel<LibTeachAItemList.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private List<LibTeachAItemList.DataBean.ListBean> list;

        public List<LibTeachAItemList.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String describe;
            private int id;
            private String share_url;
            private String teaching_cover;
            private String teaching_id;
            private String title;
            private String video_url;
            /**
             * Defaults to false and is the only field on an item that code can change after the
             * item is filled.
             */
            private boolean select;

            public String getDescribe() {
                return describe;
            }

            public int getId() {
                return id;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getTeaching_cover() {
                return teaching_cover;
            }

            public String getTeaching_id() {
                return teaching_id;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo_url() {
                return video_url;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
