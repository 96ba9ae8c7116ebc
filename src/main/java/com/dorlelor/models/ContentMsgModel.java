package com.dorlelor.models;

/**
 * The result holder of the base layer's {@link com.zalrabex.bl.models.ContentMsgModel}, under the
 * package this layer's callers import.
 */
public class ContentMsgModel<T> extends com.zalrabex.bl.models.ContentMsgModel<T> {
}
