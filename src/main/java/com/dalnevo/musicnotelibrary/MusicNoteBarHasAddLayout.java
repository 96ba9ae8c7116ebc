/*
 * Horizontal container around one MusicNoteBarLayout built from a default NoteSizeConfig, passing
 * data and row-head visibility calls straight through to it.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

public class MusicNoteBarHasAddLayout extends LinearLayout {

	private Context context;
	private MusicNoteBarLayout barLayout;

	public MusicNoteBarHasAddLayout(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		NoteSizeConfig config = new NoteSizeConfig();
		// The bar height comes from the same config's sigleBeatsH.
		barLayout = new MusicNoteBarLayout(context, config.sigleBeatsH, config);
		addView(barLayout);
	}


	public void setDataToView(List<MusicNoteArrayModel> data) {
		barLayout.setDataToView(data);
	}

	public void setHeadTag(boolean flag) {
		if (flag) {
			barLayout.showRowHead();
		} else {
			barLayout.hideRowHead();
		}
	}

}
