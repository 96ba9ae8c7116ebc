package com.dorlelor.util;

/**
 * The screen, status bar and dialog sizes of {@link AppConfig}, under the name some screens read.
 */
public class DisplayConfig extends AppConfig {
}
