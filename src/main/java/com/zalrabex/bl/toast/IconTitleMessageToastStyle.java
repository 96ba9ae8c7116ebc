/*
 * Builds a larger toast card for the com.hjq.toast IToastStyle interface. Its top row holds an
 * icon and a fixed title, and the message text sits below, all on a white rounded background. The
 * title is set once, when the view is built, from the constructor argument. The message goes into
 * the view that carries the system message id. Placement is taken from the optional fallbackStyle,
 * or defaults to centred with zero margins and offsets.
 */
package com.zalrabex.bl.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.toast.config.IToastStyle;
import com.zalrabex.bl.utils.DensityUtils;

public class IconTitleMessageToastStyle implements IToastStyle<View> {

    @DrawableRes
    private final int iconResId;
    /**
     * Shown as the heading of every toast this style creates. It cannot change once the style is
     * built.
     */
    private final String titleText;
    @Nullable
    private final IToastStyle<?> fallbackStyle;

    public IconTitleMessageToastStyle(@DrawableRes int iconResId, String titleText, @Nullable IToastStyle<?> fallbackStyle) {
        this.iconResId = iconResId;
        this.titleText = titleText;
        this.fallbackStyle = fallbackStyle;
    }

    @Override
    public View createView(Context context) {
        int padding = DensityUtils.dp2px(context, 10f);

        // 创建根容器 LinearLayout
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER); // 居中对齐
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The minimum size keeps short messages in a card at least 295dp by 105dp. Longer text can
        // still widen it, since the root wraps its content.
        rootLayout.setMinimumWidth(DensityUtils.dp2px(context,295f));
        rootLayout.setMinimumHeight(DensityUtils.dp2px(context,105f));
        rootLayout.setElevation(3); // 轻微阴影
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF); // 白色背景
        shape.setCornerRadius(padding); // 圆角
        rootLayout.setBackground(shape); // 设置背景


        // This nested horizontal row puts the icon and title side by side, while the outer
        // vertical layout stacks the row above the message.
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(rowLayoutParams);

        // 将水平布局添加到垂直布局中
        rootLayout.addView(rowLayout);

        // 创建并配置 ImageView，左边显示图标
        int iconSize = DensityUtils.dp2px(context, 20f);
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        imageView.setImageResource(iconResId);
        rowLayout.addView(imageView);

        AppCompatTextView titleView = new AppCompatTextView(context);
        LinearLayout.LayoutParams textParamsTop = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both the start margin and the left margin are set, so the title keeps its gap from the
        // icon whether the layout uses the start value or the left value.
        textParamsTop.setMarginStart(padding);
        textParamsTop.leftMargin = padding;
        titleView.setLayoutParams(textParamsTop);
        // The title is 18dp and the message 14dp, both in pixels, so neither follows the user's
        // font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 18f));
        titleView.setTextColor(0xFF505050);
        rowLayout.addView(titleView);
        titleView.setText(titleText);

        // 创建并配置 TextView，下方显示消息文本
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setId(android.R.id.message); // 使用系统ID，确保是 mMessageView
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin is set, giving a 10dp gap below the title row. The sides rely on the
        // root's padding.
        textParams.topMargin = padding;
        textView.setLayoutParams(textParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14f));
        textView.setTextColor(0xFF505050);
        rootLayout.addView(textView);

        return rootLayout;
    }

    @Override
    public int getGravity() {
        // With no fallback, the card is centred on screen.
        return fallbackStyle == null ? Gravity.CENTER : fallbackStyle.getGravity();
    }

    @Override
    public float getHorizontalMargin() {
        return fallbackStyle == null ? 0.0f : fallbackStyle.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return fallbackStyle == null ? 0.0f : fallbackStyle.getVerticalMargin();
    }

    @Override
    public int getXOffset() {
        return fallbackStyle == null ? 0 : fallbackStyle.getXOffset();
    }

    @Override
    public int getYOffset() {
        return fallbackStyle == null ? 0 : fallbackStyle.getYOffset();
    }
}
