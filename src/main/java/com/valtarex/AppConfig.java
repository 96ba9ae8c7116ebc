/*
 * Holds one public, mutable static flag that starts as true.
 */
package com.valtarex;

public class AppConfig {
    public static boolean enabled = true;
}
