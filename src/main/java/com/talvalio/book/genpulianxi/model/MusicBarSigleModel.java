package com.talvalio.book.genpulianxi.model;

public class MusicBarSigleModel implements java.io.Serializable {
}
