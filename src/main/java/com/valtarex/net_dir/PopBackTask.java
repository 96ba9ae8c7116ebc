/*
 * Runs after a crumb click: trims the layout's crumb list back to the clicked entry and reports
 * that entry's pid.
 */
package com.valtarex.net_dir;

import java.util.ArrayList;
import java.util.List;

class PopBackTask implements Runnable{
    final TitleItemClickListener listener;

    PopBackTask(TitleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String pid = listener.model.getPid();

        if (listener.position >= 0) {
            // Copies entries 0 through position into a new list; e.g. position 1 of four crumbs
            // keeps the first two.
            List<NetDirTitleModel> list = new ArrayList<>();
            for (int i = 0; i <= listener.position; i++) {
                list.add(listener.layout.dirList.get(i));
            }
            listener.layout.setAllData(list);
        }

        if (listener.layout.callback != null) {
            listener.layout.callback.onResult(1, pid, null);
        }
    }
}
