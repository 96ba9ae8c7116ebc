/*
 * Holds one flat configuration record whose fields are mostly strings named as protocols or URLs.
 * It also carries two text flags, a location update interval and a nested AndroidVersionBean. The
 * outer class fixes BaseNetModel's type argument to DataBean, and DataBean is a plain holder whose
 * getters return stored values and whose setters overwrite them without checks. Field names mix
 * capitalized and lower-camel forms, but every accessor capitalizes the first letter after get or
 * set, so names that differ only by a prefix always address different fields.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class WebConfigModel extends BaseNetModel<WebConfigModel.DataBean> implements Serializable {
    /**
     * DataBean is Serializable, so any non-null androidVersion must also be of a serializable
     * class, or serializing throws NotSerializableException. With no serialVersionUID declared,
     * the JVM derives one from the class shape, so adding or removing a field breaks reading back
     * earlier serialized copies.
     */
    public static final class DataBean implements Serializable {

        /**
         * The Cp-prefixed group is read only through its own accessors. For example,
         * getCpAgreementProtocol returns this field and never agreementProtocol, even when one of
         * them is empty.
         */
        private String CpAgreementProtocol = "";
        private String CpCoinProtocol = "";
        private String CpCtServiceProtocol = "";
        private String CpPrivacyProtocol = "";
        private String CpServiceProtocol = "";
        private String CpTiXianProtocol = "";
        private String CpUploadVideoProtocol = "";
        private String CpUserPayProtocol = "";
        private String CpVipCzProtocol = "";
        private String CpVipProtocol = "";
        /**
         * Distinct from CpAgreementProtocol; setting one leaves the other at its current value.
         */
        private String agreementProtocol = "";
        private String applyUrl = "";
        private String coursewareUrl = "";
        /**
         * The underscore carries into the accessor names getCourseware_package and
         * setCourseware_package, which differ from the coursewareUrl pair.
         */
        private String courseware_package = "";
        private String homeworkUrl = "";
        private String invitedUrl = "";
        /**
         * The oblaVik fields are separate from privacyProtocol, serviceProtocol and the others.
         * Nothing here fills one from another.
         */
        private String oblaVikPrivacyProtocol = "";
        private String oblaVikServiceProtocol = "";
        private String oblaVikUploadVideoProtocol = "";
        private String oblaVikUserPayProtocol = "";
        private String oblaVikVipProtocol = "";
        /**
         * One of several separate privacy strings, alongside privacyProtocol, CpPrivacyProtocol
         * and oblaVikPrivacyProtocol; each returns only what its own setter stored.
         */
        private String childrenPrivacyProtocol = "";
        private String schoolUrl = "";
        private String privacyProtocol = "";
        private String serviceProtocol = "";
        private String uploadVideoProtocol = "";
        private String userPayProtocol = "";
        private String withdrawalProtocol = "";
        /**
         * The only numeric field; it starts at 86400 and keeps that value until
         * setLocationUpdateTime replaces it.
         */
        private Integer locationUpdateTime = 86400;
        /**
         * IsCos and IsVipScore are Strings, not Booleans, so any check must compare text; nothing
         * here parses them.
         */
        private String IsCos = "";
        private String IsVipScore = "";
        private String ContactUs = "";

        /**
         * Has no initializer, so it stays null until setAndroidVersion runs; check it before
         * reading nested fields.
         */
        private AndroidVersionBean androidVersion;

        public final String getAgreementProtocol() {
            return agreementProtocol;
        }

        public final AndroidVersionBean getAndroidVersion() {
            return androidVersion;
        }

        public final String getApplyUrl() {
            return applyUrl;
        }

        public final String getChildrenPrivacyProtocol() {
            return childrenPrivacyProtocol;
        }

        public final String getContactUs() {
            return ContactUs;
        }

        public final String getCoursewareUrl() {
            return coursewareUrl;
        }

        public final String getCourseware_package() {
            return courseware_package;
        }

        public final String getCpAgreementProtocol() {
            return CpAgreementProtocol;
        }

        public final String getCpCoinProtocol() {
            return CpCoinProtocol;
        }

        public final String getCpCtServiceProtocol() {
            return CpCtServiceProtocol;
        }

        public final String getCpPrivacyProtocol() {
            return CpPrivacyProtocol;
        }

        public final String getCpServiceProtocol() {
            return CpServiceProtocol;
        }

        public final String getCpTiXianProtocol() {
            return CpTiXianProtocol;
        }

        public final String getCpUploadVideoProtocol() {
            return CpUploadVideoProtocol;
        }

        public final String getCpUserPayProtocol() {
            return CpUserPayProtocol;
        }

        public final String getCpVipCzProtocol() {
            return CpVipCzProtocol;
        }

        public final String getCpVipProtocol() {
            return CpVipProtocol;
        }

        public final String getHomeworkUrl() {
            return homeworkUrl;
        }

        public final String getInvitedUrl() {
            return invitedUrl;
        }

        public final String getIsCos() {
            return IsCos;
        }

        public final String getIsVipScore() {
            return IsVipScore;
        }

        /**
         * Returns the boxed value, which is null if null was stored; unboxing that to int throws
         * NullPointerException.
         */
        public final Integer getLocationUpdateTime() {
            return locationUpdateTime;
        }

        public final String getOblaVikPrivacyProtocol() {
            return oblaVikPrivacyProtocol;
        }

        public final String getOblaVikServiceProtocol() {
            return oblaVikServiceProtocol;
        }

        public final String getOblaVikUploadVideoProtocol() {
            return oblaVikUploadVideoProtocol;
        }

        public final String getOblaVikUserPayProtocol() {
            return oblaVikUserPayProtocol;
        }

        public final String getOblaVikVipProtocol() {
            return oblaVikVipProtocol;
        }

        public final String getPrivacyProtocol() {
            return privacyProtocol;
        }

        public final String getSchoolUrl() {
            return schoolUrl;
        }

        public final String getServiceProtocol() {
            return serviceProtocol;
        }

        public final String getUploadVideoProtocol() {
            return uploadVideoProtocol;
        }

        public final String getUserPayProtocol() {
            return userPayProtocol;
        }

        public final String getWithdrawalProtocol() {
            return withdrawalProtocol;
        }

        public final void setAgreementProtocol(String x) {
            this.agreementProtocol = x;
        }

        /**
         * Keeps the given reference, so later changes to that object by its holder show through
         * getAndroidVersion.
         */
        public final void setAndroidVersion(AndroidVersionBean x) {
            this.androidVersion = x;
        }

        public final void setApplyUrl(String x) {
            this.applyUrl = x;
        }

        public final void setChildrenPrivacyProtocol(String x) {
            this.childrenPrivacyProtocol = x;
        }

        public final void setContactUs(String x) {
            this.ContactUs = x;
        }

        public final void setCoursewareUrl(String x) {
            this.coursewareUrl = x;
        }

        public final void setCourseware_package(String x) {
            this.courseware_package = x;
        }

        public final void setCpAgreementProtocol(String x) {
            this.CpAgreementProtocol = x;
        }

        public final void setCpCoinProtocol(String x) {
            this.CpCoinProtocol = x;
        }

        public final void setCpCtServiceProtocol(String x) {
            this.CpCtServiceProtocol = x;
        }

        public final void setCpPrivacyProtocol(String x) {
            this.CpPrivacyProtocol = x;
        }

        public final void setCpServiceProtocol(String x) {
            this.CpServiceProtocol = x;
        }

        public final void setCpTiXianProtocol(String x) {
            this.CpTiXianProtocol = x;
        }

        public final void setCpUploadVideoProtocol(String x) {
            this.CpUploadVideoProtocol = x;
        }

        public final void setCpUserPayProtocol(String x) {
            this.CpUserPayProtocol = x;
        }

        public final void setCpVipCzProtocol(String x) {
            this.CpVipCzProtocol = x;
        }

        public final void setCpVipProtocol(String x) {
            this.CpVipProtocol = x;
        }

        public final void setHomeworkUrl(String x) {
            this.homeworkUrl = x;
        }

        public final void setInvitedUrl(String x) {
            this.invitedUrl = x;
        }

        public final void setIsCos(String x) {
            this.IsCos = x;
        }

        public final void setIsVipScore(String x) {
            this.IsVipScore = x;
        }

        /**
         * Accepts any Integer, including zero, negatives or null, because no range check is made.
         */
        public final void setLocationUpdateTime(Integer x) {
            this.locationUpdateTime = x;
        }

        public final void setOblaVikPrivacyProtocol(String x) {
            this.oblaVikPrivacyProtocol = x;
        }

        public final void setOblaVikServiceProtocol(String x) {
            this.oblaVikServiceProtocol = x;
        }

        public final void setOblaVikUploadVideoProtocol(String x) {
            this.oblaVikUploadVideoProtocol = x;
        }

        public final void setOblaVikUserPayProtocol(String x) {
            this.oblaVikUserPayProtocol = x;
        }

        public final void setOblaVikVipProtocol(String x) {
            this.oblaVikVipProtocol = x;
        }

        public final void setPrivacyProtocol(String x) {
            this.privacyProtocol = x;
        }

        public final void setSchoolUrl(String x) {
            this.schoolUrl = x;
        }

        public final void setServiceProtocol(String x) {
            this.serviceProtocol = x;
        }

        public final void setUploadVideoProtocol(String x) {
            this.uploadVideoProtocol = x;
        }

        public final void setUserPayProtocol(String x) {
            this.userPayProtocol = x;
        }

        /**
         * Like every setter here, it stores the argument as given, and null replaces the
         * empty-string default.
         */
        public final void setWithdrawalProtocol(String x) {
            this.withdrawalProtocol = x;
        }
    }
}
