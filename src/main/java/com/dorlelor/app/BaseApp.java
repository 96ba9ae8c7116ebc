package com.dorlelor.app;

/**
 * The application context of {@link com.dorlelor.config.AppConfig}, under the name some views read.
 */
public class BaseApp extends com.dorlelor.config.AppConfig {
}
