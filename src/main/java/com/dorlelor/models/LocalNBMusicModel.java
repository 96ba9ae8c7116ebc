/*
 * A serializable holder of seven string fields about one local item: ap_path and origin_path, plus
 * json_author, json_category, json_data, json_load_status and json_name. Every field has a setter,
 * and all but json_name also have a getter.
 */
package com.dorlelor.models;

import java.io.Serializable;

public class LocalNBMusicModel implements Serializable {
    /**
     * ap_path and origin_path are stored side by side, and nothing here derives one from the
     * other.
     */
    private String ap_path;
    private String json_author;
    private String json_category;
    private String json_data;
    private String json_load_status;
    private String origin_path;
    private String json_name;

    public String getAp_path() {
        return ap_path;
    }

    public String getJson_author() {
        return json_author;
    }

    public String getJson_category() {
        return json_category;
    }

    public String getJson_data() {
        return json_data;
    }

    public String getJson_load_status() {
        return json_load_status;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public void setAp_path(String ap_path) {
        this.ap_path = ap_path;
    }

    public void setJson_author(String json_author) {
        this.json_author = json_author;
    }

    public void setJson_category(String json_category) {
        this.json_category = json_category;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public void setJson_load_status(String json_load_status) {
        this.json_load_status = json_load_status;
    }

    public void setJson_name(String json_name) {
        this.json_name = json_name;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }
}
