/*
 * Holds one album's details and its track list as the payload of BaseNetModel: DataBean pairs an
 * AlbumInfoBean with a list of MusicBean entries. All three types have only getters, so each value
 * is whatever was filled in when the object was built, or Java's default (null, 0, 0f) when a
 * field was never set. Each nested bean implements Serializable because Java serialization of the
 * outer model reaches every object its fields hold.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class MusicAlbumInfoModel extends BaseNetModel<MusicAlbumInfoModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * Both fields stay null when absent, so callers must check them before reading the album
         * or iterating the tracks.
         */
        private MusicAlbumInfoModel.DataBean.AlbumInfoBean albumInfo;
        private List<MusicAlbumInfoModel.DataBean.MusicBean> music;

        public MusicAlbumInfoModel.DataBean.AlbumInfoBean getAlbumInfo() {
            return albumInfo;
        }

        public List<MusicAlbumInfoModel.DataBean.MusicBean> getMusic() {
            return music;
        }

        public static class AlbumInfoBean implements Serializable {
            private String album_name;
            private String category_name;
            private String cover_url;
            private String description;
            /**
             * discount, price and vip_price are floats here, while MusicAlbumListModel keeps its
             * prices as Strings.
             */
            private float discount;
            /**
             * is_buy_album and is_buy_music are plain ints, kept as sent, and read 0 when unset.
             */
            private int is_buy_album;
            private int is_buy_music;
            private String master_name;
            private int music_count;
            private float price;
            private String shared_url;
            private float vip_price;

            public String getAlbum_name() {
                return album_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getDescription() {
                return description;
            }

            public float getDiscount() {
                return discount;
            }

            public int getIs_buy_album() {
                return is_buy_album;
            }

            public int getIs_buy_music() {
                return is_buy_music;
            }

            public String getMaster_name() {
                return master_name;
            }

            public int getMusic_count() {
                return music_count;
            }

            public float getPrice() {
                return price;
            }

            public String getShared_url() {
                return shared_url;
            }

            public float getVip_price() {
                return vip_price;
            }
        }

        /**
         * Each track is reduced to an int id and a name; an unset id reads as 0 and an unset name
         * as null.
         */
        public static class MusicBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
