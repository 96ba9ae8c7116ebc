/*
 * Response model for a coupon list. The BaseNetModel payload is a List of DataBean, one entry per
 * coupon, rather than a single object. Each DataBean is a serializable record of the coupon's
 * school, source, buyer, payment and use state, with a getter and setter per field and no other
 * logic. Every field starts at an empty string or zero, so a new entry holds no nulls until a
 * setter stores one.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */

public final class CouponListModel extends BaseNetModel<List<CouponListModel.DataBean>> implements Serializable {
    /**
     * One coupon entry; each field maps one to one onto a getter and a setter.
     */
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String SchoolId = "";
        private String SchoolName = "";
        private String SchoolPhone = "";
        private String MechanismId = "";
        /**
         * Both amounts are Long with no unit set here. RealMoney and CouponsMoney are independent
         * fields, and this class never derives one from the other.
         */
        private Long RealMoney = 0L;//实际支付金额
        private Long CouponsMoney = 0L;//优惠券面额
        /**
         * SourceType, SourceId and SourceName are free strings, and this class does not check that
         * they agree.
         */
        private String SourceType = "";//来源类型
        private String SourceId = "";
        private String SourceName = "";
        private String UserId = "";
        private String Os = "";
        private String Phone = "";
        private String AppId = "";
        /**
         * PayType, PayStatus and UseStatus are codes starting at 0 whose meanings are not defined
         * in this class. Because they are boxed Integer, a setter can store null, so unboxing them
         * needs a check.
         */
        private Integer PayType = 0;//支付类型
        private Integer PayStatus = 0;//支付状态
        private Integer UseStatus = 0;//使用状态
        private String SellerId = "";
        private String TradeNo = "";
        /**
         * PayTime and UseTime are Long values starting at 0, and PayDate holds a separate string.
         * Setting one does not update the other.
         */
        private Long PayTime = 0L;//支付时间
        private Long UseTime = 0L;
        private String PayDate = "";

        /**
         * Getters return the stored object directly, and setters store the argument as given,
         * including null.
         */
        public final String getAppId() {
            return AppId;
        }

        public final Long getCouponsMoney() {
            return CouponsMoney;
        }

        public final String getId() {
            return Id;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final String getOs() {
            return Os;
        }

        public final String getPayDate() {
            return PayDate;
        }

        public final Integer getPayStatus() {
            return PayStatus;
        }

        public final Long getPayTime() {
            return PayTime;
        }

        public final Integer getPayType() {
            return PayType;
        }

        public final String getPhone() {
            return Phone;
        }

        public final Long getRealMoney() {
            return RealMoney;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        public final String getSchoolPhone() {
            return SchoolPhone;
        }

        public final String getSellerId() {
            return SellerId;
        }

        public final String getSourceId() {
            return SourceId;
        }

        public final String getSourceName() {
            return SourceName;
        }

        public final String getSourceType() {
            return SourceType;
        }

        public final String getTradeNo() {
            return TradeNo;
        }

        public final Integer getUseStatus() {
            return UseStatus;
        }

        public final Long getUseTime() {
            return UseTime;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setAppId(String appId) {
            AppId = appId;
        }

        public final void setCouponsMoney(Long couponsMoney) {
            CouponsMoney = couponsMoney;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setMechanismId(String mechanismId) {
            MechanismId = mechanismId;
        }

        public final void setOs(String os) {
            Os = os;
        }

        public final void setPayDate(String payDate) {
            PayDate = payDate;
        }

        public final void setPayStatus(Integer payStatus) {
            PayStatus = payStatus;
        }

        public final void setPayTime(Long payTime) {
            PayTime = payTime;
        }

        public final void setPayType(Integer payType) {
            PayType = payType;
        }

        public final void setPhone(String phone) {
            Phone = phone;
        }

        public final void setRealMoney(Long realMoney) {
            RealMoney = realMoney;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final void setSchoolName(String schoolName) {
            SchoolName = schoolName;
        }

        public final void setSchoolPhone(String schoolPhone) {
            SchoolPhone = schoolPhone;
        }

        public final void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public final void setSourceId(String sourceId) {
            SourceId = sourceId;
        }

        public final void setSourceName(String sourceName) {
            SourceName = sourceName;
        }

        public final void setSourceType(String sourceType) {
            SourceType = sourceType;
        }

        public final void setTradeNo(String tradeNo) {
            TradeNo = tradeNo;
        }

        public final void setUseStatus(Integer useStatus) {
            UseStatus = useStatus;
        }

        public final void setUseTime(Long useTime) {
            UseTime = useTime;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }
    }
}
