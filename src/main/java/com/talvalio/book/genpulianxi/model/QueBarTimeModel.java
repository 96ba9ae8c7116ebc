package com.talvalio.book.genpulianxi.model;

public class QueBarTimeModel implements java.io.Serializable {
}
