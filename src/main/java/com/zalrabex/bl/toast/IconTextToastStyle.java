/*
 * Builds a toast view for the com.hjq.toast IToastStyle interface: an icon on the left and a text
 * on the right, in a white, rounded, slightly raised card. Placement (gravity, margins, offsets)
 * comes from the optional fallbackStyle. When that is null, the toast is centred with no margins
 * or offsets.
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

public class IconTextToastStyle implements IToastStyle<View> {

    @DrawableRes
    private final int iconResId;
    @Nullable
    private final IToastStyle<?> fallbackStyle;

    public IconTextToastStyle(@DrawableRes int iconResId, @Nullable IToastStyle<?> fallbackStyle) {
        this.iconResId = iconResId;
        this.fallbackStyle = fallbackStyle;
    }

    @Override
    public View createView(Context context) {
        // The same 10dp value is used for the padding, the corner radius and the text margins. It
        // is converted to pixels for the screen density: on a 3x screen it becomes 30px.
        int padding = DensityUtils.dp2px(context, 10f);

        // 创建根容器 LinearLayout
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER); // 居中对齐
        rootLayout.setPadding(padding, padding, padding, padding);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setElevation takes pixels, so this is 3px whatever the density.
        rootLayout.setElevation(3); // 轻微阴影
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF); // 白色背景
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
        // The size is given in pixels converted from 14dp, so it follows screen density but not
        // the user's font scale, as an sp size would.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14f));
        textView.setTextColor(0xFF505050);
        rootLayout.addView(textView);

        return rootLayout;
    }

    /**
     * This getter and the four after it share one rule: use the fallback's value if there is one,
     * else a fixed default.
     */
    @Override
    public int getGravity() {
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
