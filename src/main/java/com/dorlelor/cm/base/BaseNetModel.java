/*
 * Generic response envelope holding a status number, a message, a token and a typed payload; each
 * model class below fixes T to its own DataBean or to a list of them. The status is stored twice,
 * as code and ret, and the accessors make both names read the same value.
 */
package com.dorlelor.cm.base;

import android.util.Log;

import java.io.Serializable;

public class BaseNetModel<T> implements Serializable {
    private int code;
    private int ret;
    /**
     * 请求结果数据描述
     */
    private String message;
    /**
     * 返回数据的主体数据
     */
    private T data;
    private String token;

    /**
     * Falls back to ret when code is 0, so a response that filled only ret (for example ret=200,
     * code=0) still reports 200 here; getRet mirrors this.
     */
    public int getCode() {
        return code == 0 ? ret : code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret == 0 ? code : ret;
    }

    public String getToken() {
        return token;
    }

    /**
     * Writes both fields and logs the value, so after either setter code and ret hold the same
     * number.
     */
    public void setCode(int ret) {
        this.ret = ret;
        this.code = ret;
        Log.i("tag", "code 被设置了一次"+ret);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
        this.code = ret;
        Log.i("tag", "ret 被设置了一次"+ret);
    }

    public void setToken(String token) {
        this.token = token;
    }



    @Override
    public String toString() {
        return "BaseNetModel{" +
                "ret=" + ret +
                ",code=" + code +
                "新ret="+getRet()+
                ",新code="+getCode() +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
