/*
 * Wraps a DataBean payload through BaseNetModel that carries only a msg string, which starts empty
 * rather than null.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class LivePlaybackWatchInfo extends BaseNetModel<LivePlaybackWatchInfo.DataBean> implements
    Serializable {

  public final static class DataBean implements Serializable {

    public final String getMsg() {
      return this.msg;
    }

    public final void setMsg(String msg) {
      this.msg = msg;
    }

    private String msg = "";
  }
}
