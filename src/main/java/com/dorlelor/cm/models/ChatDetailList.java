/*
 * Carries a list of chat messages: the envelope's data is a list of DataBean, each with sender,
 * content, time, device and state fields. Besides the response fields, each bean has
 * own_send_status and is_read, which callers can change through their setters to track a message's
 * state. Every accessor copies its field unchanged.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * getData() returns the list in whatever order it was filled; nothing here sorts it by created_at
 * or id.
 */
public class ChatDetailList extends BaseNetModel<List<ChatDetailList.DataBean>> implements Serializable {


    public static class DataBean implements Serializable {

        private int id;
        private String content;
        /**
         * This field and answer_id are ints that read 0 when unset; this class gives their values
         * no meaning.
         */
        private int os;
        private int answer_id;
        private String created_at;
        private int user_id;
        private String app_version;
        private String head_image;
        private int mechanism_id;
        private String ip_address;
        private String user_name;
        // 我发送的消息发送结果
        private int own_send_status;

        private int is_read;

    /**
     * This field and updated_at, is_delete, is_show and content_type still belong to DataBean,
     * even though they are indented one level less than the fields above.
     */
    private String commend;

    private String updated_at;

    private int is_delete;

    private int is_show;

    /**
     * A String, so comparisons need equals; it reads null when it was never set.
     */
    private String content_type;


    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return this.content;
    }
    public void setOs(int os){
        this.os = os;
    }
    public int getOs(){
        return this.os;
    }
    public void setAnswer_id(int answer_id){
        this.answer_id = answer_id;
    }
    public int getAnswer_id(){
        return this.answer_id;
    }
    public void setCreated_at(String created_at){
        this.created_at = created_at;
    }
    public String getCreated_at(){
        return this.created_at;
    }
    public void setUser_id(int user_id){
        this.user_id = user_id;
    }
    public int getUser_id(){
        return this.user_id;
    }
    public void setApp_version(String app_version){
        this.app_version = app_version;
    }
    public String getApp_version(){
        return this.app_version;
    }
    public void setHead_image(String head_image){
        this.head_image = head_image;
    }
    public String getHead_image(){
        return this.head_image;
    }
    public void setMechanism_id(int mechanism_id){
        this.mechanism_id = mechanism_id;
    }
    public int getMechanism_id(){
        return this.mechanism_id;
    }
    public void setIp_address(String ip_address){
        this.ip_address = ip_address;
    }
    public String getIp_address(){
        return this.ip_address;
    }
    public void setUser_name(String user_name){
        this.user_name = user_name;
    }
    public String getUser_name(){
        return this.user_name;
    }

    public String getCommend() {
        return commend;
    }

    public void setCommend(String commend) {
        this.commend = commend;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

        /**
         * own_send_status uses camelCase accessors, unlike the underscore-style names of the other
         * fields, and they read and write the field directly.
         */
        public int getOwnSendStatus() {
            return own_send_status;
        }

        public void setOwnSendStatus(int own_send_status) {
            this.own_send_status = own_send_status;
        }

        /**
         * Reads 0 on a new bean until setIs_read changes it.
         */
        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

    }
}
