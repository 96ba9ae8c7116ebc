/*
 * Describes cart entries: MallCarModel binds BaseNetModel's type argument to a List of DataBean,
 * one bean per entry. Each DataBean stores goods and SKU identifiers, quantity, stock and over-buy
 * counts, three prices and a courier fee, Long timestamps and a GoodsAttributeArrBean list, plus
 * the primitive flags isEdit and isNoCheck. Getters return the stored field and setters overwrite
 * it, with no checks, so keeping Num, Inventory and OverBuyNum consistent is left to callers.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import mcom.jduo.kucun.bean.GoodsAttributeArrBean;

/**
 * The type argument is a List rather than a single DataBean, so the payload holds zero or more
 * entries.
 */
public final class MallCarModel extends BaseNetModel<List<MallCarModel.DataBean>> implements Serializable {
    /**
     * Field names start with capitals and must stay as written: Java serialization records fields
     * by name, so renaming one stops it reading back values saved under the old name.
     */
    public static final class DataBean implements Serializable {
        /**
         * Boxed fields start at 0, 0d or an empty string, so a bean built with new returns those
         * rather than null; the setters accept null, which then comes back from the getter and
         * throws on unboxing.
         */
        private Long CreateAt = 0L;
        /**
         * The only capitalised field with no initializer, so getGoodsAttributeArr returns null
         * until setGoodsAttributeArr runs.
         */
        private List<GoodsAttributeArrBean> GoodsAttributeArr;
        private String GoodsId = "";
        private String GoodsName = "";
        private Integer GoodsStatus = 0;
        private String Id = "";
        private String Image = "";
        private Integer Inventory = 0;
        private Integer IsDuoOverBuy = 0;
        private Integer IsStuOverBuy = 0;
        private Integer Num = 0;
        private Integer OverBuyNum = 0;
        private String Remarks = "";
        /**
         * Prices and fees are Double, binary floating point: 0.1 + 0.2 gives 0.30000000000000004,
         * so sums and equality checks on these need rounding.
         */
        private Double RemoteCourierFees = 0d;
        private Double RetailPrice = 0d;
        private String SkuId = "";
        private Integer Status = 0;
        private Long UpdateAt = 0L;
        private String UserId = "";
        private Double VipPrice = 0d;

        private Double WholesalePrice = 0d;

        public final Long getCreateAt() {
            return CreateAt;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this bean.
         */
        public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
            return GoodsAttributeArr;
        }

        public final String getGoodsId() {
            return GoodsId;
        }

        public final String getGoodsName() {
            return GoodsName;
        }

        public final Integer getGoodsStatus() {
            return GoodsStatus;
        }

        public final String getId() {
            return Id;
        }

        public final String getImage() {
            return Image;
        }

        public final Integer getInventory() {
            return Inventory;
        }

        public final Integer getIsDuoOverBuy() {
            return IsDuoOverBuy;
        }

        public final Integer getIsStuOverBuy() {
            return IsStuOverBuy;
        }

        public final Integer getNum() {
            return Num;
        }

        public final Integer getOverBuyNum() {
            return OverBuyNum;
        }

        public final String getRemarks() {
            return Remarks;
        }

        public final Double getRemoteCourierFees() {
            return RemoteCourierFees;
        }

        public final Double getRetailPrice() {
            return RetailPrice;
        }

        public final String getSkuId() {
            return SkuId;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final String getUserId() {
            return UserId;
        }

        public final Double getVipPrice() {
            return VipPrice;
        }

        public final Double getWholesalePrice() {
            return WholesalePrice;
        }

        /**
         * isEdit and isNoCheck follow the JavaBean boolean pattern: getter isX, setter setX with
         * the "is" dropped.
         */
        public final boolean isEdit() {
            return isEdit;
        }

        /**
         * Primitive, so it starts false and can never be null, unlike the boxed fields above.
         */
        private boolean isEdit;
        /**
         * Starts true only for an instance built with new; an object restored by Java
         * serialization takes the value from the stream, because field initializers do not run
         * then.
         */
        private boolean isNoCheck = true;

        public final boolean isNoCheck() {
            return isNoCheck;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final void setEdit(boolean edit) {
            isEdit = edit;
        }

        public final void setGoodsAttributeArr(List<GoodsAttributeArrBean> goodsAttributeArr) {
            GoodsAttributeArr = goodsAttributeArr;
        }

        public final void setGoodsId(String goodsId) {
            GoodsId = goodsId;
        }

        public final void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public final void setGoodsStatus(Integer goodsStatus) {
            GoodsStatus = goodsStatus;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setImage(String image) {
            Image = image;
        }

        /**
         * Stored as given; nothing ties it to Num or OverBuyNum.
         */
        public final void setInventory(Integer inventory) {
            Inventory = inventory;
        }

        public final void setIsDuoOverBuy(Integer isDuoOverBuy) {
            IsDuoOverBuy = isDuoOverBuy;
        }

        public final void setIsStuOverBuy(Integer isStuOverBuy) {
            IsStuOverBuy = isStuOverBuy;
        }

        public final void setNoCheck(boolean noCheck) {
            isNoCheck = noCheck;
        }

        public final void setNum(Integer num) {
            Num = num;
        }

        public final void setOverBuyNum(Integer overBuyNum) {
            OverBuyNum = overBuyNum;
        }

        public final void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public final void setRemoteCourierFees(Double remoteCourierFees) {
            RemoteCourierFees = remoteCourierFees;
        }

        public final void setRetailPrice(Double retailPrice) {
            RetailPrice = retailPrice;
        }

        public final void setSkuId(String skuId) {
            SkuId = skuId;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }

        public final void setVipPrice(Double vipPrice) {
            VipPrice = vipPrice;
        }

        public final void setWholesalePrice(Double wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }
    }
}
