package com.talvalio.book.genpulianxi.model;

public class PageLayoutModel implements java.io.Serializable {
}
