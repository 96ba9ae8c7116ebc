/*
 * Static screen measurements shared across the app; every field is 0 until
 * ScreenAdapter.adaptScreen fills it.
 */
package com.dalnorel;

public class ScreenParams {
    /**
     * 屏幕短边像素
     */
    public static int screenShortSide;
    /**
     * 屏幕长边像素
     */
    public static int screenLongSide;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    /**
     * 状态栏绘制坐标偏移。
     */
    public static int statusBarOffset;

    /**
     * 内容高度,即除去状态栏
     */
    public static int contentHeight;

    /**
     * Density factor from the display metrics, written by ScreenAdapter's screen-size step.
     */
    public static float density;

    /**
     * 依赖于屏幕物理尺寸的绘制物理单位
     */
    public static int scaleUnit;
}
