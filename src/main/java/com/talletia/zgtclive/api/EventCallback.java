/*
 * Callback that takes an event name, an integer code and a payload, and returns a boolean.
 */
package com.talletia.zgtclive.api;

public interface EventCallback {
    boolean onEvent(String eventName, int code, Object message);
}
