/*
 * Shows a text block that switches between a view limited to maxExpandLines lines and the full
 * text, with a second TextView acting as the toggle. After setText flags a new measurement,
 * onMeasure measures the full text. If it needs more lines than the limit, onMeasure records the
 * full text height, the limited height and the height taken by everything but the text, then caps
 * the text and shows the toggle. A toggle click flips expanded, updates the label, arrow and
 * listener, and runs HeightAnimation between the stored heights while touches are kept from the
 * children. While expanded is true the text is limited; false shows all of it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.device.LogUtils;

/**
 * 可折叠TextView
 *
 * 需要包含 id 为 id_source_textview 和 id_expand_textview 的两个 TextView 子 view
 */
public class ExpandableTextView extends LinearLayout {


    /**
     * Found by id_source_textview; its max lines or max height set how much text shows.
     */
    TextView sourceTextView;

    /**
     * The toggle found by id_expand_textview; hidden when the text fits within maxExpandLines.
     */
    TextView expandTextView;

    /**
     * Custom labels for the two states; when unset, the pack_down and pack_up strings are used.
     */
    private String expandTab;
    private String collapsedTab;

    private Context context;

    /**
     * The max line before ellipsize
     */
    int maxExpandLines = 0;
    /**
     * The view height change animation duration
     */
    int duration = 0;

    /**
     * Set by setText so the next onMeasure redoes the line measurement; cleared at its start so
     * the per-frame requestLayout of the animation does not repeat it.
     */
    boolean needsMeasure = false;
    /**
     * Height of the whole text with padding, measured while lines are unlimited; the false state
     * animates to this plus heightOffset.
     */
    int collapsedHeight = 0;
    /**
     * Save the state of the textView's expand status
     */
    boolean expanded = true;


    /**
     * Measured height of this layout with the text capped at maxExpandLines and the toggle shown;
     * the true state animates to it.
     */
    int expandedHeight = 0;
    /**
     * Height of this layout minus the text view, that is the toggle and padding; added to text
     * heights to get layout heights and subtracted again in HeightAnimation.
     */
    int heightOffset = 0;

    /**
     * True while a HeightAnimation runs; onInterceptTouchEvent uses it.
     */
    boolean animating = false;

