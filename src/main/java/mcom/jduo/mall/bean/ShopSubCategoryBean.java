/*
 * Holds one subcategory's id and name as strings, both starting empty; ShopCategoryBean.ListBean
 * keeps a list of these under SubCategory.
 */
package mcom.jduo.mall.bean;

import java.io.Serializable;

public final class ShopSubCategoryBean implements Serializable {

    private String SubCategoryId = "";
    private String SubCategoryName = "";

    public final String getSubCategoryId() {
        return SubCategoryId;
    }

    public final String getSubCategoryName() {
        return SubCategoryName;
    }

    /**
     * Accepts null, replacing the empty default.
     */
    public final void setSubCategoryId(String subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public final void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }
}
