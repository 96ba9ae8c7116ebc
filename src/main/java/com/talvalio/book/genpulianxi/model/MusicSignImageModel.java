package com.talvalio.book.genpulianxi.model;

public class MusicSignImageModel implements java.io.Serializable {
}
