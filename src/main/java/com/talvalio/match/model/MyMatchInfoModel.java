package com.talvalio.match.model;

import java.io.Serializable;

/**
 * One player's entry in a match (read by Gson): number, name, picture, likes, match type and the
 * entry video.
 */
public class MyMatchInfoModel implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img_url;
        private int good_count;
        private int type_id;
        private String video_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getGood_count() {
            return good_count;
        }

        public int getType_id() {
            return type_id;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
