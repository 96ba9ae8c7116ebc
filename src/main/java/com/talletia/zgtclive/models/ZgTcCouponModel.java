/*
 * Maps JSON text to instances holding data, message and ret through Gson, without extending
 * BaseNetModel. The static factories parse a single object, an array of such objects, or an object
 * held as a string under a named key of an outer JSON object.
 */
package com.talletia.zgtclive.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgTcCouponModel implements Serializable {

    /**
     * data is a String, so Gson fills it from a JSON string or primitive; an object or array under
     * data makes parsing throw.
     */
    private String data;
    private String message;
    private int ret;

    public static List<ZgTcCouponModel> arrayZgTcCouponModelFromData(String json) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<ZgTcCouponModel> at
        // runtime, so Gson builds instances of this class rather than generic maps.
        Type listType = new TypeToken<ArrayList<ZgTcCouponModel>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    public static ZgTcCouponModel objectFromData(String json) {

        return new Gson().fromJson(json, ZgTcCouponModel.class);
    }

    public static ZgTcCouponModel objectFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing key or malformed json lands in the catch and returns null. A Gson parse
            // error is not a JSONException and propagates to the caller.
            return new Gson().fromJson(jsonObject.getString(key), ZgTcCouponModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
