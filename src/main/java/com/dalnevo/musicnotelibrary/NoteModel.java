/*
 * Empty serializable class with no fields or methods.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

public class NoteModel implements Serializable {
}
