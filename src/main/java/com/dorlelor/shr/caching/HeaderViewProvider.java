/*
 * Contract for getting the header view to draw for a RecyclerView adapter position.
 */
package com.dorlelor.shr.caching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderViewProvider {

  /**
   * 为recyclerview的position返回标题视图。
   */
  View getHeaderView(RecyclerView parent, int position);
}
