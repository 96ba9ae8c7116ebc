package com.dorlelor.utils;

/**
 * The screen values and design scaling of {@link com.dorlelor.util.ScreenConfig}, under the name
 * some screens use.
 */
public class SizeUtils extends com.dorlelor.util.ScreenConfig {
}
