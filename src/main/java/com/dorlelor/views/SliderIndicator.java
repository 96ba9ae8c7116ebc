/*
 * Shows a row of ImageView dots for a paged list, marking one as selected. The constructor reads
 * XML attributes for visibility, shape, custom drawables, colours, sizes and paddings. It then
 * wraps two GradientDrawables in LayerDrawables as built-in dots, picks built-in or resource
 * drawables, and styles the shapes. That order matters because the styling setters mutate shapes
 * already held by the chosen drawables. setItemAsSelected moves the selected drawable and padding
 * from the previous child to the new one, and an attached ViewPagerLayoutManager supplies the item
 * count.
 */
package com.dorlelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlelor.R;
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager;

import java.util.ArrayList;

public class SliderIndicator extends LinearLayout {

    private Context context;

    private int indicatorIndex = 0;
    /**
     * A resource id of 0 means no custom drawable; the built-in shape is used and styled by the
     * setDefault methods.
     */
    private int selectedResId, unselectedResId;
    private int selectedColor, unselectedColor;
    private float selectedWidth, selectedHeight;
    private float unselectedWidth, unselectedHeight;

    private ArrayList<ImageView> indicatorViews;

    /**
     * The child now showing the selected drawable; refreshIndicators and setItemAsSelected both
     * use it to tell which dot is selected.
     */
    private ImageView lastSelectedView;

    private GradientDrawable selectedShape, unselectedShape;
    private float paddingLeft, paddingRight, paddingTop, paddingBottom;
    private float selectedPaddingLeft, selectedPaddingRight, selectedPaddingTop, selectedPaddingBottom;
    private float unselectedPaddingLeft, unselectedPaddingRight, unselectedPaddingTop, unselectedPaddingBottom;

    /**
     * Each wraps one GradientDrawable, so changing that shape's colour, form or size also changes
     * what these layers show.
     */
    private LayerDrawable selectedLayerDrawable, unselectedLayerDrawable;
    /**
     * The drawables actually set on the dots: either a layer drawable or a loaded resource, as
     * chosen by setIndicatorStyleResource.
     */
    private Drawable selectedDrawable, unselectedDrawable;

    private ViewPagerLayoutManager layoutManager;

    /**
     * Unit of sizes passed to the size setters: Px values are used unchanged, and DP values go
     * through dpToPx.
     */
    public enum Unit {
        DP,
        Px
    }

    // dp 转像素
    private float dpToPx(float dp) {
        // Multiplies by display density without rounding, so 6 dp at density 2.0 gives 12 px.
        return dp * (getContext().getResources().getDisplayMetrics().density);
    }

    private IndicatorVisibility visibility;

    /**
     * Last position passed to setItemAsSelected, stored even when no child exists there.
     */
    private int currentPosition;

    public enum IndicatorVisibility {
        Visible,
        Invisible;
    }

    public enum Shape {
        Oval,
        Rectangle;
    }

    private Shape shape = Shape.Oval;


    private void refreshIndicators() {
        // Walks indicatorViews, giving the selected drawable to the view equal to lastSelectedView
        // and the unselected one to all others. With no selected view, every dot gets the
        // unselected drawable.
        for (View view : indicatorViews) {
            if (lastSelectedView != null && lastSelectedView.equals(view)) {
                ((ImageView) view).setImageDrawable(selectedDrawable);
            } else
                ((ImageView) view).setImageDrawable(unselectedDrawable);
        }
    }

    private int getShouldDrawCount() {
        // Needs setLayoutManager to have been called first, since layoutManager starts as null.
        return layoutManager.getItemCount();
    }

    public IndicatorVisibility getIndicatorVisibility() {
        return visibility;
    }

    public int getSelectedIndicatorResId() {
        return selectedResId;
    }

    public int getUnSelectedIndicatorResId() {
        return unselectedResId;
    }


