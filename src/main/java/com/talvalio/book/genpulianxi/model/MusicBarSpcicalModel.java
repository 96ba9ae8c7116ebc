package com.talvalio.book.genpulianxi.model;

public class MusicBarSpcicalModel implements java.io.Serializable {
}
