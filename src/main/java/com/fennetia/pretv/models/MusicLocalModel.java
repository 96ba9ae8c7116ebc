/*
 * A plain serializable record of seven fields (a url, a name, three ids, a local path and an int
 * type), with a getter and setter for each and a toString that prints them all; it does no
 * checking or conversion of its own.
 */
package com.fennetia.pretv.models;

import java.io.Serializable;

public class MusicLocalModel implements Serializable {
    private String url;
    private String name;
    private String id;
    private String resource_id;
    private String audio_id;
    private String localPath;
    /**
     * Starts at 0, and the string fields start at null, until their setters run.
     */
    private int type;

    public String getAudio_id() {
        return audio_id;
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public String getResource_id() {
        return resource_id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Null fields print as the word null; string fields are wrapped in single quotes, and type
        // is printed unquoted.
        return "MusicLocalModel{" +
                "url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", resource_id='" + resource_id + '\'' +
                ", audio_id='" + audio_id + '\'' +
                ", localPath='" + localPath + '\'' +
                ", type=" + type +
                '}';
    }
}
