package com.dorlelor.views.view_dialog;

import android.content.Context;

/**
 * The photograph / album choice of {@link PhotoSelectDialog}, with its listener under the names the
 * homework picker uses.
 */
public class ChooseDialog extends PhotoSelectDialog {

    public interface OnItemClickListener extends ItemSelectListener {
        void onItemClick(String title, String value);

        @Override
        default void onItemSelected(String item, String url) {
            onItemClick(item, url);
        }
    }

    public ChooseDialog(Context context, String title) {
        super(context, title);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }
}
