/*
 * Describes a list-shaped payload for BaseNetModel: each entry is a DataBean of plain fields with
 * getters and setters, and nothing here validates, converts or derives a value.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 曲谱列表
 */
public final class SectionListBean extends BaseNetModel<List<SectionListBean.DataBean>> implements Serializable {
    /**
     * One entry. Every field starts with a non-null default, so a fresh instance never returns
     * null from a getter until a setter stores null. All field types are Serializable, so whole
     * entries can be written with Java serialization.
     */
    public static final class DataBean implements Serializable {

        /**
         * _id keeps its underscore in get_id/set_id. The other fields differ from their accessor
         * names only in the capital initial.
         */
        private String _id = "";
        private String UserId = "";
        private String Content = "";
        private String Url = "";
        /**
         * Group defaults to 2, Level to 1 and Speed to 60. Values are stored as given and never
         * checked against a range.
         */
        private Integer Group = 2;

        private Integer Level = 1;

        private String Label = "";

        private Integer Speed = 60;

        /**
         * IsPreset starts at 0 and Status at 1. Both are plain Integer values, with no enumeration
         * behind them in this class.
         */
        private Integer IsPreset = 0;

        private Integer Status = 1;

        private Long CreateAt = 0L;

        private Long UpdateAt = 0L;

        private Integer Style = 0;

        public final String getContent() {
            return Content;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        /**
         * Getters return the boxed field. Unboxing to int throws NullPointerException if a setter
         * stored null.
         */
        public final Integer getGroup() {
            return Group;
        }

        public final Integer getIsPreset() {
            return IsPreset;
        }

        public final String getLabel() {
            return Label;
        }

        public final Integer getLevel() {
            return Level;
        }

        public final Integer getSpeed() {
            return Speed;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final Integer getStyle() {
            return Style;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final String getUrl() {
            return Url;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String get_id() {
            return _id;
        }


        public final void setContent(String content) {
            Content = content;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final void setGroup(Integer group) {
            Group = group;
        }

        public final void setIsPreset(Integer isPreset) {
            IsPreset = isPreset;
        }

        public final void setLabel(String label) {
            Label = label;
        }

        public final void setLevel(Integer level) {
            Level = level;
        }

        public final void setSpeed(Integer speed) {
            Speed = speed;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        public final void setStyle(Integer style) {
            Style = style;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        public final void setUrl(String url) {
            Url = url;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }

        public final void set_id(String id) {
            _id = id;
        }
    }
}
