/*
 * Declares an empty abstract generic base type with parameter T.
 */
package com.dorlelor.views.view_common.flowlayout;

public abstract class TypeHolder<T> {
}
