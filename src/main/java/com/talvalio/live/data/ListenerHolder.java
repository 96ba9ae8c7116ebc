/*
 * Stores a single OrderCallback, an interface declaring no methods, set through setCallback.
 */
package com.talvalio.live.data;

/**
 * Description：对监听器的处理<br>
 */
public class ListenerHolder {
    public interface OrderCallback {

    }

    private OrderCallback callback;

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }
}
