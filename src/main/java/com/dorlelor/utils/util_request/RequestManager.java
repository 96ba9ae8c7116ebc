package com.dorlelor.utils.util_request;

/**
 * The request queues of {@link RequestManager2}, under the name some managers use.
 */
public class RequestManager {
    public static RequestManager2 getInstance() {
        return RequestManager2.getInstance();
    }
}
