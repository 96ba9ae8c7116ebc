/*
 * Builds a banner cell in code: a placeholder image fills the RelativeLayout item, and a white
 * pill holding a play icon and a grey label is centered horizontally over it at a scaled offset
 * from the top. Every size, margin and the label's font size come from the screen width read in
 * the constructor. The image view and label are public for outside code to fill; the label starts
 * with no text.
 */
package mcom.jduo.mall.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.R;

public class ShopDetailBannerVH extends RecyclerView.ViewHolder {
    public Context context;
    public int screenWidth;
    public AppCompatImageView bannerImage;
    public LinearLayout playContainer;
    public AppCompatTextView label;

    public ShopDetailBannerVH(Context context, @NonNull RelativeLayout itemView) {
        super(itemView);
        this.context = context;
        // Read once here; the sizes below do not update if the width changes after the holder is
        // built.
        this.screenWidth = ScreenUtils.getScreenWidth(this.context);
        bannerImage = new AppCompatImageView(this.context);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerImage.setImageResource(R.drawable.zhanwei_fang);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerImage.setLayoutParams(bannerParams);
        // Added first, so the play container added later draws on top of the banner in the
        // RelativeLayout.
        itemView.addView(bannerImage);


        // sizes are given on a 750-wide design and scaled to the screen width
        int playContainerWidth = (int) AppUtils.scaleValue(screenWidth, 143f, 750f);
        // Each float result is cast to int, which truncates toward zero, so fractional pixels are
        // dropped.
        int playContainerHeight = (int) AppUtils.scaleValue(screenWidth, 60f, 750f);
        int playContainerMarginTop = (int) AppUtils.scaleValue(screenWidth, 630f, 750f);
        playContainer = new LinearLayout(this.context);
        playContainer.setOrientation(LinearLayout.HORIZONTAL);
        playContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams playContainerParams = new RelativeLayout.LayoutParams(playContainerWidth, playContainerHeight);
        // This rule takes no anchor view.
        playContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        playContainerParams.topMargin = playContainerMarginTop;
        playContainer.setLayoutParams(playContainerParams);
        itemView.addView(playContainer);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xffffffff);
        // A radius of half the height fully rounds both short ends, giving a pill shape.
        drawable.setCornerRadius((float) playContainerHeight / 2f);
        playContainer.setBackground(drawable);


        int playIconWidth = (int) AppUtils.scaleValue(screenWidth, 48f, 750f);
        int playIconHeight = playIconWidth;
        AppCompatImageView playIcon = new AppCompatImageView(this.context);
        playIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playIcon.setImageResource(R.drawable.bofang_shop_video);
        LinearLayout.LayoutParams playIconParams = new LinearLayout.LayoutParams(playIconWidth, playIconHeight);
        playIcon.setLayoutParams(playIconParams);
        playContainer.addView(playIcon);


        float labelFontSize = AppUtils.scaleValue(screenWidth, 22f, 750f);
        int labelMarginLeft = (int) AppUtils.scaleValue(screenWidth, 8f, 750f);
        label = new AppCompatTextView(this.context);
        // COMPLEX_UNIT_PX makes the size raw pixels, so the system font-size setting does not
        // enlarge the label inside the fixed-height pill.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelFontSize);
        label.setTextColor(0xff9b9ba5);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelParams.leftMargin = labelMarginLeft;
        // Both the plain and the relative start margin are set so the gap is the same whichever
        // one layout resolves.
        labelParams.setMarginStart(labelMarginLeft);
        label.setLayoutParams(labelParams);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(0, 0, 0, 0);
        label.setPaddingRelative(0, 0, 0, 0);
        // Dropping font padding lets CENTER_VERTICAL center the glyphs themselves within the
        // pill's height.
        label.setIncludeFontPadding(false);
        // setSingleLine keeps long text on one line; setMaxLines(1) repeats the same limit.
        label.setSingleLine();
        label.setMaxLines(1);
        playContainer.addView(label);
    }
}
