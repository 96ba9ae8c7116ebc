/*
 * Defines one callback carrying an int result, a message and a payload.
 */
package com.valtarex.views.callback;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    void onResult(int result, String message, Object payload);
}
