/*
 * Carries a list of album summaries as the BaseNetModel payload, one DataBean per album with its
 * name, banner, id, master name and two prices.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class MusicAlbumListModel extends BaseNetModel<List<MusicAlbumListModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String album_name;
        private String banner_url;
        private int id;
        private String master_name;
        /**
         * Both prices are Strings, unlike the float prices of MusicAlbumInfoModel, so they must be
         * parsed before any arithmetic and may be null.
         */
        private String price;
        private String vip_price;

        public String getAlbum_name() {
            return album_name;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public int getId() {
            return id;
        }

        public String getMaster_name() {
            return master_name;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }
    }
}
