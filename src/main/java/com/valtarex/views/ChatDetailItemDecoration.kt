/*
 * An item decoration that adds spacing before the first item only: above it in a vertical list,
 * otherwise to its left.
 */
package com.valtarex.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *  Description: ChatDetailItemDecoration
 *
 *  chat item decoration
 */
class ChatDetailItemDecoration() : RecyclerView.ItemDecoration() {
    private var spacing = 0
    /**
     * Compared against RecyclerView.VERTICAL; the default is HORIZONTAL, so left is used.
     */
    private var orientation = RecyclerView.HORIZONTAL

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        // Every other position, including NO_POSITION, gets no offset, because RecyclerView clears
        // outRect before calling this method.
        if (position == 0) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = spacing
            } else {
                outRect.left = spacing
            }
        }
    }
}
