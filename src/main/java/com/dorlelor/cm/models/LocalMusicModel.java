/*
 * Holds nine String fields about one local item; it implements Serializable but does not extend
 * BaseNetModel, and toString prints every field. Six fields are declared at the top and the other
 * three after the accessors; declaration order has no effect on how they are read or written.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;


public class LocalMusicModel implements Serializable {

   private String json_name;
   private String json_data;
   private String json_booId;
   private String json_mid;
   private String json_user;
   /**
    * json_load_status and json_update_status are Strings, so any text is accepted; nothing here
    * limits them to a fixed set of values.
    */
   private String json_load_status;

    /**
     * Accessors are grouped in name order rather than declaration order; each returns or replaces
     * its field directly with no checks.
     */
    public String getAudio_path() {
        return audio_path;
    }

    public String getJson_booId() {
        return json_booId;
    }

    public String getJson_data() {
        return json_data;
    }

    public String getJson_load_status() {
        return json_load_status;
    }

    public String getJson_mid() {
        return json_mid;
    }

    public String getJson_name() {
        return json_name;
    }

    public String getJson_tag() {
        return json_tag;
    }

    public String getJson_update_status() {
        return json_update_status;
    }

    public String getJson_user() {
        return json_user;
    }

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public void setJson_booId(String json_booId) {
        this.json_booId = json_booId;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public void setJson_load_status(String json_load_status) {
        this.json_load_status = json_load_status;
    }

    public void setJson_mid(String json_mid) {
        this.json_mid = json_mid;
    }

    public void setJson_name(String json_name) {
        this.json_name = json_name;
    }

    public void setJson_tag(String json_tag) {
        this.json_tag = json_tag;
    }

    public void setJson_update_status(String json_update_status) {
        this.json_update_status = json_update_status;
    }

    public void setJson_user(String json_user) {
        this.json_user = json_user;
    }

   private String audio_path;

   private String json_update_status;

    private String json_tag;

    /**
     * Lists all nine fields, each wrapped in quotes; an unset field prints as 'null', as in
     * json_name='null', and quote characters inside a value are not escaped.
     */
    @Override
    public String toString() {
        return "LocalMusicModel{" +
                "json_name='" + json_name + '\'' +
                ", json_data='" + json_data + '\'' +
                ", json_booId='" + json_booId + '\'' +
                ", json_mid='" + json_mid + '\'' +
                ", json_user='" + json_user + '\'' +
                ", json_load_status='" + json_load_status + '\'' +
                ", audio_path='" + audio_path + '\'' +
                ", json_update_status='" + json_update_status + '\'' +
                ", json_tag='" + json_tag + '\'' +
                '}';
    }
}
