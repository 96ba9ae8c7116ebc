/*
 * Pairs a goods id and SKU id with an int quantity in a serializable bean; toString lists Num,
 * SkuId and GoodsId in that order.
 */
package mcom.jduo.mall.bean;

import java.io.Serializable;

public class MyGoosModel implements Serializable {
    private String GoodsId;
    /**
     * Primitive int, so Num starts at 0 and cannot be null; both id strings start null.
     */
    private int Num;

    public String getGoodsId() {
        return GoodsId;
    }

    public int getNum() {
        return Num;
    }

    public String getSkuId() {
        return SkuId;
    }

    private String SkuId;

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public void setNum(int num) {
        Num = num;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    @Override
    public String toString() {
        return "MyGoosModel{" +
                "Num=" + Num +
                ", SkuId='" + SkuId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                '}';
    }
}
