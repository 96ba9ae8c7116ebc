/*
 * Generic Serializable wrapper that pairs an interface's error message with its typed content. It
 * stores both fields side by side without deciding which one is set, and toString prints both.
 */
package com.zalrabex.bl.models;

import java.io.Serializable;

/**
 * 正常接口返回包含 错误信息，控制实体
 * @param <T> 接口返回需要的实体
 */
public class ContentMsgModel<T>  implements Serializable {
    private String errorMsg;//接口返回错误信息
    /**
     * Java serialization of this object throws NotSerializableException when the runtime content
     * object is not Serializable.
     */
    private T contentMsg;//内容

    public T getContentMsg() {
        return contentMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setContentMsg(T contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ContentMsgModel{" +
                "errorMsg='" + errorMsg + '\'' +
                ", contentMsg=" + contentMsg +
                '}';
    }
}
