/*
 * Click handler for one crumb, holding that row's position and model for PopBackTask.
 */
package com.valtarex.net_dir;

import android.view.View;

class TitleItemClickListener implements View.OnClickListener{
    final NetDirTitleLayout.TitleAdapter adapter;
    final NetDirTitleLayout layout;
    final int position;
    final NetDirTitleModel model;

    TitleItemClickListener(NetDirTitleLayout.TitleAdapter adapter, NetDirTitleLayout layout, int position, NetDirTitleModel model) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Compares against the current item count, so the last crumb does nothing; other clicks
        // post the trim to the view's queue, so it runs after this handler returns.
        if (position != adapter.getItemCount() - 1) {// 最后一项，不可点击

            layout.post(new PopBackTask(this));
        }
    }
}
