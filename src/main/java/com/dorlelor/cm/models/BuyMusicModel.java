/*
 * Carries the response for one music item: the envelope's data is a DataBean with ids, a name, a
 * sort number, a purchase flag, cover, share and trial URL strings, and a nested UrlBean holding
 * two more URL strings. Every class here is a plain holder whose getters and setters pass values
 * through unchanged.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class BuyMusicModel extends BaseNetModel<BuyMusicModel.DataBean> implements Serializable {


    public static class DataBean implements Serializable {

        private int album_id;
        private int id;
        /**
         * An int rather than a boolean; it reads 0 when unset, so an absent value cannot be told
         * apart from an explicit 0.
         */
        private int isBuy;
        private String name;
        private int sort;
        /**
         * A nested object, so getUrl() returns null when it was never set; check it before reading
         * origin or accompaniment.
         */
        private UrlBean url;
        private String cover_url;
        private String shared_url;
        private String trial_url;

        public int getAlbum_id() {
            return album_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public String getName() {
            return name;
        }

        public String getShared_url() {
            return shared_url;
        }

        public int getSort() {
            return sort;
        }

        public String getTrial_url() {
            return trial_url;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setAlbum_id(int album_id) {
            this.album_id = album_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTrial_url(String trial_url) {
            this.trial_url = trial_url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        /**
         * Static nested holder of two strings; it is Serializable so the enclosing bean can be
         * serialized as a whole.
         */
        public static class UrlBean implements Serializable {

            private String origin;
            private String accompaniment;

            public String getAccompaniment() {
                return accompaniment;
            }

            public String getOrigin() {
                return origin;
            }

            public void setAccompaniment(String accompaniment) {
                this.accompaniment = accompaniment;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }
        }
    }
}
