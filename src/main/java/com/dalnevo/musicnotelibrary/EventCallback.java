/*
 * Callback interface taking an integer code, a message and any data object, returning a boolean.
 */
package com.dalnevo.musicnotelibrary;

public interface EventCallback {
    public boolean onEvent(int code, String message, Object data);
}
