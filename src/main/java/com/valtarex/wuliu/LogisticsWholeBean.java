/*
 * Binds BaseNetModel to a plain List of LogisticsInfoBean records and adds no members.
 */
package com.valtarex.wuliu;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LogisticsWholeBean extends BaseNetModel<List<LogisticsInfoBean>> implements Serializable {
}
