/*
 * Copies confirmed selection indices back onto a grid of note pickers: row i of selectIndex sets
 * the positions of pickers[i], in order.
 */
package com.valtarex.rhythm.view

import com.valtarex.views.picker_note.RhythmNotePicker

class NoteSelectionConfirmListener(
    private val pickers: List<List<RhythmNotePicker>>
) : NoteSelecteCustomerD.OnConfirmListener {
    override fun onConfirm(
        btnText: String,
        dialog: NoteSelecteCustomerD,
        selectIndex: List<IntArray>
    ) {
        for (i in selectIndex.indices) {
            val intArray = selectIndex[i]
            // Each row must be non-null and no longer than its picker list, or this loop throws.
            for (j in intArray.indices) {
                pickers[i][j].setSelectedPosition(intArray[j])
            }
        }
    }
}
