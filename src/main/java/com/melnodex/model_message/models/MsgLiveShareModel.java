/*
 * Holds seven fields as plain data, each read and written by a public final getter and setter with
 * no checks or copies. The String fields start empty and type starts at 0. The class implements
 * Serializable, so instances can pass through Java serialization.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

public final class MsgLiveShareModel implements Serializable {
    private String liveId="";
    private String title="";
    private String desc="";
    /**
     * Boxed Integer: setType(null) is stored, and unboxing getType() into an int then throws
     * NullPointerException.
     */
    private Integer type=0;
    private String icon="";
    private String cpId="";
    private String liveCover="";

    public final String getLiveId() {
        return this.liveId;
    }

    public final void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getCpId() {
        return this.cpId;
    }

    public final void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public final String getLiveCover() {
        return this.liveCover;
    }

    public final void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }
}
