package com.zalrabex.bl.utils;

/**
 * The screen values of AppConfig (statusBarTopPadding, screenWidth, ...) under this name.
 */
public class ScreenInfo extends AppConfig {
}
