package com.talvalio.book.genpulianxi.model;

public class MusicBarOutModel implements java.io.Serializable {
}
