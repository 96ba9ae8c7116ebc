package com.dorlelor.app;

/**
 * The application context of the base layer's holder (set by BaseApplication), under this package.
 */
public class AppContextHolder extends com.zalrabex.bl.utils.AppContextHolder {
}
