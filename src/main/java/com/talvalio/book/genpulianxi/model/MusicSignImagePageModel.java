package com.talvalio.book.genpulianxi.model;

public class MusicSignImagePageModel implements java.io.Serializable {
}
