/*
 * Plain Serializable record of one subtitle cue: node index, time stamps and text.
 */
package com.zalrabex.bl.models;

import java.io.Serializable;

public class SubtitlesModel implements Serializable {
  public int node;//节点
  public int star;//开始时间戳
  public int end;//结束时间戳
  public String context;//当前节点内容
}
