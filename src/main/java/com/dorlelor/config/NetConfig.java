package com.dorlelor.config;

/**
 * Request result codes: the code the request layer reports when there is no connection.
 */
public class NetConfig {
    public static final int codeNoNetwork = -3002;
}
