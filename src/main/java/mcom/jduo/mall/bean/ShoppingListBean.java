/*
 * Models a response whose payload is a list of goods entries, each holding an ID, a name, a main
 * image and one spec price; the entry class and its accessors are final, so none can be
 * overridden.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Extends the BaseNetModel from com.valtarex.baseview, not the one ShoppingCarList uses.
 */
public final class ShoppingListBean extends BaseNetModel<List<ShoppingListBean.DataBean>> implements Serializable {

    public final static class DataBean implements Serializable {
        /**
         * Initializers make a new entry return "" and 0.00 rather than null, but setters store
         * whatever they get; a null stored in the Double makes unboxing it to double throw
         * NullPointerException.
         */
        private String GoodsId = "";//商品ID
        private String Name = "";  //商品名称
        private String GoodsImage = "";//商品主图
        private Double SmallGoodsPrice = 0.00;//商品的一个规格价格

        public final String getGoodsId() {
            return GoodsId;
        }

        public final void setGoodsId(String goodsId) {
            GoodsId = goodsId;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final String getGoodsImage() {
            return GoodsImage;
        }

        public final void setGoodsImage(String goodsImage) {
            GoodsImage = goodsImage;
        }

        public final Double getSmallGoodsPrice() {
            return SmallGoodsPrice;
        }

        public final void setSmallGoodsPrice(Double smallGoodsPrice) {
            SmallGoodsPrice = smallGoodsPrice;
        }
    }
}
