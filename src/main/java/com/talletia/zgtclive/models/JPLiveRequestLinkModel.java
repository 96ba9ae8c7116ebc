package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * 请求连麦返回实体
 */
public class JPLiveRequestLinkModel extends BaseNetModel<String> implements Serializable {

}
