/*
 * Models a list of orders: MallOrderModel binds BaseNetModel's type argument to a List of
 * DataBean, one bean per order. Each DataBean nests an AddressInfoModel, a CourierBean list, two
 * DetailBean lists (Detail and WareHouse) and a MapBean whose dc and xc members are MapData groups
 * of ListBean rows, each group with its own OrderStatus and WareHouseType. No method derives a
 * total, status or count: getters return fields and setters overwrite them, so TotalMoney and the
 * other totals stay at whatever was last set even when line items change. All nested types are
 * static and need no outer instance.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.AddressInfoModel;
import com.valtarex.model.CourierBean;

import java.io.Serializable;
import java.util.List;

import mcom.jduo.kucun.bean.GoodsAttributeArrBean;

/**
 * The payload type is a List, so it holds zero or more orders.
 */
public final class MallOrderModel extends BaseNetModel<List<MallOrderModel.DataBean>> implements Serializable {
    /**
     * One order: identifiers, three separate integer status fields, money totals, Long timestamps,
     * and the nested address, courier and line-item structures.
     */
    public static final class DataBean implements Serializable {

        /**
         * AddressInfo, Courier, Detail, WareHouse and WareHouseMap have no initializer, so each
         * getter returns null until its setter runs; check before iterating or dereferencing.
         */
        private AddressInfoModel AddressInfo;
        private List<CourierBean> Courier;
        /**
         * Detail and WareHouse share the element type DetailBean, so any method taking a
         * List<DetailBean> accepts either one.
         */
        private List<DetailBean> Detail;
        private List<DetailBean> WareHouse;
        /**
         * Groups items under two MapData members, dc and xc; either may be null independently of
         * the other.
         */
        private MapBean WareHouseMap;
        private String Id = "";//orderid
        /**
         * Status, OrderStatus and SingleStatus are separate Integers starting at 0; setting one
         * leaves the others unchanged, and each MapData group carries a further OrderStatus of its
         * own.
         */
        private Integer Status = 0;
        private Integer OrderStatus = 0;
        private Integer SingleStatus = 0;
        private String SchoolId = "";
        private String StudentSchoolId = "";
        private String ReceiverId = "";
        /**
         * Timestamps are Long and start at 0L, so an unset time reads as 0.
         */
        private Long ReceivingAt = 0L;
        private Long SendAt = 0L;
        private String AppId = "";
        private String SubUserId = "";
        private String SubUserName = "";
        private String PayUserId = "";
        private String PayUserName = "";
        private String AddressId = "";
        /**
         * Money fields are Double starting at 0d; nothing here checks that TotalMoney matches
         * TotalGoodsMoney plus TotalFreight or the DetailBean lines, and floating-point sums of
         * them need rounding before comparison.
         */
        private Double TotalMoney = 0d;
        private Double TotalCommission = 0d;
        private Double TotalFreight = 0d;
        private Double TotalGoodsMoney = 0d;
        private String Remarks = "";
        private String CustomerRemarks = "";
        /**
         * Held as a String, unlike the Integer status fields above.
         */
        private String WareHouseStatus = "";
        private Long CreateAt = 0L;
        private Long PayAt = 0L;
        private String OutTradeNo = "";
        private String TradeNo = "";
        private String SellerId = "";
        private Long UpdateAt = 0L;
        private String RefundReason = "";
        private Long RefundAt = 0L;
        private Long CompletionAt = 0L;
        /**
         * Starts at 0; like the other boxed fields it becomes null if setDays receives null.
         */
        private Integer Days = 0;


        public final String getAddressId() {
            return AddressId;
        }

        public final AddressInfoModel getAddressInfo() {
            return AddressInfo;
        }

        public final String getAppId() {
            return AppId;
        }

        public final Long getCompletionAt() {
            return CompletionAt;
        }

