package com.dorlelor.util;

/**
 * The status bar values of {@link AppConfig}, under the name some screens read.
 */
public class TitleBarStyle extends AppConfig {
}
