package com.dorlelor.util;

/**
 * The status bar values of {@link AppConfig}, under the name some screens read.
 */
public class UiConfig extends AppConfig {
}
