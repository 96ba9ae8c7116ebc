/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.melnodex.model_message.models;

public class EmptyModel {
}
