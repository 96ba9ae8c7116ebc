/*
 * Callback pair for the type popup: a chosen bean, then a dismissal.
 */
package com.talvalio.book.view;

import com.dorlelor.cm.models.LibTeachTextBookSubList;

public interface SelectTypeListener {
    void onTypeSelected(LibTeachTextBookSubList.DataBean dataBean);

    void onListDismissed();
}
