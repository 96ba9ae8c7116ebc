/*
 * Binds BaseNetModel to a single KjStuInfoBean payload and adds no members.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class KjStuInfoModel extends BaseNetModel<KjStuInfoBean> implements Serializable {
}
