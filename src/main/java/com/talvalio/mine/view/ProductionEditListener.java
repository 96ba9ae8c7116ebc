/*
 * Lets a production list be switched into or out of edit mode and asked to reload.
 */
package com.talvalio.mine.view;

public interface ProductionEditListener {
     void setEditMode(boolean edit);

     void refresh();
}
