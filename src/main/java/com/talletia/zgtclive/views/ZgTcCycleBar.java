/*
 * Draws a circular progress ring: a filled disc, an arc that sweeps clockwise from the top in
 * proportion to progress / max, and the progress number centred inside. The paints are built once
 * in the constructor, and the setters update them in place. Only setProgress asks for a redraw.
 * All geometry is derived from the view's width.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZgTcCycleBar extends View {


	/*	 * 中间进度百分比的字符串的颜色 */
	private int textColor = -1;

	/*	 * 中间进度百分比的字符串的字体 */
	private int textSize = 23;

	/*	 * 圆环的宽度 */
	private float roundWidth = 3.0F;

	/*	 * 圆环的颜色 */
	private int roundColor = 0;

	/*	 * 圆环进度的颜色 */
	private int roundProgressColor = -1;

	private Paint progressPaint;
	private Paint roundPaint;
	private Paint textPaint;
	private int viewWidth;
	/**
	 * The defaults make a full ring, because progress equals max.
	 */
	private int progress = 30;
	private int max = 30;
	/**
	 * Initialized after progress, so the text starts as "30".
	 */
	private String progressText = progress + "";


	public ZgTcCycleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(roundProgressColor);
		progressPaint.setStrokeWidth(roundWidth);
		progressPaint.setStyle(Paint.Style.STROKE);

		// roundPaint keeps the default FILL style, so it paints a solid disc under the ring.
		roundPaint = new Paint();
		roundPaint.setAntiAlias(true);
		roundPaint.setColor(roundColor);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		int cirleX = viewWidth = getWidth();
		int cirleY = viewWidth = getWidth();
		// The radius keeps half the stroke inside the edge: width 100 with roundWidth 3 gives 50 -
		// 1.5 = 48.5, which is cast to 48.
		int radius = (int) (viewWidth / 2 - roundWidth / 2);

		canvas.drawCircle(cirleX / 2, cirleY / 2, radius, roundPaint);
		// The arc's box is inset by half the stroke, so a 100-pixel view uses 1.5 to 98.5 and the
		// ring is not clipped.
		RectF oval = new RectF(roundWidth / 2, roundWidth / 2, viewWidth - roundWidth / 2, viewWidth - roundWidth / 2);
		// The sweep uses integer math: progress 15 of max 30 gives 180 degrees, and 1 of 7 gives
		// 51. max must be non-zero. The arc starts at -90, which is the top.
		canvas.drawArc(oval, -90, 360 * progress / max, false, progressPaint);  //在工具canvas上绘制工具外接矩形，起始点，中心角的度数
//绘制圆环进度百分比字符串
		float textWidth = textPaint.measureText(progressText);
		// The baseline sits textSize / 3 below the centre to roughly centre the digits vertically;
		// for size 23 that is 7 pixels, by integer division.
		canvas.drawText(progressText, viewWidth / 2 - textWidth / 2, viewWidth / 2 + textSize / 3, textPaint); //文字大小自动居中显示
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
	}

	/**
	 * Does not redraw; the new max takes effect at the next draw, for example after setProgress.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * Uses postInvalidate, so it may be called from any thread.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		progressText = progress + "";

		//在非UI线程刷新界面
		postInvalidate();
	}


	/**
	 * This and the other colour, width and size setters also wait for the next draw.
	 */
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;

		roundPaint.setColor(roundColor);
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;

		progressPaint.setColor(roundProgressColor);
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;

		progressPaint.setStrokeWidth(roundWidth);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;

		textPaint.setColor(textColor);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;

		textPaint.setTextSize(textSize);
	}
}
