/*
 * Response model for the details of one cloud file. Its DataBean payload holds the id, name, two
 * URLs, owner, type, status, size and timestamps, each with a getter and setter. Strings start
 * empty, FileType and Status start at 1, and FileSize at 0. The int and long fields are
 * primitives, so unlike the strings they can never hold null.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * 文件详情
 */

public final class CloudFileDetailModel extends BaseNetModel<CloudFileDetailModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * The underscore name is kept in its accessors, get_id and set_id.
         */
        private String _id="";
        private String Name="";
        /**
         * Url and FileUrl are separate fields with their own accessors; this class sets no
         * relation between them.
         */
        private String Url="";
        private String UserId="";
        private int FileType=1;
        private int Status=1;
        private String FileTypeImage="";
        private String FileUrl="";
        /**
         * A primitive long that reads 0 when never set; its unit is not fixed here.
         */
        private long FileSize;
        /**
         * Timestamps here are strings, unlike the Long timestamps in AddressInfoModel and
         * CourierBean.
         */
        private String CreateAt="";
        private String UpdateAt="";

        public final String getCreateAt() {
            return CreateAt;
        }

        public final long getFileSize() {
            return FileSize;
        }

        public final int getFileType() {
            return FileType;
        }

        public final String getFileTypeImage() {
            return FileTypeImage;
        }

        public final String getFileUrl() {
            return FileUrl;
        }

        public final String getName() {
            return Name;
        }

        public final int getStatus() {
            return Status;
        }

        public final String getUpdateAt() {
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

        public final void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public final void setFileSize(long fileSize) {
            FileSize = fileSize;
        }

        public final void setFileType(int fileType) {
            FileType = fileType;
        }

        public final void setFileTypeImage(String fileTypeImage) {
            FileTypeImage = fileTypeImage;
        }

        public final void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final void setStatus(int status) {
            Status = status;
        }

        public final void setUpdateAt(String updateAt) {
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
