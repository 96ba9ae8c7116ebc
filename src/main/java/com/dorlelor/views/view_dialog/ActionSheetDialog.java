package com.dorlelor.views.view_dialog;

import android.content.Context;

/**
 * The bottom choice sheet of {@link SingleSelectDialog} (title, choices, cancel choices), with its
 * listener under the names the screens use; the chosen item's text is handed back.
 */
public class ActionSheetDialog extends SingleSelectDialog {

    public interface OnItemClickListener extends ItemSelectListener {
        void onItemClick(String text);

        @Override
        default void onItemSelected(String text) {
            onItemClick(text);
        }
    }

    public interface ItemClickListener extends OnItemClickListener {
    }

    public ActionSheetDialog(Context context, String title, String[] topItems, String[] bottomItems) {
        super(context, title, topItems, bottomItems);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnItemSelectListener(listener);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemSelectListener(listener);
    }
}
