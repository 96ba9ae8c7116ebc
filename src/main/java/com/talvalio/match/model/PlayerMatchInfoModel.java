package com.talvalio.match.model;

import java.io.Serializable;

/**
 * The players of a match (read by Gson): each with its number, name, picture, likes and user.
 */
public class PlayerMatchInfoModel implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img_url;
        private int good_count;
        private String user_id;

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

        public String getUser_id() {
            return user_id;
        }
    }
}
