/*
 * Empty class with no members; it only declares a type in this package.
 */
package com.telrano.module_im.models;

public class ModelPlaceholder {
}
