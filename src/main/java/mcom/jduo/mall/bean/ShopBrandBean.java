/*
 * Carries a brand list: ShopBrandBean binds BaseNetModel's type argument to DataBean, which wraps
 * one List of ListBean rows, each with string Id, Name and ImageUrl and Integer Sort, Status and
 * IntId. Nothing here sorts by Sort or filters by Status, so the list keeps whatever order it was
 * set with.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class ShopBrandBean extends BaseNetModel<ShopBrandBean.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * The field is named List, so inside DataBean a bare List in an expression means this
         * field and java.util.List static members need the full name. It has no initializer, so
         * getList returns null until setList runs.
         */
        private List<ListBean> List;

        public final List<ListBean> getList() {
            return List;
        }

        public final void setList(List<ListBean> list) {
            List = list;
        }

        public static final class ListBean implements Serializable {

            /**
             * Each row field starts at an empty string or 0 for a bean built with new; setters
             * accept null and replace the default.
             */
            private String Id = "";
            private String Name = "";
            private Integer Sort = 0;
            private String ImageUrl = "";
            private Integer Status = 0;
            private Integer IntId = 0;

            public final String getId() {
                return Id;
            }

            public final String getImageUrl() {
                return ImageUrl;
            }

            public final Integer getIntId() {
                return IntId;
            }

            public final String getName() {
                return Name;
            }

            public final Integer getSort() {
                return Sort;
            }

            public final Integer getStatus() {
                return Status;
            }

            public final void setId(String id) {
                Id = id;
            }

            public final void setImageUrl(String imageUrl) {
                ImageUrl = imageUrl;
            }

            public final void setIntId(Integer intId) {
                IntId = intId;
            }

            public final void setName(String name) {
                Name = name;
            }

            public final void setSort(Integer sort) {
                Sort = sort;
            }

            public final void setStatus(Integer status) {
                Status = status;
            }
        }
    }
}
