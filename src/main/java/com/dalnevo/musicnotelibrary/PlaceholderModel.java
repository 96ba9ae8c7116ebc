/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.dalnevo.musicnotelibrary;

public class PlaceholderModel {
}
