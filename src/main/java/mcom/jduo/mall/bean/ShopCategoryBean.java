/*
 * Carries a category list shaped like ShopBrandBean's: ShopCategoryBean binds BaseNetModel's type
 * argument to DataBean, whose List holds ListBean rows with Id, Name, ImageUrl, Sort, Status and
 * IntId plus a SubCategory list of ShopSubCategoryBean. The nesting runs category then
 * subcategory, and no method links a subcategory back to its parent, so callers keep the parent
 * ListBean when they need its Id.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class ShopCategoryBean extends BaseNetModel<ShopCategoryBean.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Named like its type, so a bare List expression in DataBean means this field; null until
         * setList runs.
         */
        private List<ListBean> List;

        public final List<ListBean> getList() {
            return List;
        }

        public final void setList(List<ListBean> list) {
            List = list;
        }

        public static final class ListBean implements Serializable {

            private String Id = "";
            private String Name = "";
            private Integer Sort = 0;
            private String ImageUrl = "";
            private Integer Status = 0;
            private Integer IntId = 0;
            /**
             * No initializer: getSubCategory returns null, not an empty list, until set.
             */
            private List<ShopSubCategoryBean> SubCategory;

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

            public final List<ShopSubCategoryBean> getSubCategory() {
                return SubCategory;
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

            public final void setSubCategory(List<ShopSubCategoryBean> subCategory) {
                SubCategory = subCategory;
            }
        }
    }
}
