package com.dorlelor.config;

/**
 * The application context of {@link AppConfig}, under the name some screens read.
 */
public class AppContext extends AppConfig {
}
