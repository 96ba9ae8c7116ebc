/*
 * Builds a selection overlay for one bar: a bar image, a tinted bordered frame, and a top layer
 * with a drag hint, an edit icon at bottom left and a delete icon at bottom right. All sizes are
 * multiples of settings.unitSize, so the whole overlay scales with the note size configuration.
 * Each icon is paired with a larger invisible handle view laid over it, and both are public
 * fields. The selected tag and rectangle are stored only for callers through their accessors;
 * nothing in this class reads them.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MusicBarControlLayout extends RelativeLayout {

	private Context context;
	public ImageView editIcon;
	public ImageView deleteIcon;
	public ImageView barImage;
	public View editHandle;
	public View deleteHandle;
	public View borderView;
	public View overlay;

	private RelativeLayout contentLayout;
	private NoteSizeConfig settings;
	/**
	 * Frame drawable: a blue stroke lineStrokeWidth wide and a fill with 0x33 alpha, so the bar
	 * image stays visible through it.
	 */
	GradientDrawable gd;
	String curSlcTag;
	RectF rect;
	public MusicBarControlLayout(Context context, NoteSizeConfig settings) {
		super(context);
		this.context = context;
		this.settings = settings;
		// initViews reads settings, so settings has to be assigned before this call.
		initViews();
	}
	public void setClickBg() {
	}
	public void setMoveBg() {
	}

	private void addEditIcon() {
		editIcon = new ImageView(context);
		// With unitSize 20 this gives an 80 px square icon with 20 px margins and 4 px padding.
		RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams((int) (4 * settings.unitSize),
				(int) (4 * settings.unitSize));
		ivlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ivlp.topMargin = (int) (settings.unitSize);
		ivlp.leftMargin = (int) (settings.unitSize);
		ivlp.bottomMargin = (int) (settings.unitSize);
		editIcon.setLayoutParams(ivlp);
		int ivPadding = (int) (0.2 * settings.unitSize);
		editIcon.setPadding(ivPadding, ivPadding, ivPadding, ivPadding);
		editIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		editIcon.setImageResource(R.drawable.ic_edit_bar);
		contentLayout.addView(editIcon);

		editHandle = new View(context);
		// The handle is 6 units square and anchored bottom-left, since it has no horizontal rule.
		// It covers the icon's 1-unit margin, 4-unit body and the 1 unit beyond. It is added after
		// the icon, so it is drawn above it, and with no background it is invisible.
		RelativeLayout.LayoutParams ehlp = new RelativeLayout.LayoutParams((int) (6 * settings.unitSize),
				(int) (6 * settings.unitSize));
		ehlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		editHandle.setLayoutParams(ehlp);
		contentLayout.addView(editHandle);
	}

	private void initViews() {
		gd = new GradientDrawable();
		// The cast truncates the stroke width, so for example 2.7 becomes 2 px.
		gd.setStroke((int) (settings.lineStrokeWidth), 0xff6478dc);
		gd.setColor(0x33125478);
		
		barImage = new ImageView(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		barImage.setLayoutParams(lp);
		barImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Add order sets the z-order: the image at the bottom, the border over it, and
		// contentLayout above both.
		addView(barImage);

		borderView = new View(context);
		FrameLayout.LayoutParams brLp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		borderView.setLayoutParams(brLp);
		borderView.setBackground(gd);
		addView(borderView);
		
		
		this.contentLayout = new RelativeLayout(context);
		this.contentLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.contentLayout.setLayoutParams(lpContent);
		addView(this.contentLayout);

		

		overlay = new View(context);
		RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(vp);
		// Added first to contentLayout and filling it, so every later control lies above it.
		this.contentLayout.addView(overlay);

		// Drag hint row, 2.5 units high, centred horizontally and 0.8 units above the bottom; with
		// unitSize 20 that is 50 px high with a 16 px margin.
		LinearLayout llLayout = new LinearLayout(context);
		llLayout.setOrientation(LinearLayout.HORIZONTAL);
		llLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (2.5 * settings.unitSize));
		lllp.bottomMargin = (int) (0.8 * settings.unitSize);
		lllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLayout.setLayoutParams(lllp);
		contentLayout.addView(llLayout);

		ImageView ivImageView = new ImageView(context);
		ivImageView.setLayoutParams(new LinearLayout.LayoutParams((int) (1.7 * settings.unitSize), (int) (1.7 * settings.unitSize)));
		ivImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ivImageView.setImageResource(R.drawable.musicnote_tuozhuai);
		llLayout.addView(ivImageView);

		TextView tvTextView = new TextView(context);
		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lplp.leftMargin = (int) (settings.unitSize / 10);
		tvTextView.setLayoutParams(lplp);
		// Sized in raw pixels from unitSize, so the text follows the overlay's scale rather than
		// the user's font scale setting.
		tvTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (1.5 * settings.unitSize));
		tvTextView.setText(context.getResources().getText(R.string.move_trag));
		tvTextView.setTextColor(0xff6478dc);
		llLayout.addView(tvTextView);

		this.deleteIcon = new ImageView(context);
		RelativeLayout.LayoutParams lpDelete = new RelativeLayout.LayoutParams((int) (4 * settings.unitSize),
				(int) (4 * settings.unitSize));
		lpDelete.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpDelete.topMargin = (int) (settings.unitSize);
		lpDelete.rightMargin = (int) (settings.unitSize);
		lpDelete.bottomMargin = (int) (settings.unitSize);
		deleteIcon.setLayoutParams(lpDelete);
		int ivDelPadding = (int) (0.2 * settings.unitSize);
		deleteIcon.setPadding(ivDelPadding, ivDelPadding, ivDelPadding, ivDelPadding);
		deleteIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		deleteIcon.setImageResource(R.drawable.ic_delete_bar);
		contentLayout.addView(deleteIcon);

		// Mirror of the edit handle: 6 units square at the bottom-right corner, over the delete
		// icon and its margins.
		this.deleteHandle = new View(context);
		RelativeLayout.LayoutParams dhlp = new RelativeLayout.LayoutParams((int) (6 * settings.unitSize),
				(int) (6 * settings.unitSize));
		dhlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dhlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		deleteHandle.setLayoutParams(dhlp);
		contentLayout.addView(deleteHandle);

		// Runs last, so the edit icon and its handle are the topmost children of contentLayout.
		addEditIcon();
	}
	public String getCurSlcTag() {
		return curSlcTag;
	}
	public RectF getRectF() {
		return rect;
	}
	public void setCurSlcTag(String curSlcTag) {
		this.curSlcTag = curSlcTag;
	}
	public void setRectF(RectF rectf) {
		this.rect=rectf;
	}
}
