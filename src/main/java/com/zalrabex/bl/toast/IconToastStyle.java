/*
 * Builds a compact toast view for the com.hjq.toast IToastStyle interface: an icon beside white
 * text on a dark, translucent, rounded background. It has the same layout as the white
 * icon-and-text style; only the background and text colours differ. Placement comes from the
 * optional fallbackStyle, or is centred with zero margins and offsets when that is null.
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

public class IconToastStyle implements IToastStyle<View> {

    @DrawableRes
    private final int iconResId;
    @Nullable
    private final IToastStyle<?> fallbackStyle;

    public IconToastStyle(@DrawableRes int iconResId, @Nullable IToastStyle<?> fallbackStyle) {
        this.iconResId = iconResId;
        this.fallbackStyle = fallbackStyle;
    }

    @Override
    public View createView(Context context) {
        // One 10dp value drives the padding, the corner radius and the text margins. At density 2
        // it is 20px.
        int padding = DensityUtils.dp2px(context, 10f);

        // 创建根容器 LinearLayout
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER); // 居中对齐
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The elevation is 3 pixels, not 3dp.
        rootLayout.setElevation(3); // 轻微阴影
        GradientDrawable shape = new GradientDrawable();
        // The alpha byte 0x99 is 153 of 255, about 60% opaque black, so whatever is underneath
        // shows faintly through.
        shape.setColor(0x99000000); // 黑色半透明
        shape.setCornerRadius(padding); // 圆角
        rootLayout.setBackground(shape); // 设置背景

        // 创建并配置 ImageView，左边显示图标
        int iconSize = DensityUtils.dp2px(context, 20f);
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        imageView.setImageResource(iconResId);
        rootLayout.addView(imageView);

        // 创建并配置 TextView，右边显示文本
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setId(android.R.id.message); // 使用系统ID，确保是 mMessageView
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(padding, padding, padding, padding);
        textView.setLayoutParams(textParams);
        // The text size is 14dp turned into pixels. Because the unit is pixels, the user's font
        // scale setting does not enlarge it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14f));
        textView.setTextColor(0xFFFFFFFF); // 白色文字
        rootLayout.addView(textView);

        return rootLayout;
    }

    @Override
    public int getGravity() {
        // Gravity, margins and offsets are all delegated the same way: the fallback's value when
        // one was given, otherwise the fixed default.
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