    ExpandListener listener;

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    public void setCollapsedTab(String collapsedTab) {

        // Empty or null input is ignored, keeping the previous label or the resource default.
        if (!TextUtils.isEmpty(collapsedTab)) {
            this.collapsedTab = collapsedTab;
        }

    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews() {
        // Runs only when exactly two children exist; installs the same toggle handler that
        // onFinishInflate sets.
        if (getChildCount() != 2) return;
        sourceTextView = (TextView) findViewById(R.id.id_source_textview);

        expandTextView = (TextView) findViewById(R.id.id_expand_textview);
        expandTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                expanded = !expanded;//更改展开状态
                Animation animation;
                if (expanded) {
                    if (!TextUtils.isEmpty(expandTab)) {
                        expandTextView.setText(expandTab);
                    } else {
                        expandTextView.setText(context.getString(R.string.pack_down));
                    }

                    Drawable expand = getResources().getDrawable(R.drawable.xialajiantou);
                    expand.setBounds(0, 0, expand.getIntrinsicWidth(), expand.getIntrinsicHeight());
                    expandTextView.setCompoundDrawables(null, null, expand, null);

                    if (listener != null) {//通知接口更改状态
                        listener.onExpandChanged(true);
                    }
                    // Animates from the current height to the capped height recorded by onMeasure.
                    animation = new HeightAnimation(getHeight(), expandedHeight);

                } else {
                    if (!TextUtils.isEmpty(collapsedTab)) {
                        expandTextView.setText(collapsedTab);
                    } else {
                        expandTextView.setText(context.getString(R.string.pack_up));
                    }

                    Drawable collapsed = getResources().getDrawable(R.drawable.xiangshangjiantou);
                    collapsed.setBounds(0, 0, collapsed.getIntrinsicWidth(), collapsed.getIntrinsicHeight());
                    expandTextView.setCompoundDrawables(null, null, collapsed, null);

                    if (listener != null) {//通知接口更改状态
                        listener.onExpandChanged(false);
                    }
                    // Animates to the full text height plus the toggle area, so every line becomes
                    // visible.
                    animation = new HeightAnimation(getHeight(), collapsedHeight + heightOffset);

                }
                //<editor-fold desc="监听动画事件">
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The final height already lives in the layout params, so clearing the
                        // animation at its end keeps the size.
                        clearAnimation();
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                //</editor-fold>
                clearAnimation();
                // The clearAnimation just before cancels a running animation, so this one starts
                // from the current height.
                startAnimation(animation);
            }
        });
    }

    private int calcTextHeight(TextView textView) {
        // getLineTop at lineCount gives the bottom of the last line, so this is the full laid-out
        // text height plus compound padding; the text view must already have a layout.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingBottom() + textView.getCompoundPaddingTop();
    }

    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Defaults are a 3-line limit and a 500 ms animation.
        maxExpandLines = ta.getInteger(R.styleable.ExpandableTextView_maxExpandLines, 3);
        duration = ta.getInteger(R.styleable.ExpandableTextView_duration, 500);
        ta.recycle();
    }


    public void setExpandTab(String expandTab) {
        if (!TextUtils.isEmpty(expandTab)) {
            this.expandTab = expandTab;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.log("expand","expand: onAttachedToWindow:"+getChildCount());
        // Binds the children if onFinishInflate left either field unset, as when they are added in
        // code before attaching.
        if(sourceTextView==null || expandTextView==null)
            bindViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.log("expand","expand: onFinishInflate");
        sourceTextView = (TextView) findViewById(R.id.id_source_textview);
        expandTextView = (TextView) findViewById(R.id.id_expand_textview);

        // Both ids must be present among the inflated children, since the listener is set without
        // a null check; this handler follows the same steps as the one in bindViews.
        expandTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                expanded = !expanded;//更改展开状态
                Animation animation;
                if (expanded) {
                    if (!TextUtils.isEmpty(expandTab)) {
                        expandTextView.setText(expandTab);
                    } else {
                        expandTextView.setText(context.getString(R.string.pack_down));
                    }

                    Drawable expand = getResources().getDrawable(R.drawable.xialajiantou);
                    expand.setBounds(0, 0, expand.getIntrinsicWidth(), expand.getIntrinsicHeight());
                    expandTextView.setCompoundDrawables(null, null, expand, null);

                    if (listener != null) {//通知接口更改状态
                        listener.onExpandChanged(true);
                    }
                    animation = new HeightAnimation(getHeight(), expandedHeight);

                } else {
                    if (!TextUtils.isEmpty(collapsedTab)) {
                        expandTextView.setText(collapsedTab);
                    } else {
                        expandTextView.setText(context.getString(R.string.pack_up));
                    }

                    Drawable collapsed = getResources().getDrawable(R.drawable.xiangshangjiantou);
                    collapsed.setBounds(0, 0, collapsed.getIntrinsicWidth(), collapsed.getIntrinsicHeight());
                    expandTextView.setCompoundDrawables(null, null, collapsed, null);

                    if (listener != null) {//通知接口更改状态
                        listener.onExpandChanged(false);
                    }
                    animation = new HeightAnimation(getHeight(), collapsedHeight + heightOffset);

                }
                //<editor-fold desc="监听动画事件">
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                //</editor-fold>
                clearAnimation();
                startAnimation(animation);
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, returning true routes touches to this layout instead of the children,
        // so the toggle cannot be clicked mid-animation.
        return animating;
    }

    private class HeightAnimation extends Animation {
        //<editor-fold desc="属性">
        int startHeight;
        int endHeight;
        //</editor-fold>

        HeightAnimation(int startHeight, int endHeight) {
            // Reads duration at construction, so setDuration affects only later clicks.
            this.setDuration(duration);
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear in interpolated time: from 200 to 500 at 0.5 gives 350, and the text view
            // gets 350 minus heightOffset as its max height.
            int height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            sourceTextView.setMaxHeight(height - heightOffset);
            // Writing the layout params and requesting layout on each frame is what resizes the
            // view; needsMeasure stays false, so these passes do a single measure.
            getLayoutParams().height = height;

            requestLayout();
        }


        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only new text (needsMeasure) triggers the multi-pass measurement below.
        if (getVisibility() == GONE || !needsMeasure) return;
        needsMeasure = false;
        if (expandTextView != null) {
            // Hidden first so the full-text pass measures the text without the toggle.
            expandTextView.setVisibility(GONE);
        }

        if (sourceTextView != null) {
            sourceTextView.setMaxLines(Integer.MAX_VALUE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a limit of 3 and a two-line text leave the toggle hidden and the text
        // unlimited.
        if (sourceTextView != null && sourceTextView.getLineCount() <= maxExpandLines) {
            //全部文字都能显示，不需要展开按钮
            return;
        }

        if (sourceTextView != null)
            collapsedHeight = calcTextHeight(sourceTextView);//原文全部显示时所占高度
        if (sourceTextView != null)
            sourceTextView.setMaxLines(maxExpandLines);
        if (expandTextView != null) {
            expandTextView.setVisibility(VISIBLE);
        }
        // Third pass with the cap and the toggle visible, giving the capped height stored as
        // expandedHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded && sourceTextView != null) {
            // getHeight reflects the last layout, not this measurement, so the offset is read
            // after the posted layout completes.
            sourceTextView.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - sourceTextView.getHeight();//整体高度与原文控件高度的差值
                    expandedHeight = getMeasuredHeight();
                }
            });
        } else if (sourceTextView != null) {
            // In the false state the offset comes from measured sizes, then the text is uncapped
            // and remeasured so all of it shows.
            heightOffset = getMeasuredHeight() - sourceTextView.getMeasuredHeight();
            expandedHeight = getMeasuredHeight();
            sourceTextView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

//    set functions

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置最大收起行数
     */
    public void setMaxExpandLines(int line) {
        // Used by the next measurement, which runs only after setText.
        maxExpandLines = line;
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // Resets the height to wrap content so a height left by an animation does not clip the new
        // text.
        this.needsMeasure = true;
        if (getLayoutParams() != null)
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        if (sourceTextView != null)
            sourceTextView.setText(text);
    }

    public void setText(String text, final boolean expand) {

        // Sets the label and arrow for the given state without animating; expandTextView and the
        // layout params must already exist.
        expanded = expand;
        if (expand) {
            if (!TextUtils.isEmpty(expandTab)) {
                expandTextView.setText(expandTab);
            } else {
                expandTextView.setText(context.getString(R.string.pack_down));
            }
            Drawable expandDraw = getResources().getDrawable(R.drawable.xialajiantou);
            expandDraw.setBounds(0, 0, expandDraw.getIntrinsicWidth(), expandDraw.getIntrinsicHeight());
            expandTextView.setCompoundDrawables(null, null, expandDraw, null);

        } else {
            if(!TextUtils.isEmpty(collapsedTab)){
                expandTextView.setText(collapsedTab);
            }else{

                expandTextView.setText(context.getString(R.string.pack_up));
            }

            Drawable collapsed = getResources().getDrawable(R.drawable.xiangshangjiantou);
            collapsed.setBounds(0, 0, collapsed.getIntrinsicWidth(), collapsed.getIntrinsicHeight());
            expandTextView.setCompoundDrawables(null, null, collapsed, null);
        }

        clearAnimation();
        setText(text);
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;

    }
}
