/*
 * Callback for a clicked item's two ids and for an action carrying three strings.
 */
package com.dorlelor.views;

public interface NewPageItemClickListener {

    void onItemClick(String childId, String parentId);

    void onItemAction(String string_one,String string_two,String string_three);
}
