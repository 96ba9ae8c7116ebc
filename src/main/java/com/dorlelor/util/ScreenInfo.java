package com.dorlelor.util;

/**
 * The screen values of {@link AppConfig}, under the name some screens read.
 */
public class ScreenInfo extends AppConfig {
}
