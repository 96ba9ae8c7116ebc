/*
 * A serializable pair of strings, data and type, each read and written through its own getter and
 * setter.
 */
package com.dorlelor.models;

import java.io.Serializable;

public class LoadDataModel implements Serializable {
    private String data;
    private String type;

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
