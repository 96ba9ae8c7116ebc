/*
 * Holds one goods line as a plain serializable bean: an int goods_id, an int amount and a sku
 * string, with a toString that prints all three.
 */
package mcom.jduo.mall.bean;

import java.io.Serializable;

public class MallGoodsList implements Serializable {
    /**
     * Primitive ints start at 0 and cannot be null; sku starts null.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getSku() {
        return sku;
    }

    private int goods_id;
    private String sku;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        // Prints goods_id before amount and quotes sku, which shows as sku='null' when unset.
        return "MallGoodsList{" +
                "goods_id=" + goods_id +
                ", amount=" + amount +
                ", sku='" + sku + '\'' +
                '}';
    }
}
