/*
 * Binds one note and its position to a click. Each instance captures a PresetSectionD, a NoteModel
 * and an index, and onClick hands them, together with the clicked view, to
 * PresetSectionD.NoteSelectedAdapter.handleNoteClick.
 */
package com.valtarex.rhythm.view;

import android.view.View;

import com.valtarex.rhythm.bean.NoteModel;

public final class NoteClickListener implements View.OnClickListener {
    public final NoteModel note;
    public final int position;
    public PresetSectionD section;

    public NoteClickListener(PresetSectionD section, NoteModel element, int position) {
        this.section = section;
        this.note = element;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        PresetSectionD.NoteSelectedAdapter.handleNoteClick(section, note, position, it);
    }
}
