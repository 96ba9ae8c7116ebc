package com.talvalio.book.genpulianxi.model;

public class MusicBarModel implements java.io.Serializable {
}
