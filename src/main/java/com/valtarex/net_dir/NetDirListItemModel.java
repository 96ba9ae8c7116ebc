/*
 * Serializable response model for a directory listing. The outer class binds BaseNetModel to
 * DataBean, which carries list-level counts, a permission flag, an image URL and the entries. Each
 * entry is a DataListBean holding server fields plus per-item selection and progress state. The
 * nested beans are plain getter and setter holders with no validation, so any value set is stored
 * as given.
 */
package com.valtarex.net_dir;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetDirListItemModel extends BaseNetModel<NetDirListItemModel.DataBean>
        implements Serializable {

    /**
     * Payload of one listing; getters return exactly what was deserialized or set, and the numeric
     * fields default to 0.
     */
    public static class DataBean implements Serializable {
        long CountNum;
        long TakeUpNum;
        int IsPermissions;
        String ImageUrl;
        /**
         * Starts as an empty ArrayList, so getList() is non-null until setList stores something
         * else. The field name List shadows the java.util.List type inside this class, which is
         * why the accessors below spell out java.util.List.
         */
        List<DataListBean> List = new ArrayList<>();

        public long getCountNum() {
            return CountNum;
        }

        public void setCountNum(long countNum) {
            CountNum = countNum;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public int getIsPermissions() {
            return IsPermissions;
        }

        public void setIsPermissions(int isPermissions) {
            IsPermissions = isPermissions;
        }

        public java.util.List<DataListBean> getList() {
            return List;
        }

        /**
         * Keeps the caller's list by reference, so later changes to it show through getList().
         */
        public void setList(java.util.List<DataListBean> list) {
            List = list;
        }

        public long getTakeUpNum() {
            return TakeUpNum;
        }

        public void setTakeUpNum(long takeUpNum) {
            TakeUpNum = takeUpNum;
        }

        /**
         * Prints the entry list first, then the scalar fields, for logging.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "List=" + List +
                    ", CountNum=" + CountNum +
                    ", TakeUpNum=" + TakeUpNum +
                    ", IsPermissions=" + IsPermissions +
                    ", ImageUrl='" + ImageUrl + '\'' +
                    '}';
        }
    }

    /**
     * One entry of the listing; every String field starts as "" and every number as 0, so an entry
     * built without data returns empty values rather than null.
     */
    public static class DataListBean implements Serializable {
        String CreateAt = "";

        public String getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        /**
         * Status, FileType and IsDir are stored as raw ints; this class gives their codes no
         * meaning.
         */
        String Name = "";
        int Status = 0;
        int FileType = 0;
        long FileSize = 0;
        String UpdateAt = "";
        String Url = "";
        String UserId = "";
        String _id = "";
        /**
         * isSelected, curProgress and loadStatus are not transient, so Java serialization carries
         * them along with the server fields.
         */
        boolean isSelected = false;
        String Pid = "";
        int IsDir = 0;
        int curProgress = 0;

        int loadStatus = 0;

        public int getLoadStatus() {
            return loadStatus;
        }

        public void setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
        }

        public int getCurProgress() {
            return curProgress;
        }

        public void setCurProgress(int curProgress) {
            this.curProgress = curProgress;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public int getIsDir() {
            return IsDir;
        }

        public void setIsDir(int isDir) {
            IsDir = isDir;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public long getFileSize() {
            return FileSize;
        }

        public void setFileSize(long fileSize) {
            FileSize = fileSize;
        }

        public int getFileType() {
            return FileType;
        }

        public void setFileType(int fileType) {
            FileType = fileType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getUpdateAt() {
            return UpdateAt;
        }

        public void setUpdateAt(String updateAt) {
            UpdateAt = updateAt;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Lists every field in declaration order, including the selection and progress state.
         */
        @Override
        public String toString() {
            return "DataListBean{" +
                    "CreateAt='" + CreateAt + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Status=" + Status +
                    ", FileType=" + FileType +
                    ", FileSize=" + FileSize +
                    ", UpdateAt='" + UpdateAt + '\'' +
                    ", Url='" + Url + '\'' +
                    ", UserId='" + UserId + '\'' +
                    ", _id='" + _id + '\'' +
                    ", isSelected=" + isSelected +
                    ", Pid='" + Pid + '\'' +
                    ", IsDir=" + IsDir +
                    ", curProgress=" + curProgress +
                    ", loadStatus=" + loadStatus +
                    '}';
        }
    }
}
