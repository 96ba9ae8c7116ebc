package com.dorlelor.util;

/**
 * The screen values of {@link AppConfig}, under the name some adapters read.
 */
public class ScreenUtils extends AppConfig {
}
