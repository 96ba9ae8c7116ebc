/*
 * Wraps the room's gift list as a list payload of the shared network model; each DataBean exposes
 * only getters, so nothing in this class changes a gift once it is built.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The room's gift list. A gift with zip packages has a frame animation; h_ and v_android_config
 * place it in landscape and portrait.
 */
public class ZgTcNewGiftListBean extends BaseNetModel<List<ZgTcNewGiftListBean.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private int price;
        private String thumbimg;
        /**
         * Landscape and portrait each have their own zip and config pair, so the h_ fields go
         * together and the v_ fields go together; unfilled ones read null.
         */
        private String h_zip;
        private String v_zip;
        private String h_android_config;
        private String v_android_config;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getThumbimg() {
            return thumbimg;
        }

        public String getH_zip() {
            return h_zip;
        }

        public String getV_zip() {
            return v_zip;
        }

        public String getH_android_config() {
            return h_android_config;
        }

        public String getV_android_config() {
            return v_android_config;
        }
    }
}
