/*
 * Serializable holder of waveform values; each field is only set and read through its plain getter
 * and setter, with no checks or derived values.
 */
package mcom.jduo.view.rhythmwave;

import java.io.Serializable;

public class WaveModel implements Serializable {
 private int[] allParts;
 private long orderNum;
 private long lineValue;
 private long currentTime;
 private long maxValue;
 private float scaleH;

 public int[] getAllParts() {
  return allParts;
 }

 public long getCurrentTime() {
  return currentTime;
 }

 public long getLineValue() {
  return lineValue;
 }

 public long getMaxValue() {
  return maxValue;
 }

 public long getOrderNum() {
  return orderNum;
 }

 public float getScaleH() {
  return scaleH;
 }

 /**
  * Keeps the caller's array reference, not a copy, so later changes to that array show through
  * getAllParts.
  */
 public void setAllParts(int[] allParts) {
  this.allParts = allParts;
 }

 public void setCurrentTime(long currentTime) {
  this.currentTime = currentTime;
 }

 public void setLineValue(long lineValue) {
  this.lineValue = lineValue;
 }

 public void setMaxValue(long maxValue) {
  this.maxValue = maxValue;
 }

 public void setOrderNum(long orderNum) {
  this.orderNum = orderNum;
 }

 public void setScaleH(float scaleH) {
  this.scaleH = scaleH;
 }
}
