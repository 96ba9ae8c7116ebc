/*
 * Mutable Serializable holder for one file download: the source url, the local storage path, a
 * status code, the start time, and the total and current sizes. It holds no logic. Callers set the
 * fields as a download progresses and read them back, and toString prints all six fields for
 * logging.
 */
package com.zalrabex.bl.models;

import java.io.Serializable;

/**
 * 通用文件下载
 */
public class CommonFileLoadModel implements Serializable {
  private   String loadUrl;//要下载的Url
  private   String loadLocalPath;//存在本地的路径
  private   int status;//下载状态
  private   long loadStartTime;//下载开始时间
  private   long totalSize;//总大小
  private   long curSize;//当前大小

  public long getCurSize() {
    return curSize;
  }

  public String getLoadLocalPath() {
    return loadLocalPath;
  }

  public long getLoadStartTime() {
    return loadStartTime;
  }

  public String getLoadUrl() {
    return loadUrl;
  }

  public int getStatus() {
    return status;
  }

  public long getTotalSize() {
    return totalSize;
  }

  /**
   * Setters accept any value, and nothing here ties curSize to totalSize. A caller computing
   * progress as curSize / totalSize must guard against a totalSize of 0.
   */
  public void setCurSize(long curSize) {
    this.curSize = curSize;
  }

  public void setLoadLocalPath(String loadLocalPath) {
    this.loadLocalPath = loadLocalPath;
  }

  public void setLoadStartTime(long loadStartTime) {
    this.loadStartTime = loadStartTime;
  }

  public void setLoadUrl(String loadUrl) {
    this.loadUrl = loadUrl;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }

  @Override public String toString() {
    return "CommonFileLoadModel{"
        + "loadUrl='"
        + loadUrl
        + '\''
        + ", loadLocalPath='"
        + loadLocalPath
        + '\''
        + ", status="
        + status
        + ", loadStartTime="
        + loadStartTime
        + ", totalSize="
        + totalSize
        + ", curSize="
        + curSize
        + '}';
  }
}
