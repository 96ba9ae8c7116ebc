/*
 * Builds one RecyclerView row in code. The passed LinearLayout becomes a horizontal card with a
 * rounded white background that turns translucent when pressed. On its left is a cover image, and
 * on its right is a vertical column with a title line and a time line. Every size is derived from
 * the screen width, so the card, its margins, the image and the text all scale together. The
 * constructor fills the image and both texts with fixed content and keeps the three child views in
 * fields.
 */
package com.talvalio.credential.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.R;

public class CredentialListItem extends RecyclerView.ViewHolder {

    private AppCompatImageView coverImage;
    private AppCompatTextView titleView, timeView;

    public CredentialListItem(Context context, LinearLayout itemView) {
        super(itemView);

        // The screen width is the single measure from which every size below is derived.
        float screenW = ScreenUtils.getScreenWidth(context);

        // width is 690/750 and height 178/690 of the screen width
        int w = (int) (0.92f * screenW);
        // On a 1080-pixel-wide screen, w is 993 (0.92 × 1080 = 993.6) and h is 278 (0.25797102 ×
        // 1080 = 278.6), because the int casts truncate rather than round.
        int h = (int) (0.25797102f * screenW);
        // The card's own size, kept as floats, is the base for the inner sizes. Widths and margins
        // are scaled against 690, and vertical sizes and text against 178.
        float bgW = w;
        float bgH = h;
        // The margin uses the same 750 base as the width, so in design units the 690 card plus two
        // 30 margins add up to the full 750.
        int marginX = (int) AppUtils.scaleValue(screenW, 30, 750);

        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = w;
        params.height = h;
        params.leftMargin = marginX;
        params.rightMargin = marginX;
        // Start and end margins exist only from API 17 on, so older versions rely on the left and
        // right margins set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginStart(marginX);
            params.setMarginEnd(marginX);
        }
        itemView.setLayoutParams(params);
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        itemView.setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFFFFFFFF);
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(AppUtils.scaleValue(screenW, 8, 750));

        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable press = new GradientDrawable();
        // The pressed state has the same shape and radius, with the white at 0x99 alpha, so the
        // card shows some of what is behind it while touched.
        press.setColor(0x99FFFFFF);
        press.setShape(GradientDrawable.RECTANGLE);
        press.setCornerRadius(AppUtils.scaleValue(screenW, 8, 750));

        // The pressed entry must be added before the empty state set. A StateListDrawable uses the
        // first matching entry, and an empty set matches every state, so reversing the order would
        // hide the pressed look.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, press);
        stateListDrawable.addState(new int[]{}, normal);
        itemView.setBackground(stateListDrawable);

        coverImage = new AppCompatImageView(context);
        coverImage.setId(coverImage.hashCode());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = (int) AppUtils.scaleValue(bgW, 204, 690);
        // Height follows width at 204:144, so the cover keeps that ratio whatever width scaleValue
        // returns. For example, a width of 300 gives 300 × 144 / 204 = 211.
        params1.height = (int) (params1.width * 144f / 204f);
        params1.leftMargin = (int) AppUtils.scaleValue(bgW, 20, 690);
        params1.rightMargin = (int) AppUtils.scaleValue(bgW, 21, 690);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params1.setMarginStart((int) AppUtils.scaleValue(bgW, 20, 690));
            params1.setMarginEnd((int) AppUtils.scaleValue(bgW, 21, 690));
        }
        coverImage.setLayoutParams(params1);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemView.addView(coverImage);
        coverImage.setImageResource(R.drawable.zhanwei_juxing);

        LinearLayout textContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only an end margin is set, because the image's right margin of 21 already separates it
        // from the text column.
        params2.rightMargin = (int) AppUtils.scaleValue(bgW, 20, 690);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params2.setMarginEnd((int) AppUtils.scaleValue(bgW, 20, 690));
        }
        textContainer.setLayoutParams(params2);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        itemView.addView(textContainer);

        titleView = new AppCompatTextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        // Long text stays on one line and is cut at the end with an ellipsis rather than wrapping,
        // which could overflow the fixed card height h.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setTextColor(0xFF5D5C66);
        // Text sizes are in raw pixels scaled against the card height, so a taller card gives
        // larger text. The values 32 and 28 of 178 set the title above the time in size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(bgH, 32, 178));
        textContainer.addView(titleView);
        titleView.setText("初级特训班 结业证书");

        timeView = new AppCompatTextView(context);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 13-of-178 gap separates the time line from the title, and is scaled by height like
        // the text.
        timeParams.topMargin = (int) AppUtils.scaleValue(bgH, 13, 178);
        timeView.setLayoutParams(timeParams);
        timeView.setMaxLines(1);
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        timeView.setSingleLine();
        timeView.setTextColor(0xFF8C8A99);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(bgH, 28, 178));
        textContainer.addView(timeView);
        timeView.setText("2019年2月19日 12:00");
    }
}
