/*
 * Flow layout of toggleable text labels. setDataToView rebuilds one LabelView per item and records
 * the items the adapter marks as selected. Clicking a label toggles its index in selectedIndexes,
 * keeps selectedLabelText in step and recolors that label. onMeasure and onLayout run the same
 * row-filling pass: children go left to right with wordMargin between them, and a new row starts
 * lineMargin lower when the next child would pass the inner width. Style setters only store
 * values; labels read size, padding and icon settings when built, and colors and backgrounds each
 * time they recolor.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.view.custom_view.RoundRectDrawableBuilder;

import java.util.ArrayList;
import java.util.List;

public class MoreSelectLayout extends FrameLayout {

    /**
     * 子View之间横向间距 单位为px
     */
    private int wordMargin = 0;

    /**
     * 子View之间纵向向间距 单位px
     */
    private int lineMargin = 0;

    /**
     * padding
     */
    private int padLeft = 0;

    /**
     * padTop, padRight, padBottom and padLeft become each label's own padding in setDataToView;
     * this layout's padding is separate and is read through getPadding* when measuring and
     * placing.
     */
    private int padTop = 0;

    private int padRight = 0;

    private int padBottom = 0;


    /**
     * 已经选中的标签索引列表
     */
    private ArrayList<String> selectedIndexes = new ArrayList<String>();

    /**
     * 已经选中的标签的名称列表
     */
    private ArrayList<String> selectedLabelText = new ArrayList<String>();

    /**
     * Context used for the views that LabelView creates.
     */
    private Context context;

    private ParamsUtil styleProvider;
    /**
     * 标签前边图标的右边距
     */
    private int tagIconRightMargin;

    /**
     * icon的宽高
     */
    private int iconWidth;
    /**
     * Only compared with zero when a label is built, where zero hides its icon; the icon's size
     * comes from the text size instead.
     */
    private int iconHeight;

    /**
     * label文字的大小，单位为px
     */
    private float labelTextSize;

    /**
     * 未选中的文字颜色
     */
    private int labelColor;

    /**
     * 选中的文字颜色
     */
    private int selectedLabelColor;

    /**
     * 未选中时的背景
     */
    private Drawable labelBackground;
    /**
     * 选中时的背景
     */
    private Drawable selectedLabelBackground;

    public MoreSelectLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Resolves one axis from the spec. EXACTLY takes the spec size, AT_MOST caps content plus
     * padding at it, and UNSPECIFIED uses content plus padding; the result is never below the
     * suggested minimum. Example: 220 of content with 10 padding on each side under AT_MOST 200
     * gives 200.
     */
    private int measureHeight(int measureSpec, int heightUsed) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = heightUsed + getPaddingTop() + getPaddingBottom();
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        result = Math.max(result, getSuggestedMinimumHeight());
        return result;
    }

    /**
     * Same rule as measureHeight, using left and right padding.
     */
    private int measureWidth(int measureSpec, int widthUsed) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = widthUsed + getPaddingLeft() + getPaddingRight();
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        result = Math.max(result, getSuggestedMinimumWidth());
        return result;
    }

    /**
     * 获取label的大小
     */
    public float getLableTxtSize() {
        return labelTextSize;
    }

    /**
     * Returns the internal list itself, so it reflects later clicks, and a caller's edits change
     * this layout's record.
     */
    public ArrayList<String> getSelectedLabelText() {
        return selectedLabelText;
    }

    public int getTagIvR() {
        return tagIconRightMargin;
    }

    public int getmLineMargin() {
        return lineMargin;
    }

    public int getmWordMargin() {
        return wordMargin;
    }

    public void init() {
        styleProvider = ParamsUtil.Companion.getInstance14();
    }

    /**
     * Places children with the same fit test as onMeasure, here on the full width r - l with right
     * padding included. Example: width 320, padding 10 on each side, children 100 wide and
     * wordMargin 10 put the first two at x 10 and 120. The third would reach 330 plus 10 padding,
     * over 320, so it moves to the next row at x 10. A child wider than the row wraps even when it
     * is first in its row, leaving a lineMargin gap above it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        int lineHeight = 0;
        int selfWidth = r - l;
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = this.getChildAt(i);
            //需要换行
            if (selfWidth < childLeft + childView.getMeasuredWidth() + this.getPaddingRight()) {
                childLeft = this.getPaddingLeft();
                // The new row starts below the tallest child of the row just closed.
                childTop = childTop + lineMargin + lineHeight;
                lineHeight = 0;
            }
            childView.layout(childLeft, childTop, childLeft + childView.getMeasuredWidth(), childTop + childView.getMeasuredHeight());
            // The gap is added after every child, so the next fit test already includes it.
            childLeft += childView.getMeasuredWidth() + wordMargin;
            lineHeight = Math.max(lineHeight, childView.getMeasuredHeight());
        }
    }

    /**
     * Finds the content size by simulating the rows: width is the widest row, and height is the
     * sum of row heights plus lineMargin per wrap. selfWidth comes from the spec size whatever its
     * mode, and measureWidth and measureHeight then resolve the totals against the specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineIndex = 1;//是否为行首，1表示行首
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // measureChild subtracts this layout's padding from the parent spec before measuring
            // the child.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (lineIndex == 0) {
                lineWidth = lineWidth + wordMargin;   // 从行头开始后每个字孩子向右边推margin(横间隔)
            } else {
                lineIndex = 0;
            }
            // This wraps when the line would exceed the inner width. With an inner width
            // of 300, wordMargin 10 and children 100 wide, the third child tests 220 + 100 = 320
            // and moves down. The closed line's width already includes that extra margin.
            if (selfWidth < lineWidth + childView.getMeasuredWidth()) {  //不能放在同一行
                measureHeight = measureHeight + lineHeight + lineMargin;
                measureWidth = Math.max(measureWidth, lineWidth);
                lineIndex = 0;
                lineHeight = 0;
                lineWidth = 0;
            }
            lineHeight = Math.max(lineHeight, childView.getMeasuredHeight());
            lineWidth = lineWidth + childView.getMeasuredWidth();
        }

        // Closes the last row with no trailing lineMargin: two rows 40 high with lineMargin 8 give
        // 88.
        measureHeight = measureHeight + lineHeight;
        measureWidth = Math.max(measureWidth, lineWidth);
        setMeasuredDimension(measureWidth(widthMeasureSpec, measureWidth), measureHeight(heightMeasureSpec, measureHeight));
    }

    /**
     * 填充标签列表
     * @param data 标签列表
     * @param dataAdapter 提供标签文本和默认选中状态
     */
    public <T> void setDataToView(List<T> data, DataAdapter<T> dataAdapter) {
        // Clears the children and both selection lists before checking the input, so null or empty
        // data, or a null adapter, leaves an empty layout with nothing selected.
        removeAllViews();
        selectedIndexes.clear();
        selectedLabelText.clear();
        if (data == null || data.size() <= 0 || dataAdapter == null) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            CharSequence labelText = dataAdapter.getLabel(i, item);
            boolean isSelected = dataAdapter.isSelected(i);
            if (isSelected) {
                // Stored as the position string, the same value as the label's tag; it is added
                // before the label is built, so the label starts in its selected colors.
                selectedIndexes.add(i + "");
                String selectedLabel = TextUtils.isEmpty(labelText) ? "" : labelText.toString();
                selectedLabelText.add(selectedLabel);
            }
            // labelTextSize is read now, so changing it later affects only labels built
            // afterwards.
            LabelView labelView = new LabelView(i + "", labelText, labelTextSize);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(lp);
            labelView.setPadding(padLeft, padTop, padRight, padBottom);
            addView(labelView);
        }
    }

    /**
     * 设置前边图标的宽和高
     */
    public void setIvData(int iconWidth, int iconHeight) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * 设置未选中时的背景 颜色
     */
    public void setLabelBackgroundColor(int backgroundColor) {
        // A ColorDrawable has a ConstantState, so each label still gets its own copy.
        Drawable colorDrawable = new ColorDrawable(backgroundColor);
        setLabelBackgroundDrawable(colorDrawable);
    }

    /**
     * 设置未选中的背景
     */
    public void setLabelBackgroundDrawable(Drawable drawable) {
        this.labelBackground = drawable;
    }

    /**
     * 设置文字颜色
     * @param textColor 未选中的颜色
     * @param selectedTextColor 选中时的颜色
     */
    public void setLableColor(int textColor, int selectedTextColor) {
        this.labelColor = textColor;
        this.selectedLabelColor = selectedTextColor;
    }

    /**
     * 设置字体大小
     * @param textSize 单位为px
     */
    public void setLableTxtSize(float textSize) {
        // Also used as the icon's width and height in pixels when labels are built.
        this.labelTextSize = textSize;
    }

    /**
     * Padding for each label, not for this layout; only labels built afterwards get it.
     */
    public void setPadM(int padLeft, int padTop, int padRight, int padBottom) {
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;

    }

    /**
     * 设置选中的背景
     */
    public void setSlcLabelBackgroundDrawable(Drawable drawable) {
        this.selectedLabelBackground = drawable;
    }

    /**
     * 设置标签图标与文字的右间距
     *
     * @param mTagIconRightMargin 图标与文字的右间距 单位为px
     */
    public void setTagIvR(int mTagIconRightMargin) {
        // Read as the icon's right margin when labels are built.
        this.tagIconRightMargin = mTagIconRightMargin;
    }

    /**
     * 设置行间距
     */
    public void setmLineMargin(int mLineMargin) {
        this.lineMargin = mLineMargin;
    }

    /**
     * 设置水平方向间距
     */
    public void setmWordMargin(int mWordMargin) {
        this.wordMargin = mWordMargin;
    }

    /**
     * Supplies each item's text and initial selection; isSelected sees only the position, not the
     * item.
     */
    public interface DataAdapter<T> {
        /**
         * 获取label的文本
         * @param position label的位置
         * @param item 元数组
         */
        CharSequence getLabel(int position, T item);

        /**
         * 是否默认选中
         * @param position label的位置
         */
        boolean isSelected(int position);

    }

    /**
     * One label: an icon square followed by its text in a horizontal row. tag is the label's
     * position as a string and links it to the outer selection lists.
     */
    class LabelView extends LinearLayout {

        String tag;
        CharSequence text;
        float textSize;
        TextView textView;

        public LabelView(String tag, CharSequence text, float textSize) {
            super(MoreSelectLayout.this.context);
            this.tag = tag;
            this.text = text;
            this.textSize = textSize;
            this.setGravity(Gravity.CENTER_VERTICAL);
            initViews();

        }

        /**
         * Example: clicking label "2" with text "Red" while it is unselected adds "2" and "Red";
         * clicking again removes both, then the label recolors.
         */
        private void onLabelClick(View v) {
            if (selectedIndexes == null) {
                selectedIndexes = new ArrayList<>();
            } else {
                if (selectedIndexes.contains(tag)) {
                    selectedIndexes.remove(tag);
                } else {
                    selectedIndexes.add(tag);
                }
            }
            String selectedLabel = TextUtils.isEmpty(text) ? "" : text.toString();
            // This list follows whether the index was added or removed, so it stays in step
            // with selectedIndexes.
            if (selectedIndexes.contains(tag)) {
                selectedLabelText.add(selectedLabel);
            } else {
                selectedLabelText.remove(selectedLabel);
            }

            refreshColors();
        }

        /**
         * Runs when the label is built and after each click, reading the outer colors and
         * backgrounds at that moment. If the matching background is null, the label keeps whatever
         * background it already has.
         */
        public void refreshColors() {
            if (selectedIndexes != null && selectedIndexes.contains(tag)) {
                textView.setTextColor(selectedLabelColor);
                applySelectedBackground(this);
            } else {
                textView.setTextColor(labelColor);
                applyLabelBackground(this);
            }
        }

        public void initViews() {
            ImageView ivTag = new ImageView(MoreSelectLayout.this.context);
            // The icon is a textSize square; the cast truncates, so 14.7 gives 14 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)textSize, (int)textSize);
            lp.rightMargin = tagIconRightMargin;
            ivTag.setLayoutParams(lp);
            ivTag.setBackgroundColor(Color.BLUE);
            addView(ivTag);
            // With iconHeight 0 the icon is GONE, so neither it nor its right margin takes space.
            if (iconHeight == 0) {
                ivTag.setVisibility(GONE);
            }

            textView = new TextView(MoreSelectLayout.this.context);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setText(text);
            /**
             * 设置文字大小
             */
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(textView);

            refreshColors();

            this.setOnClickListener((v) -> onLabelClick(v));
        }

        /**
         * 设置未选中时的 背景
         */
        public void applyLabelBackground(View view) {
            if (labelBackground != null) {
                // Each label gets its own drawable, either freshly built or created from the
                // ConstantState, so labels do not share one Drawable instance and its state.
                // A drawable without a ConstantState is used as it is.
                if (labelBackground instanceof RoundRectDrawableBuilder) {
                    view.setBackground(((RoundRectDrawableBuilder)labelBackground).build());
                } else {
                    Drawable.ConstantState constantState = labelBackground.getConstantState();
                    view.setBackground(constantState != null ? constantState.newDrawable() : labelBackground);
                }
            }
        }
        /**
         * 设置选中时的 背景
         */
        public void applySelectedBackground(View view) {
            // Same per-label copy rule as applyLabelBackground, for the selected drawable.
            if (selectedLabelBackground != null) {
                if (selectedLabelBackground instanceof RoundRectDrawableBuilder) {
                    view.setBackground(((RoundRectDrawableBuilder)selectedLabelBackground).build());
                } else {
                    Drawable.ConstantState constantState = selectedLabelBackground.getConstantState();
                    view.setBackground(constantState != null ? constantState.newDrawable() : selectedLabelBackground);
                }
            }

        }
    }
}