    // 设置指示器默认颜色
    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        // Colours apply only to built-in shapes; for a state using a custom resource the call
        // changes nothing.
        if (selectedResId == 0) {
            selectedShape.setColor(selectedColor);
        }
        if (unselectedResId == 0) {
            unselectedShape.setColor(unselectedColor);
        }
        refreshIndicators();
    }

    // 设置指示器默认形状
    public void setDefaultIndicatorShape(Shape shape) {
        if (selectedResId == 0) {
            // Oval maps to GradientDrawable.OVAL and Rectangle to RECTANGLE, applied separately to
            // each state still using its built-in shape.
            if (shape == Shape.Oval) {
                selectedShape.setShape(GradientDrawable.OVAL);
            }
            else {
                selectedShape.setShape(GradientDrawable.RECTANGLE);
            }
        }
        if (unselectedResId == 0) {
            if (shape == Shape.Oval) {
                unselectedShape.setShape(GradientDrawable.OVAL);
            }
            else {
                unselectedShape.setShape(GradientDrawable.RECTANGLE);
            }
        }
        refreshIndicators();
    }

    // 设置指示器默认尺寸
    public void setDefaultIndicatorSize(float width, float height, Unit unit) {
        // Gives both states the same size through the two setters below, each of which skips a
        // state that uses a custom resource.
        setDefaultSelectedIndicatorSize(width, height, unit);
        setDefaultUnselectedIndicatorSize(width, height, unit);
    }

    // 设置选中指示器默认尺寸
    public void setDefaultSelectedIndicatorSize(float width, float height, Unit unit) {
        if (selectedResId == 0) {
            float _width = width;
            float _height = height;
            if (unit == Unit.DP) {
                _width = dpToPx(width);
                _height = dpToPx(height);
            }
            // Casting to int truncates, so 6.8 px becomes 6 px. The value becomes the shape's
            // intrinsic size.
            selectedShape.setSize((int) _width, (int) _height);
            refreshIndicators();
        }
    }

    // 设置未选中指示器默认尺寸
    public void setDefaultUnselectedIndicatorSize(float width, float height, Unit unit) {
        if (unselectedResId == 0) {
            float _width = width;
            float _height = height;
            if (unit == Unit.DP) {
                _width = dpToPx(width);
                _height = dpToPx(height);
            }
            unselectedShape.setSize((int) _width, (int) _height);
            refreshIndicators();
        }
    }

    // 设置自定义指示器
    public void setIndicatorStyleResource(int selectedResId, int unselectedResId) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        // 0 selects the built-in layer drawable. Otherwise the resource is loaded here, and later
        // setDefault calls do not affect it.
        if (this.selectedResId == 0) {
            this.selectedDrawable = selectedLayerDrawable;
        }
        else {
            Resources resources = context.getResources();
            this.selectedDrawable = resources.getDrawable(this.selectedResId);
        }
        if (this.unselectedResId == 0) {
            this.unselectedDrawable = unselectedLayerDrawable;
        }
        else {
            Resources resources = context.getResources();
            this.unselectedDrawable = resources.getDrawable(this.unselectedResId);
        }
        refreshIndicators();
    }

    // 设置指示器可见性
    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        this.visibility = visibility;
        // Only Visible shows the view. Invisible uses INVISIBLE, which keeps the row's layout
        // space.
        if (visibility == IndicatorVisibility.Visible) {
            setVisibility(VISIBLE);
        }
        else {
            setVisibility(INVISIBLE);
        }
        refreshIndicators();
    }


    // 设置项目被选中
    public void setItemAsSelected(int position) {

        // The previous dot is reset to the unselected drawable and padding first, so only one dot
        // looks selected.
        if (lastSelectedView != null) {
            lastSelectedView.setImageDrawable(unselectedDrawable);
            lastSelectedView.setPadding(
                    (int) unselectedPaddingLeft,
                    (int) unselectedPaddingTop,
                    (int) unselectedPaddingRight,
                    (int) unselectedPaddingBottom
            );
        }

        // getChildAt returns null for a position outside the children, and then no dot is
        // selected. By that point the previous dot has already been reset, while lastSelectedView
        // still refers to it. Children must be ImageViews or this cast throws.
        ImageView selectedView = (ImageView) getChildAt(position);
        if (selectedView != null) {
            selectedView.setImageDrawable(selectedDrawable);
            selectedView.setPadding(
                    (int) selectedPaddingLeft,
                    (int) selectedPaddingTop,
                    (int) selectedPaddingRight,
                    (int) selectedPaddingBottom
            );
            lastSelectedView = selectedView;
        }

        // Stored whether or not a child was found above.
        currentPosition = position;
    }

    public void setLayoutManager(ViewPagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public SliderIndicator(Context context) {
        this(context, null);
    }

    public SliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Default before the XML value is read; an attribute value matching no ordinal leaves it
        // Visible.
        visibility = IndicatorVisibility.Visible;
        indicatorViews = new ArrayList<ImageView>();

        this.context = context;

        //-----------------读取xml属性配置------------//

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SliderIndicator, 0, 0);

        // 初始化可见性
        int visibilityInt = ta.getInt(R.styleable.SliderIndicator_visibility, SliderIndicator.IndicatorVisibility.Visible.ordinal());
        // The XML int is matched against enum ordinals: 0 is Visible and 1 is Invisible.
        for (SliderIndicator.IndicatorVisibility iv : SliderIndicator.IndicatorVisibility.values()) {
            if (iv.ordinal() == visibilityInt) {
                visibility = iv;
                break;
            }
        }

        // 初始化图形样式
        int idx = ta.getInt(R.styleable.SliderIndicator_shape, Shape.Oval.ordinal());
        // Same ordinal lookup: 0 is Oval and 1 is Rectangle, and other values keep the field's
        // Oval default.
        for (Shape format : Shape.values()) {
            if (format.ordinal() == idx){
                shape = format;
                break;
            }
        }

        // 自定义指示器
        selectedResId = ta.getResourceId(R.styleable.SliderIndicator_selected_drawable, 0);
        // Both ids default to 0 when the attribute is absent, which selects the built-in shapes.
        unselectedResId = ta.getResourceId(R.styleable.SliderIndicator_unselected_drawable, 0);


        // Defaults are opaque white when selected and, when unselected, white with alpha 0x21 (33
        // of 255, about 13%).
        selectedColor = ta.getColor(R.styleable.SliderIndicator_selected_color, Color.rgb(255, 255, 255));
        unselectedColor = ta.getColor(R.styleable.SliderIndicator_unselected_color, Color.argb(0x21, 255, 255, 255));

        // Sizes default to 6 dp converted to pixels and truncated to int, for example 18 px at
        // density 3.
        selectedWidth = ta.getDimension(R.styleable.SliderIndicator_selected_width, (int) dpToPx(6));
        selectedHeight = ta.getDimensionPixelSize(R.styleable.SliderIndicator_selected_height, (int) dpToPx(6));
        unselectedWidth = ta.getDimensionPixelSize(R.styleable.SliderIndicator_unselected_width, (int) dpToPx(6));
        unselectedHeight = ta.getDimensionPixelSize(R.styleable.SliderIndicator_unselected_height, (int) dpToPx(6));

        selectedShape = new GradientDrawable();
        unselectedShape = new GradientDrawable();

        // Shared padding defaults to 3 dp left and right and 0 top and bottom; the per-state
        // paddings below fall back to these values.
        paddingLeft = ta.getDimensionPixelSize(R.styleable.SliderIndicator_padding_left, (int) dpToPx(3));
        paddingRight = ta.getDimensionPixelSize(R.styleable.SliderIndicator_padding_right, (int) dpToPx(3));
        paddingTop = ta.getDimensionPixelSize(R.styleable.SliderIndicator_padding_top, (int) dpToPx(0));
        paddingBottom = ta.getDimensionPixelSize(R.styleable.SliderIndicator_padding_bottom, (int) dpToPx(0));

        // 选中 padding
        selectedPaddingLeft = ta.getDimensionPixelSize(R.styleable.SliderIndicator_selected_padding_left, (int) paddingLeft);
        selectedPaddingRight = ta.getDimensionPixelSize(R.styleable.SliderIndicator_selected_padding_right, (int) paddingRight);
        selectedPaddingTop = ta.getDimensionPixelSize(R.styleable.SliderIndicator_selected_padding_top, (int) paddingTop);
        selectedPaddingBottom = ta.getDimensionPixelSize(R.styleable.SliderIndicator_selected_padding_bottom, (int) paddingBottom);

        // 未选中 padding
        unselectedPaddingLeft = ta.getDimensionPixelSize(R.styleable.SliderIndicator_unselected_padding_left, (int) paddingLeft);
        unselectedPaddingRight = ta.getDimensionPixelSize(R.styleable.SliderIndicator_unselected_padding_right, (int) paddingRight);
        unselectedPaddingTop = ta.getDimensionPixelSize(R.styleable.SliderIndicator_unselected_padding_top, (int) paddingTop);
        unselectedPaddingBottom = ta.getDimensionPixelSize(R.styleable.SliderIndicator_unselected_padding_bottom, (int) paddingBottom);

        // 初始化自定义指示器
        selectedLayerDrawable = new LayerDrawable(new Drawable[]{selectedShape});
        // Both layer drawables must exist before setIndicatorStyleResource, which may assign them
        // as the dot drawables.
        unselectedLayerDrawable = new LayerDrawable(new Drawable[]{unselectedShape});
        // Runs before shape, size and colour setup, which then mutate shapes already wrapped by
        // the chosen drawables.
        setIndicatorStyleResource(selectedResId, unselectedResId);

        // 初始化图形样式
        setDefaultIndicatorShape(shape);

        // 初始化尺寸
        setDefaultSelectedIndicatorSize(selectedWidth, selectedHeight, Unit.Px);
        // Passed as Px because the attribute reads above already returned pixels.
        setDefaultUnselectedIndicatorSize(unselectedWidth, unselectedHeight, Unit.Px);

        // 初始化颜色
        setDefaultIndicatorColor(selectedColor, unselectedColor);

        // 初始化可见性
        setIndicatorVisibility(visibility);

        // Recycled only after every attribute read; the array must not be used after this.
        ta.recycle();

    }
}
