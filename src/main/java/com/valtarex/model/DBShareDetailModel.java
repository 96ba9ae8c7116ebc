/*
 * Response model for the details of a shared folder. Its DataBean payload holds the share id,
 * owner, tunnel type, expiry, password, type image, name and the list of shared files, each with a
 * plain getter and setter. Unlike the other models in this package, the defaults are set in a
 * no-argument constructor rather than at the field declarations.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.net_dir.NetDirListItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * 分享文件夹(对应文件)列表详情
 */

public final class DBShareDetailModel extends BaseNetModel<DBShareDetailModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String ShareId;
        private String UserId;
        private Integer TunnelType;// 通道类型
        /**
         * Expiry starts at 0; this class fixes no unit and makes no comparison against the current
         * time.
         */
        private Long ExpireTime;
        private String PassWord;
        private String FileTypeImage;
        private String Name;
        /**
         * The constructor gives this field no default, so it stays null until setFileList is
         * called.
         */
        private List<NetDirListItemModel.DataListBean> FileList;

        /**
         * Sets the strings to empty, TunnelType to 1 and ExpireTime to 0, so a new instance has no
         * null field except FileList.
         */
        public DataBean() {
            ShareId ="";
            UserId="";
            TunnelType = 1;
            ExpireTime = 0L;
            PassWord = "";
            FileTypeImage = "";
            Name = "";
        }
        public final Long getExpireTime() {
            return ExpireTime;
        }

        public final List<NetDirListItemModel.DataListBean> getFileList() {
            return FileList;
        }

        public final String getFileTypeImage() {
            return FileTypeImage;
        }

        public final String getName() {
            return Name;
        }

        public final String getPassWord() {
            return PassWord;
        }

        public final String getShareId() {
            return ShareId;
        }

        public final Integer getTunnelType() {
            return TunnelType;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setExpireTime(Long expireTime) {
            ExpireTime = expireTime;
        }

        public final void setFileList(List<NetDirListItemModel.DataListBean> fileList) {
            FileList = fileList;
        }

        public final void setFileTypeImage(String fileTypeImage) {
            FileTypeImage = fileTypeImage;
        }

        public final void setName(String name) {
            Name = name;
        }

        public final void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public final void setShareId(String shareId) {
            ShareId = shareId;
        }

        public final void setTunnelType(Integer tunnelType) {
            TunnelType = tunnelType;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }
    }
}
