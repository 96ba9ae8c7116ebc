/*
 * Response model whose DataBean declares no fields, so its payload carries no values of its own.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class SubmitHWModel extends BaseNetModel<SubmitHWModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
    }
}