        /**
         * Returns the stored list reference, not a copy, so edits to it change this order;
         * getDetail and getWareHouse behave the same way.
         */
        public final List<CourierBean> getCourier() {
            return Courier;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final String getCustomerRemarks() {
            return CustomerRemarks;
        }

        public final Integer getDays() {
            return Days;
        }

        public final List<DetailBean> getDetail() {
            return Detail;
        }

        public final String getId() {
            return Id;
        }

        public final Integer getOrderStatus() {
            return OrderStatus;
        }

        public final String getOutTradeNo() {
            return OutTradeNo;
        }

        public final Long getPayAt() {
            return PayAt;
        }

        public final String getPayUserId() {
            return PayUserId;
        }

        public final String getPayUserName() {
            return PayUserName;
        }

        public final String getReceiverId() {
            return ReceiverId;
        }

        public final Long getReceivingAt() {
            return ReceivingAt;
        }

        public final Long getRefundAt() {
            return RefundAt;
        }

        public final String getRefundReason() {
            return RefundReason;
        }

        public final String getRemarks() {
            return Remarks;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSellerId() {
            return SellerId;
        }

        public final Long getSendAt() {
            return SendAt;
        }

        public final Integer getSingleStatus() {
            return SingleStatus;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final String getStudentSchoolId() {
            return StudentSchoolId;
        }

        public final String getSubUserId() {
            return SubUserId;
        }

        public final String getSubUserName() {
            return SubUserName;
        }

        public final Double getTotalCommission() {
            return TotalCommission;
        }

        public final Double getTotalFreight() {
            return TotalFreight;
        }

        public final Double getTotalGoodsMoney() {
            return TotalGoodsMoney;
        }

        public final Double getTotalMoney() {
            return TotalMoney;
        }

        public final String getTradeNo() {
            return TradeNo;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final List<DetailBean> getWareHouse() {
            return WareHouse;
        }

        /**
         * Callers reach dc and xc through this, so both the map and each of its groups need null
         * checks.
         */
        public final MapBean getWareHouseMap() {
            return WareHouseMap;
        }

        public final String getWareHouseStatus() {
            return WareHouseStatus;
        }

        public final void setAddressId(String addressId) {
            AddressId = addressId;
        }

        public final void setAddressInfo(AddressInfoModel addressInfo) {
            AddressInfo = addressInfo;
        }

        public final void setAppId(String appId) {
            AppId = appId;
        }

        public final void setCompletionAt(Long completionAt) {
            CompletionAt = completionAt;
        }

        /**
         * Stores the caller's list without copying; later changes to that list show through
         * getCourier.
         */
        public final void setCourier(List<CourierBean> courier) {
            Courier = courier;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final void setCustomerRemarks(String customerRemarks) {
            CustomerRemarks = customerRemarks;
        }

        public final void setDays(Integer days) {
            Days = days;
        }

        public final void setDetail(List<DetailBean> detail) {
            Detail = detail;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setOrderStatus(Integer orderStatus) {
            OrderStatus = orderStatus;
        }

        public final void setOutTradeNo(String outTradeNo) {
            OutTradeNo = outTradeNo;
        }

        public final void setPayAt(Long payAt) {
            PayAt = payAt;
        }

        public final void setPayUserId(String payUserId) {
            PayUserId = payUserId;
        }

        public final void setPayUserName(String payUserName) {
            PayUserName = payUserName;
        }

        public final void setReceiverId(String receiverId) {
            ReceiverId = receiverId;
        }

        public final void setReceivingAt(Long receivingAt) {
            ReceivingAt = receivingAt;
        }

        public final void setRefundAt(Long refundAt) {
            RefundAt = refundAt;
        }

        public final void setRefundReason(String refundReason) {
            RefundReason = refundReason;
        }

        public final void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public final void setSendAt(Long sendAt) {
            SendAt = sendAt;
        }

        public final void setSingleStatus(Integer singleStatus) {
            SingleStatus = singleStatus;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        public final void setStudentSchoolId(String studentSchoolId) {
            StudentSchoolId = studentSchoolId;
        }

        public final void setSubUserId(String subUserId) {
            SubUserId = subUserId;
        }

        public final void setSubUserName(String subUserName) {
            SubUserName = subUserName;
        }

        public final void setTotalCommission(Double totalCommission) {
            TotalCommission = totalCommission;
        }

        public final void setTotalFreight(Double totalFreight) {
            TotalFreight = totalFreight;
        }

        public final void setTotalGoodsMoney(Double totalGoodsMoney) {
            TotalGoodsMoney = totalGoodsMoney;
        }

        public final void setTotalMoney(Double totalMoney) {
            TotalMoney = totalMoney;
        }

        public final void setTradeNo(String tradeNo) {
            TradeNo = tradeNo;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        /**
         * Replaces only WareHouse; Detail and WareHouseMap keep their values, so any link between
         * the three is kept by the caller.
         */
        public final void setWareHouse(List<DetailBean> wareHouse) {
            WareHouse = wareHouse;
        }

        public final void setWareHouseMap(MapBean wareHouseMap) {
            WareHouseMap = wareHouseMap;
        }

        public final void setWareHouseStatus(String wareHouseStatus) {
            WareHouseStatus = wareHouseStatus;
        }

        /**
         * One line item, used in both Detail and WareHouse: goods and SKU ids, quantity, three
         * prices, commission and freight, integer flags, and the WareHouseType string that MapData
         * and ListBean also carry.
         */
        public static final class DetailBean implements Serializable {

            /**
             * Per-line Commission and Freight are stored apart from the order's TotalCommission
             * and TotalFreight; no method sums one into the other.
             */
            private Double Commission = 0d;
            private Double Freight = 0d;
            /**
             * No initializer, so null until set, unlike the other DetailBean fields.
             */
            private List<GoodsAttributeArrBean> GoodsAttributeArr;

            private String GoodsId = "";
            private String SkuId = "";
            private String Image = "";//图片路径
            private Integer Num = 0;//商品数量
            private Double RetailPrice = 0d;//零售价
            private Double WholesalePrice = 0d;//店铺批发价
            private Double VipPrice = 0d;//会员价
            private String GoodsName = "";//商品名称
            /**
             * IsStock and IsComment are Integers, not booleans, so they hold any int value rather
             * than just two states.
             */
            private Integer IsStock = 0;
            private Integer IsComment = 0;
            /**
             * Matched by name with the WareHouseType fields of MapData and ListBean, but nothing
             * here links their values.
             */
            private String WareHouseType = "";
            /**
             * IsDuoOverBuy and IsStuOverBuy repeat same-named fields of MallCarModel.DataBean; the
             * two bean types are unrelated, so copying between them goes field by field.
             */
            private Integer IsDuoOverBuy = 0;
            private Integer IsStuOverBuy = 0;


            public final Double getCommission() {
                return Commission;
            }

            public final Double getFreight() {
                return Freight;
            }

            /**
             * Returns the stored list, not a copy.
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

            public final String getImage() {
                return Image;
            }

            public final Integer getIsComment() {
                return IsComment;
            }

            public final Integer getIsDuoOverBuy() {
                return IsDuoOverBuy;
            }

            public final Integer getIsStock() {
                return IsStock;
            }

            public final Integer getIsStuOverBuy() {
                return IsStuOverBuy;
            }

            public final Integer getNum() {
                return Num;
            }

            public final Double getRetailPrice() {
                return RetailPrice;
            }

            public final String getSkuId() {
                return SkuId;
            }

            public final Double getVipPrice() {
                return VipPrice;
            }

            public final String getWareHouseType() {
                return WareHouseType;
            }

            public final Double getWholesalePrice() {
                return WholesalePrice;
            }

            public final void setCommission(Double commission) {
                Commission = commission;
            }

            public final void setFreight(Double freight) {
                Freight = freight;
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

            public final void setImage(String image) {
                Image = image;
            }

            public final void setIsComment(Integer isComment) {
                IsComment = isComment;
            }

            public final void setIsDuoOverBuy(Integer isDuoOverBuy) {
                IsDuoOverBuy = isDuoOverBuy;
            }

            public final void setIsStock(Integer isStock) {
                IsStock = isStock;
            }

            public final void setIsStuOverBuy(Integer isStuOverBuy) {
                IsStuOverBuy = isStuOverBuy;
            }

            public final void setNum(Integer num) {
                Num = num;
            }

            public final void setRetailPrice(Double retailPrice) {
                RetailPrice = retailPrice;
            }

            public final void setSkuId(String skuId) {
                SkuId = skuId;
            }

            public final void setVipPrice(Double vipPrice) {
                VipPrice = vipPrice;
            }

            public final void setWareHouseType(String wareHouseType) {
                WareHouseType = wareHouseType;
            }

            public final void setWholesalePrice(Double wholesalePrice) {
                WholesalePrice = wholesalePrice;
            }
        }

        /**
         * Both slots share the type MapData, so one routine can handle either.
         */
        public static final class MapBean implements Serializable {
            /**
             * Neither slot has an initializer; getDc and getXc return null until set.
             */
            private MapData dc;
            private MapData xc;


            public final MapData getDc() {
                return dc;
            }

            public final MapData getXc() {
                return xc;
            }

            public final void setDc(MapData dc) {
                this.dc = dc;
            }

            public final void setXc(MapData xc) {
                this.xc = xc;
            }
        }

        /**
         * A group of ListBean rows with its own OrderStatus and WareHouseType, separate from the
         * order-level OrderStatus in DataBean.
         */
        public static final class MapData implements Serializable {

            /**
             * Named List like the type it holds: inside MapData a bare List in an expression
             * resolves to this field, so static members of java.util.List must be written with the
             * full name.
             */
            private List<ListBean> List;
            /**
             * Starts at 0 for a new instance and is not kept in step with DataBean's OrderStatus.
             */
            private Integer OrderStatus = 0;
            private String WareHouseType = "";


            public final List<ListBean> getList() {
                return List;
            }

            public final Integer getOrderStatus() {
                return OrderStatus;
            }

            public final String getWareHouseType() {
                return WareHouseType;
            }

            public final void setList(List<ListBean> list) {
                List = list;
            }

            public final void setOrderStatus(Integer orderStatus) {
                OrderStatus = orderStatus;
            }

            public final void setWareHouseType(String wareHouseType) {
                WareHouseType = wareHouseType;
            }
        }

        /**
         * A slimmer row than DetailBean: identifiers, quantity, name, image and WareHouseType,
         * with no prices. ShopBrandBean and ShopCategoryBean declare their own nested ListBean, so
         * code using several must qualify the name with its enclosing class.
         */
        public static final class ListBean implements Serializable {

            private String GoodsId = "";
            private String SkuId = "";
            /**
             * Starts at 0; setNum(null) makes getNum return null.
             */
            private Integer Num = 0;
            private String WareHouseType = "";
            private String GoodsName = "";
            private String Image = "";


            public final String getGoodsId() {
                return GoodsId;
            }

            public final String getGoodsName() {
                return GoodsName;
            }

            public final String getImage() {
                return Image;
            }

            public final Integer getNum() {
                return Num;
            }

            public final String getSkuId() {
                return SkuId;
            }

            public final String getWareHouseType() {
                return WareHouseType;
            }

            public final void setGoodsId(String goodsId) {
                GoodsId = goodsId;
            }

            public final void setGoodsName(String goodsName) {
                GoodsName = goodsName;
            }

            public final void setImage(String image) {
                Image = image;
            }

            public final void setNum(Integer num) {
                Num = num;
            }

            public final void setSkuId(String skuId) {
                SkuId = skuId;
            }

            public final void setWareHouseType(String wareHouseType) {
                WareHouseType = wareHouseType;
            }
        }
    }
}
