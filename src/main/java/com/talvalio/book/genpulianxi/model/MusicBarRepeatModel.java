package com.talvalio.book.genpulianxi.model;

public class MusicBarRepeatModel implements java.io.Serializable {
}
