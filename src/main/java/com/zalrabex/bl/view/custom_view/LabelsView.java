/*
 * Builds one TextView per label from a list of data and a text provider. It keeps that data and
 * the selected positions in two lists, indexed by the same position each label carries as its tag.
 * The styling setters only store values, and setLabels reads them while it creates labels, so they
 * must be called before setLabels to reach the labels. onMeasure and onLayout walk the children in
 * the same order with the same wrapping test, so the measured height matches the lines the layout
 * produces. Clicks pass through onClick, which updates the selection before it tells the listener.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: one TextView per label, laid out left to right and wrapped onto new lines, with
 * wordMargin between labels and lineMargin between lines. A click selects the label (SINGLE keeps
 * one selected, NONE none) and then tells the click listener.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public enum SelectType {
        NONE, SINGLE
    }

    /** Gives the text shown for one label's data. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Label data by position: index i belongs to the TextView tagged i, and onClick hands the
     * entry at the clicked tag to the listener.
     */
    private final List<Object> labelDatas = new ArrayList<>();
    /**
     * Selected positions in selection order. The list is cleared whenever the labels are replaced
     * or the select type changes.
     */
    private final List<Integer> selectLabels = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private Drawable labelBackground;
    private ColorStateList labelTextColor;
    private float labelTextSize;
    private int padLeft, padTop, padRight, padBottom;
    private int lineMargin;
    private int wordMargin;
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        // The default provider shows each string itself as the label text.
        setLabels(labels, (label, position, data) -> data);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Replacing the labels drops the old views, data and selection together, so no position
        // points at stale data. A null list leaves the view empty.
        removeAllViews();
        labelDatas.clear();
        selectLabels.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                T data = labels.get(i);
                TextView label = new TextView(getContext());
                label.setPadding(padLeft, padTop, padRight, padBottom);
                if (labelTextSize > 0) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
                }
                if (labelTextColor != null) {
                    label.setTextColor(labelTextColor);
                }
                // Each label gets its own mutated copy of the background, so each label holds its
                // own instance whose state follows only that label.
                if (labelBackground != null && labelBackground.getConstantState() != null) {
                    label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
                }
                // The tag is the position onClick reads back to find the label's data and its
                // selection slot.
                label.setTag(i);
                label.setOnClickListener(this);
                // The provider runs after styling, so it gets the finished TextView and may still
                // change it. Its return value becomes the text.
                label.setText(provider.getLabelText(label, i, data));
                labelDatas.add(data);
                addView(label);
            }
        }
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = (Integer) v.getTag();
        // In SINGLE mode, a click on an unselected label clears the others first and then selects
        // it. A click on the already selected label, or any click in NONE mode, leaves the
        // selection unchanged. The listener runs in every case, after any selection change.
        if (selectType == SelectType.SINGLE && !label.isSelected()) {
            clearSelect();
            select(label, position);
        }
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, labelDatas.get(position), position);
        }
    }

    private void select(TextView label, int position) {
        // A maxSelect of 0 or less means no limit. At the limit the label is not selected.
        if (maxSelect > 0 && selectLabels.size() >= maxSelect) {
            return;
        }
        label.setSelected(true);
        selectLabels.add(position);
    }

    private void clearSelect() {
        // Clears the selected flag on every child, not only on the recorded positions, so the
        // views and selectLabels agree afterwards.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        selectLabels.clear();
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selectLabels);
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // Changing the mode drops the current selection.
        clearSelect();
    }

    /** At most this many selected labels; 0 for no limit. */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setLabelBackgroundDrawable(Drawable drawable) {
        this.labelBackground = drawable;
    }

    public void setLabelTextColor(ColorStateList color) {
        this.labelTextColor = color;
    }

    /** Text size in pixels. */
    public void setLabelTextSize(float size) {
        this.labelTextSize = size;
    }

    public void setLabelTextPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public void setLineMargin(int margin) {
        this.lineMargin = margin;
    }

    public void setWordMargin(int margin) {
        this.wordMargin = margin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit (UNSPECIFIED) every label stays on one line. Otherwise labels wrap
        // inside the given width minus the horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A label moves to a new line only when the current line already holds one, so a label
            // wider than maxWidth still gets a line of its own. E.g. maxWidth 300, wordMargin 10
            // and three 100px labels: the line grows to 100, then 210, and 320 > 300 wraps the
            // third.
            if (lineWidth > 0 && lineWidth + wordMargin + w > maxWidth) {
                totalHeight += lineHeight + lineMargin;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds the last line, which the loop never closes. With no children the content size is 0,
        // so only the padding and the minimum height remain.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // resolveSize clamps to an EXACTLY or AT_MOST spec, so the view can end up shorter than
        // its lines when the parent limits its height.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.max(totalHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in local coordinates. The test x + w > maxRight equals lineWidth +
        // wordMargin + w > maxWidth in onMeasure, because x already includes the left padding and
        // the trailing wordMargin.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // wordMargin is added after every label, so the next label's wrap test includes the
            // gap. The gap is dropped when a line wraps.
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
