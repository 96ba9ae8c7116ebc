/*
 * Bundles a group id and type, a MsgChatItemModel, a path, width and height, a cover string, a
 * boxed duration, an offline flag and a progress value, and can be written through Java
 * serialization. The nine-argument constructor fills every field except progress through the
 * setters, so progress starts at 0 under either constructor.
 */
package com.melnodex.model_message.models;

import com.telrano.module_im.models.MsgChatItemModel;

import java.io.Serializable;

public class UpIMModel implements Serializable {
    /**
     * Fields have package access, so classes in this package can read or change them without going
     * through the setters.
     */
    String groupId;
    int groupType;
    /**
     * Serializing an UpIMModel also serializes mcim, so it succeeds only if mcim is null or
     * MsgChatItemModel and its contents are serializable.
     */
    MsgChatItemModel mcim;
    String upLoadPath;
    /**
     * Primitive doubles, so they hold 0.0 after the no-argument constructor.
     */
    double width, height;
    String cover;
    /**
     * Boxed Long: null after the no-argument constructor, so unboxing the result of getDurtion
     * needs a null check.
     */
    Long durtion;
    boolean isOfflin;
    int progress;

    public UpIMModel() {

    }

    public UpIMModel(String groupId, int groupType, MsgChatItemModel mcim, String upLoadPath, double width, double height, String cover, Long durtion, boolean isOfflin) {
        setGroupId(groupId);
        setGroupType(groupType);
        setMcim(mcim);
        setUpLoadPath(upLoadPath);
        setWidth(width);
        setHeight(height);
        setCover(cover);
        setDurtion(durtion);
        setOfflin(isOfflin);
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getDurtion() {
        return durtion;
    }

    public void setDurtion(Long durtion) {
        this.durtion = durtion;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public MsgChatItemModel getMcim() {
        return mcim;
    }

    public void setMcim(MsgChatItemModel mcim) {
        this.mcim = mcim;
    }

    public String getUpLoadPath() {
        return upLoadPath;
    }

    public void setUpLoadPath(String upLoadPath) {
        this.upLoadPath = upLoadPath;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public boolean isOfflin() {
        return isOfflin;
    }

    public void setOfflin(boolean offlin) {
        isOfflin = offlin;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Leaves out progress and prints mcim through its own toString, so a null mcim appears as the
     * text null.
     */
    @Override
    public String toString() {
        return "UpIMModel{" +
                "groupId='" + groupId + '\'' +
                ", groupType=" + groupType +
                ", mcim=" + mcim +
                ", upLoadPath='" + upLoadPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", cover='" + cover + '\'' +
                ", durtion=" + durtion +
                ", isOfflin=" + isOfflin +
                '}';
    }
}
