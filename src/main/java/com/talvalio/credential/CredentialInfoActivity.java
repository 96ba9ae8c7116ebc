/*
 * Builds a certificate screen entirely in code: a dark top bar, a scrolling card with a title, a
 * score list, an examiner comment that can expand and collapse, and a certificate image with a
 * price overlay and download button. A bottom payment sheet sits hidden behind a dimming mask.
 * initView builds the three layers in a fixed order and fills in the text. initListeners builds
 * the score rows and sets the comment text after a delay. initData2 attaches one click handler,
 * onClick, to the back button, the mask, the pay button and the download button. Tapping download
 * slides the sheet up; tapping the mask slides it down and hides it again.
 */
package com.talvalio.credential;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.ExamOptions;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：拿证界面
 */
public class CredentialInfoActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set in initVariables and used by every builder; getContentView and all build methods depend
     * on initVariables having run first.
     */
    private Context context;

    /**
     * Root created in getContentView; the top bar, the scroll view and the pay mask are all added
     * to it, so later children draw on top of earlier ones.
     */
    private RelativeLayout rootLayout;
    // 顶部状态栏
    private int topBarHeight;
    /**
     * Compared by identity in onClick, so this field must keep the same instance that initData2
     * registers.
     */
    private AppCompatImageView backButton;
    private AppCompatTextView titleView;
    private AppCompatTextView subtitleView;
    private AppCompatTextView nameView;
    private AppCompatTextView descriptionView;
    // 内容
    private RelativeLayout contentLayout;
    /**
     * Vertical list that holds the score rows; populateScores clears it and refills it, with the
     * last row styled as the total.
     */
    private LinearLayout scoreList;
    /**
     * Square badge pinned to the bottom-right of contentLayout, where it draws over the lower
     * score rows.
     */
    private AppCompatImageView passImage;
    private int passImageWidth;
    private int passImageHeight;
    /**
     * Line above the examiner comment; bottomDividerView is the matching line below it.
     */
    private View dividerView;
    private AppCompatTextView commentLabel;
    /**
     * Holds two children, a text view and a toggle, and shows at most 3 lines until expanded.
     */
    private ExpandableTextView commentText;
    private View bottomDividerView;
    private RelativeLayout certContainer;
    private AppCompatImageView certImage;
    /**
     * Translucent layer covering the whole certificate container; it holds the price text and the
     * download button.
     */
    private LinearLayout priceOverlay;
    private AppCompatTextView priceText;
    private AppCompatTextView downloadButton;

    // 支付弹窗
    private RelativeLayout payMask;
    /**
     * White sheet inside payMask; its translationY moves between panelHeight (off the bottom) and
     * 0 (fully shown).
     */
    private RelativeLayout payPanel;
    /**
     * Scaled 440 units; used both as the sheet's height and as the distance each animation moves
     * it, so the sheet slides exactly out of view.
     */
    private int panelHeight;
    /**
     * Right-aligned text on the first row of the sheet; its left margin keeps it from running into
     * the label on the left.
     */
    private TextView payPanelOption;
    // 立即支付
    private TextView payButton;


    /**
     * Fills the area below the top bar with a ScrollView holding one vertical column: title,
     * subtitle, then a rounded grey card containing the name, description, scores, comment and
     * certificate. It must run after buildTopBar, because it reads topBarHeight. It must also run
     * after getContentView, because it adds to rootLayout. The fields it assigns (titleView,
     * scoreList, commentText, downloadButton and others) are what initView, populateScores and
     * initData2 later use.
     */
    private void buildContentLayout() {
        ScrollView scrollView = new ScrollView(context);

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollParams.topMargin = topBarHeight;
        scrollView.setLayoutParams(scrollParams);
        rootLayout.addView(scrollView);

        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollContent);

        // Shared side margin of 30 scaled width units; it is reused as the vertical spacing around
        // the dividers and below the certificate.
        int horizontalMargin = (int) ViewBinder.scaleWidth(context, 30);

        titleView = new AppCompatTextView(context);
        int titleTopMargin = (int) ViewBinder.scaleHeight(context, 80);
        // The arguments after the size are read as left, top, right, bottom margins, matching how
        // the side margin is passed twice around the top value.
        AppUtils.createLinearParamsWithMargins(titleView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, titleTopMargin, horizontalMargin, 0);
        AppUtils.styleTextView(titleView, true, 0xFF5D5C66, ViewBinder.scaleHeight(context, 36), "", Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL);
        scrollContent.addView(titleView);

        subtitleView = new AppCompatTextView(context);
        int subtitleTopMargin = (int) ViewBinder.scaleHeight(context, 10);
        AppUtils.createLinearParamsWithMargins(subtitleView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, subtitleTopMargin, horizontalMargin, 0);
        AppUtils.styleTextView(subtitleView, true, 0xFF8C8A99, ViewBinder.scaleHeight(context, 28), "", Gravity.CENTER);
        scrollContent.addView(subtitleView);

        LinearLayout infoCard = new LinearLayout(context);
        int cardTopMargin = (int) ViewBinder.scaleHeight(context, 50);
        int cardBottomMargin = (int) ViewBinder.scaleHeight(context, 80);
        // The card gets 50 scaled units above it and 80 below, so the end of the scroll area keeps
        // a gap under the card.
        AppUtils.createLinearParamsWithMargins(infoCard, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, cardTopMargin, horizontalMargin, cardBottomMargin);

        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setColor(0xFFF6F6F6);
        // Uses the same 8-unit corner radius as the price overlay and the download button.
        cardBackground.setCornerRadius(ViewBinder.scaleWidth(context, 8));
        infoCard.setBackground(cardBackground);

        infoCard.setOrientation(LinearLayout.VERTICAL);
        scrollContent.addView(infoCard);

        nameView = new AppCompatTextView(context);
        int nameTopMargin = (int) ViewBinder.scaleHeight(context, 50);
        AppUtils.createLinearParamsWithMargins(nameView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, nameTopMargin, horizontalMargin, 0);
        AppUtils.styleTextView(nameView, true, 0xFF5D5C66, ViewBinder.scaleHeight(context, 36), "", Gravity.CENTER);
        nameView.setTypeface(Typeface.DEFAULT_BOLD,Typeface.NORMAL);
        infoCard.addView(nameView);

        descriptionView = new AppCompatTextView(context);
        descriptionView.setId(descriptionView.hashCode());
        int descTopMargin = (int) ViewBinder.scaleHeight(context, 10);
        int descBottomMargin = (int) ViewBinder.scaleHeight(context, 50);
        AppUtils.createLinearParamsWithMargins(descriptionView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, descTopMargin, horizontalMargin, descBottomMargin);
        AppUtils.styleTextView(descriptionView, true, 0xFF8C8A99, ViewBinder.scaleHeight(context, 28), "", Gravity.CENTER);
        infoCard.addView(descriptionView);

        // A RelativeLayout, not another linear row, so the pass badge can overlap the score list
        // instead of being stacked below it.
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(contentLayout.hashCode());
        AppUtils.createLinearParamsWithMargins(
                contentLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                horizontalMargin,
                0,
                horizontalMargin,
                0
        );
        infoCard.addView(contentLayout);

        // 成绩列表
        scoreList = new LinearLayout(context);
        AppUtils.createRelativeParams(scoreList, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scoreList.setOrientation(LinearLayout.VERTICAL);
        // A fully transparent drawable (color 0x00) used only for spacing. In a vertical list only
        // its 10-unit height matters, and SHOW_DIVIDER_MIDDLE puts that gap between rows but not
        // before the first or after the last.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(0x00);
        dividerDrawable.setSize((int) ViewBinder.scaleWidth(context, 600), (int) ViewBinder.scaleHeight(context, 10));
        scoreList.setDividerDrawable(dividerDrawable);
        scoreList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        contentLayout.addView(scoreList);


        // 合格图片
        passImageWidth = (int) ViewBinder.scaleWidth(context, 214);
        passImageHeight = passImageWidth;
        passImage = new AppCompatImageView(context);
        RelativeLayout.LayoutParams passParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        passParams.width = passImageWidth;
        passParams.height = passImageHeight;
        // Pins the badge to the bottom-right corner with a 33-unit right inset. Because it is
        // added after scoreList, it draws above the rows it overlaps.
        passParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        passParams.bottomMargin = 0;
        passParams.rightMargin = (int) ViewBinder.scaleWidth(context, 33);
        passImage.setLayoutParams(passParams);
        passImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        passImage.setImageResource(R.drawable.credential_pass);
        contentLayout.addView(passImage);

        int dividerHeight = (int) ViewBinder.scaleHeight(context, 1);
        dividerView = new View(context);
        // The margin is the same on all four sides, so the line is inset 30 units from the card
        // edges and has 30 units of space above and below.
        AppUtils.createLinearParamsWithMargins(dividerView, RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeight, horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
        dividerView.setBackgroundColor(0xFFD8D8D8);
        infoCard.addView(dividerView);

        commentLabel = new AppCompatTextView(context);
        int commentLabelBottomMargin = (int) ViewBinder.scaleHeight(context, 6);
        AppUtils.createLinearParamsWithMargins(commentLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, 0, horizontalMargin, commentLabelBottomMargin);
        String examiner_label = getString(R.string.examiner_comment);
        AppUtils.styleTextView(commentLabel, true, 0xFF5D5C66, ViewBinder.scaleHeight(context, 28), examiner_label, Gravity.START);

        infoCard.addView(commentLabel);


        commentText = new ExpandableTextView(context);
        AppUtils.createLinearParamsWithMargins(commentText, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, horizontalMargin, 0, horizontalMargin, 0);
        // Children are stacked vertically: the source text first, then the toggle button added
        // after it.
        commentText.setOrientation(ExpandableTextView.VERTICAL);
        // The comment collapses to 3 lines; the toggle text switches between the see_more and
        // pack_up strings, animated over 150 ms.
        commentText.setMaxExpandLines(3);
        commentText.setDuration(150);
        commentText.setExpandTab(getString(R.string.see_more));
        commentText.setCollapsedTab(getString(R.string.pack_up));
        infoCard.addView(commentText);

        TextView contentTextView = new AppCompatTextView(context);
        // Uses the shared resource id id_source_textview, not a hashCode id like the other views
        // here; keep this id if the view is replaced, since it is the only thing that marks this
        // child's role inside commentText.
        contentTextView.setId(R.id.id_source_textview);
        AppUtils.createLinearParams(contentTextView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        AppUtils.styleTextView(contentTextView, false, 0xFF8C8A99, ViewBinder.scaleHeight(context, 28), "", Gravity.START);
        // Both line-spacing values are 1.1, adding 1.1 px to each line and multiplying line height
        // by 1.1.
        contentTextView.setLineSpacing(1.1f, 1.1f);
        commentText.addView(contentTextView);

        TextView expandButton = new AppCompatTextView(context);
        // Like the text child, this toggle is identified by the resource id id_expand_textview;
        // keep the id if the view is replaced.
        expandButton.setId(R.id.id_expand_textview);
        LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        expandParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The toggle's height is fixed at 36 scaled units while its width wraps the label and the
        // arrow icon.
        expandParams.height = (int) ViewBinder.scaleHeight(context, 36);
        expandButton.setLayoutParams(expandParams);
        AppUtils.styleTextView(expandButton, false, 0xFF8C8A99, ViewBinder.scaleHeight(context, 24), getString(R.string.see_more), Gravity.CENTER);
        expandButton.setCompoundDrawablePadding((int) ViewBinder.scaleWidth(context, 5));
        Drawable expandIcon = getResources().getDrawable(com.dorlelor.R.drawable.xialajiantou);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws a drawable at whatever bounds it already has.
        expandIcon.setBounds(0, 0, expandIcon.getIntrinsicWidth(), expandIcon.getIntrinsicHeight());
        expandButton.setCompoundDrawables(null, null, expandIcon, null);
        commentText.addView(expandButton);


        bottomDividerView = new View(context);
        AppUtils.createLinearParamsWithMargins(bottomDividerView, RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeight, horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
        bottomDividerView.setBackgroundColor(0xFFD8D8D8);
        infoCard.addView(bottomDividerView);

        // The container is 634 wide with its height derived from the 446 to 634 ratio; the
        // 630-wide image centered inside leaves about 2 units of frame on each side.
        int certWidth = (int) ViewBinder.scaleWidth(context, 634);
        int certHeight =  (int)AppUtils.scaleValue(certWidth, 446, 634);
        certContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams certParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        certParams.width = certWidth;
        certParams.height = certHeight;
        certParams.bottomMargin = horizontalMargin;
        certParams.gravity = Gravity.CENTER_HORIZONTAL;
        certContainer.setLayoutParams(certParams);
        infoCard.addView(certContainer);

        certImage = new AppCompatImageView(context);
        int certImageWidth = (int) ViewBinder.scaleWidth(context, 630);
        // The image height is derived from certImageWidth (the image width) with the pair 444 and
        // 630, then the image is centered in the container.
        int certImageHeight = (int)AppUtils.scaleValue(certImageWidth, 444, 630);
        RelativeLayout.LayoutParams certImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        certImageParams.width = certImageWidth;
        certImageParams.height = certImageHeight;
        certImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        certImage.setLayoutParams(certImageParams);
        certImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        certContainer.addView(certImage);

        priceOverlay = new LinearLayout(context);
        priceOverlay.setOrientation(LinearLayout.VERTICAL);
        priceOverlay.setGravity(Gravity.CENTER);

        // Matches the container's size, so the translucent layer (alpha 0x66) with its 1-unit
        // stroke covers the whole certificate, and its children are centered on it.
        AppUtils.createRelativeParams(priceOverlay, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        GradientDrawable overlayBackground = new GradientDrawable();
        overlayBackground.setColor(0x66353340);
        overlayBackground.setCornerRadius(ViewBinder.scaleWidth(context, 8));
        overlayBackground.setStroke((int) ViewBinder.scaleWidth(context, 1), 0x66979797);
        priceOverlay.setBackground(overlayBackground);
        certContainer.addView(priceOverlay);

        priceText = new AppCompatTextView(context);
        AppUtils.createLinearParams(priceText, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       String credentialPicPrice = getString(R.string.credential_pic_price);
        AppUtils.styleTextView(priceText, true, Color.WHITE, ViewBinder.scaleHeight(context, 36), credentialPicPrice, Gravity.CENTER);
        priceOverlay.addView(priceText);

        downloadButton = new AppCompatTextView(context);
        int downloadWidth = (int) ViewBinder.scaleWidth(context, 163);
        int downloadHeight = (int)AppUtils.scaleValue(downloadWidth, 70, 163);
        AppUtils.createLinearParamsWithMargins(downloadButton, RelativeLayout.LayoutParams.WRAP_CONTENT, downloadHeight, 0, horizontalMargin, 0, 0);
        AppUtils.styleTextView(downloadButton, true, Color.WHITE, ViewBinder.scaleHeight(context, 32), getString(R.string.download_str), Gravity.CENTER);

        downloadButton.setMinWidth(downloadWidth);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFFDA6666);
        buttonBackground.setCornerRadius(ViewBinder.scaleWidth(context, 8));
        downloadButton.setBackground(buttonBackground);
        priceOverlay.addView(downloadButton);
    }

    /**
     * Builds one plain score row: a left-aligned label that wraps its text, and a value that takes
     * all remaining width and is aligned to the end edge. For the label "双手演奏能力：" and the value
     * "10分", the label sits at the left and "10分" sits flush right.
     */
    private LinearLayout createScoreRow(String label, String value) {
        LinearLayout scoreRow = new LinearLayout(context);
        AppUtils.createLinearParams(scoreRow, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);

        AppCompatTextView labelView = new AppCompatTextView(context);
        AppUtils.createLinearParams(labelView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        AppUtils.styleTextView(labelView, true, 0xFF8C8A99, ViewBinder.scaleHeight(context, 28), label, Gravity.START);
        scoreRow.addView(labelView);

        TextView valueView = new AppCompatTextView(context);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A width of 0 with weight 1 makes the value view fill whatever the label leaves over,
        // which is what makes END gravity push the text to the right edge.
        valueParams.width = 0;
        valueParams.weight = 1;
        valueView.setLayoutParams(valueParams);
        AppUtils.styleTextView(valueView, true, 0xFF8C8A99, ViewBinder.scaleHeight(context, 28), value, Gravity.END);
        scoreRow.addView(valueView);
        return scoreRow;
    }

    /**
     * Builds the total-score row: like createScoreRow but with 37 units of space above and darker
     * text. When the value ends in 分, the number before it is also colored, enlarged and bolded.
     */
    private LinearLayout createHighlightScoreRow(String label, String value) {
        LinearLayout scoreRow = new LinearLayout(context);
        AppUtils.createLinearParamsWithMargins(scoreRow, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, (int) ViewBinder.scaleHeight(context, 37), 0, 0);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);

        AppCompatTextView labelView = new AppCompatTextView(context);
        AppUtils.createLinearParams(labelView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        AppUtils.styleTextView(labelView, true, 0xFF5D5C66, ViewBinder.scaleHeight(context, 28), label, Gravity.START);
        scoreRow.addView(labelView);

        TextView valueView = new AppCompatTextView(context);

        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        valueParams.width = 0;
        valueParams.weight = 1;
        valueView.setLayoutParams(valueParams);
        AppUtils.styleTextView(valueView, true, 0xFF5D5C66, ViewBinder.scaleHeight(context, 28), value, Gravity.END);
        scoreRow.addView(valueView);

        if (!TextUtils.isEmpty(value) && value.endsWith("分")) {
            // 分数部分：着色、放大 1.5 倍、加粗
            valueView.setText(AppUtils.createStyleSpan(AppUtils.createRelativeSizeSpan(AppUtils.createColorSpan(value, 0xFF00002A, 0, value.length() - 1), 1.5f, 0, value.length() - 1), Typeface.BOLD, 0, value.length() - 1));
        }
        return scoreRow;
    }

    /**
     * Builds the bottom sheet as a full-screen mask holding a white panel of height panelHeight.
     * The rows inside are placed with absolute top margins in scaled units: option row 0 to 120,
     * divider at 120, payment-method label at 141, payment row from 207 (60 tall), divider at 342,
     * and the pay button from 343 (98 tall). It must run after buildContentLayout so the mask is
     * added last and draws over everything. initView hides the mask right after this call.
     */
    private void buildPayPanel(){
        panelHeight = (int) ViewBinder.scaleHeight(context, 440);

        payMask = new RelativeLayout(context);
        RelativeLayout.LayoutParams payMaskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        payMask.setLayoutParams(payMaskParams);
        payMask.setId(payMask.hashCode());
        // The mask is clickable, so taps on the dimmed area are consumed here and do not reach the
        // content below; onClick treats them as a request to close.
        payMask.setClickable(true);
        payMask.setFocusable(true);
        payMask.setBackgroundColor(0x66000000);
        rootLayout.addView(payMask);

        payPanel = new RelativeLayout(context);

        RelativeLayout.LayoutParams payPanelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        payPanelParams.height = panelHeight;
        payPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        payPanel.setLayoutParams(payPanelParams);
        payPanel.setId(payPanel.hashCode());
        // The panel is also clickable, so taps inside it are consumed by the panel and do not
        // bubble up to payMask, which would close the sheet.
        payPanel.setClickable(true);
        payPanel.setFocusable(true);
        payPanel.setBackgroundColor(0xFFFFFFFF);
        payMask.addView(payPanel);

        TextView selectedLabel = new TextView(context);
        RelativeLayout.LayoutParams selectedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectedParams.width = (int) ViewBinder.scaleWidth(context, 151);
        selectedParams.height = (int)ViewBinder.scaleHeight(context, 120);
        selectedParams.leftMargin = (int) ViewBinder.scaleWidth(context, 40);
        selectedLabel.setLayoutParams(selectedParams);
        selectedLabel.setEllipsize(TextUtils.TruncateAt.END);
        selectedLabel.setSingleLine(true);
        selectedLabel.setMaxLines(1);
        selectedLabel.setGravity(Gravity.CENTER_VERTICAL);
        selectedLabel.setTextColor(0xFF333333);
        selectedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));
        String exam_photo_str12 = getString(R.string.exam_photo_str12);
        selectedLabel.setText(exam_photo_str12);
        payPanel.addView(selectedLabel);

        payPanelOption = new TextView(context);
        payPanelOption.setId(payPanelOption.hashCode());
        RelativeLayout.LayoutParams payPanelOptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        payPanelOptionParams.height = (int)ViewBinder.scaleHeight(context, 120);
        // A left margin of 200 clears the label on the left, which ends at 40 + 151 = 191 units.
        payPanelOptionParams.leftMargin = (int) ViewBinder.scaleWidth(context, 200);
        payPanelOptionParams.rightMargin = (int) ViewBinder.scaleWidth(context, 40);
        payPanelOptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        payPanelOption.setLayoutParams(payPanelOptionParams);
        payPanelOption.setSingleLine(true);
        payPanelOption.setMaxLines(1);
        payPanelOption.setGravity(Gravity.CENTER_VERTICAL);
        payPanelOption.setTextColor(0xFFE5675C);
        payPanelOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 42));
        payPanelOption.setText(exam_photo_str12);
        payPanel.addView(payPanelOption);

        View dividerView = new View(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)ViewBinder.scaleHeight(context, 1));
        dividerParams.topMargin = (int) ViewBinder.scaleHeight(context, 120);
        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundColor(0xFFD8D8D8);
        payPanel.addView(dividerView);

        TextView payMethodLabel = new TextView(context);
        RelativeLayout.LayoutParams payMethodLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        payMethodLabelParams.topMargin = (int)ViewBinder.scaleHeight(context, 141);
        payMethodLabelParams.leftMargin = (int) ViewBinder.scaleWidth(context, 36);
        payMethodLabel.setLayoutParams(payMethodLabelParams);
        payMethodLabel.setSingleLine(true);
        payMethodLabel.setMaxLines(1);
        payMethodLabel.setGravity(Gravity.CENTER_VERTICAL);
        payMethodLabel.setTextColor(0xFF8C8A99);
        payMethodLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 28));
        payMethodLabel.setText(getString(R.string.basetxt_payment_method1412));
        payPanel.addView(payMethodLabel);

        ImageView wechatIcon = new ImageView(context);
        RelativeLayout.LayoutParams wechatIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wechatIconParams.width = (int)ViewBinder.scaleWidth(context, 60);
        wechatIconParams.height = (int)ViewBinder.scaleHeight(context, 60);
        wechatIconParams.topMargin = (int)ViewBinder.scaleHeight(context, 207);
        wechatIconParams.leftMargin = (int)ViewBinder.scaleWidth(context, 40);
        wechatIcon.setLayoutParams(wechatIconParams);
        wechatIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        wechatIcon.setImageResource(R.drawable.match_wechat_pay);
        payPanel.addView(wechatIcon);

        TextView wechatLabel = new TextView(context);
        RelativeLayout.LayoutParams wechatLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        wechatLabelParams.height = (int)ViewBinder.scaleHeight(context, 60);
        wechatLabelParams.leftMargin = (int)ViewBinder.scaleWidth(context, 120);
        wechatLabelParams.topMargin = (int)ViewBinder.scaleHeight(context, 207);
        wechatLabel.setLayoutParams(wechatLabelParams);
        wechatLabel.setSingleLine(true);
        wechatLabel.setMaxLines(1);
        wechatLabel.setGravity(Gravity.CENTER);
        wechatLabel.setTextColor(0xFF333333);
        wechatLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 34));
        String pay_from_wx = getString(R.string.pay_from_wx);
        wechatLabel.setText(pay_from_wx);
        payPanel.addView(wechatLabel);

        ImageView selectedIcon = new ImageView(context);
        RelativeLayout.LayoutParams selectedIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        selectedIconParams.width = (int)ViewBinder.scaleWidth(context, 40);
        selectedIconParams.height = (int)ViewBinder.scaleHeight(context, 60);
        selectedIconParams.topMargin = (int)ViewBinder.scaleHeight(context, 207);
        selectedIconParams.rightMargin = (int)ViewBinder.scaleWidth(context, 40);
        selectedIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        selectedIcon.setLayoutParams(selectedIconParams);
        selectedIcon.setPadding(0, (int)ViewBinder.scaleHeight(context, 10), 0, (int)ViewBinder.scaleHeight(context, 10));
        selectedIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        selectedIcon.setImageResource(R.drawable.duigou_huang);
        payPanel.addView(selectedIcon);

        View kcView = new View(context);
        RelativeLayout.LayoutParams kcViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)ViewBinder.scaleHeight(context, 1));
        kcViewParams.topMargin = (int) ViewBinder.scaleHeight(context, 342);
        kcView.setLayoutParams(kcViewParams);
        kcView.setBackgroundColor(0xFFD8D8D8);
        payPanel.addView(kcView);

        payButton = new TextView(context);
        payButton.setId(payButton.hashCode());
        RelativeLayout.LayoutParams payButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        payButtonParams.height = (int)ViewBinder.scaleHeight(context, 98);
        // Starts at 343, directly below the 1-unit divider at 342.
        payButtonParams.topMargin = (int)ViewBinder.scaleHeight(context, 343);
        payButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        payButton.setLayoutParams(payButtonParams);
        payButton.setSingleLine(true);
        payButton.setMaxLines(1);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));
        String basetxt_immediapayment1712 = getString(R.string.basetxt_immediapayment1712);
        payButton.setText(basetxt_immediapayment1712);
        payPanel.addView(payButton);

        // The pressed state is listed first because a ColorStateList uses the first entry that
        // matches. The empty state set matches everything, so placing it first would hide the
        // pressed color.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        int[] colors = new int[]{0x99E5675C, 0xFFE5675C};
        ColorStateList colorStateList = new ColorStateList(states, colors);
       payButton.setTextColor(colorStateList);

        StateListDrawable stateDrawable = new StateListDrawable();
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFFFFFFFF);
        buttonBackground.setShape(GradientDrawable.RECTANGLE);
        GradientDrawable pressedBackground = new GradientDrawable();
        pressedBackground.setColor(0xFFEEEEEE);
        pressedBackground.setShape(GradientDrawable.RECTANGLE);
        // Same ordering rule as the colors: the pressed background is added before the empty-state
        // default, because a StateListDrawable also picks the first matching entry.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        stateDrawable.addState(new int[]{}, buttonBackground);

        payButton.setBackground(stateDrawable);
    }


    /**
     * Builds a list of seven score entries (six "双手演奏能力：" rows worth "10分" each and a final
     * "评测总分：" row of "60分") and renders them into scoreList, with only the last entry drawn as the
     * highlighted total row.
     */
    private void populateScores() {
        List<ExamOptions> scores = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i < 6) {
                ExamOptions score = new ExamOptions();
                score.setOptionName("双手演奏能力：");
                score.setOptionResult("10分");
                scores.add(score);
            } else {
                ExamOptions score = new ExamOptions();
                score.setOptionName("评测总分：");
                score.setOptionResult("60分");
                scores.add(score);
            }
        }
        int scoreCount = scores.size();
        // An empty list leaves whatever rows scoreList already shows; otherwise the old rows are
        // cleared first, so calling this again replaces rows instead of appending duplicates.
        if (scoreCount > 0) {
            if (scoreList.getChildCount() > 0) {
                scoreList.removeAllViews();
            }
            for (int i = 0; i < scoreCount; i++) {
                ExamOptions scoreModel = scores.get(i);
                // The last index is treated as the total, so the order of the list decides which
                // row is highlighted.
                if (i == scoreCount - 1) {
                    LinearLayout highlightRow = createHighlightScoreRow(scoreModel.getOptionName(), scoreModel.getOptionResult());
                    scoreList.addView(highlightRow);
                } else {
                    LinearLayout normalRow = createScoreRow(scoreModel.getOptionName(), scoreModel.getOptionResult());
                    scoreList.addView(normalRow);
                }
            }
        }
        LogUtils.log("expand", "createTestData");
    }

    /**
     * Adds the dark bar at the top of the root and sets topBarHeight to the status bar height plus
     * 88 scaled units. buildContentLayout uses that value as its top offset, so this method must
     * run first. For example, a status bar of 60 px plus an 88-unit band that scales to 132 px
     * gives topBarHeight = 192.
     */
    private void buildTopBar(){
        topBarHeight =(int) (AppConfig.statusBarHeight + ViewBinder.scaleHeight(context, 88));

        RelativeLayout topBarLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.height = topBarHeight;

        topBarLayout.setLayoutParams(topBarParams);
        topBarLayout.setBackgroundColor(0xFF25252F);
        rootLayout.addView(topBarLayout);

        // A transparent spacer exactly as tall as the status bar, filling the band at the top of
        // the bar.
        View statusSpacer = new View(context);
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        spacerParams.height = AppConfig.statusBarHeight;
        statusSpacer.setLayoutParams(spacerParams);
        topBarLayout.addView(statusSpacer);

        backButton = new AppCompatImageView(context);
        backButton.setId(backButton.hashCode());
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        backButtonParams.width = (int) ViewBinder.scaleHeight(context, 88);
        backButtonParams.height = (int) ViewBinder.scaleHeight(context, 88);
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backButton.setLayoutParams(backButtonParams);
        backButton.setImageResource(R.drawable.iv_back_n);
        int backPadding = (int) ViewBinder.scaleWidth(context, 30);
        int backVerticalPadding = (int) ViewBinder.scaleWidth(context, 27);
        backButton.setPadding(backPadding, backVerticalPadding, backPadding, backVerticalPadding);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        topBarLayout.addView(backButton);

        AppCompatTextView titleTextView = new AppCompatTextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.height = (int) ViewBinder.scaleHeight(context, 88);
        // Left and right margins of 88, equal to the back button's width, keep the title centered
        // on the screen and clear of the button; long titles end with an ellipsis.
        titleParams.leftMargin = (int) ViewBinder.scaleHeight(context, 88);
        titleParams.rightMargin = (int) ViewBinder.scaleHeight(context, 88);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleTextView.setLayoutParams(titleParams);
        titleTextView.setTextColor(0xFFFFFFFF);
        // The text size is derived from the scaled 88-unit bar height through AppUtils.scaleValue
        // with the pair 36 and 88.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleValue(ViewBinder.scaleHeight(context, 88), 36, 88));
        titleTextView.setMaxLines(1);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setText(getString(R.string.my_credential));
        topBarLayout.addView(titleTextView);

    }

    /**
     * 缩下弹窗的动画
     */
    private void hidePayPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(payPanel, "translationY", 0, panelHeight);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                payMask.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 展开弹窗的动画
     */
    private void showPayPanel(){
        // Starts explicitly from panelHeight, so the sheet always enters from fully off-screen,
        // whatever translationY it was left at. The mask becomes visible as soon as the animation
        // starts, so the dimming appears before the sheet has finished sliding in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(payPanel, "translationY", panelHeight, 0);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                payMask.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public int getContentLayoutId() {
        // Returns 0 here while getContentView builds the root view in code.
        return 0;
    }

    @Override
    public View getContentView() {
        // The only place rootLayout is created. It needs context to be set already, and every
        // build method later adds its views to this instance.
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(0xFFFFFFFF);
        return rootLayout;
    }

    @Override
    public void initVariables() {
        // The activity itself is the context for every view created in this class.
        context=this;
    }

    @Override
    public void initListeners() {
        LogUtils.log("expand", "initLoad");
        // Needs scoreList, so the content layout must already exist when this runs.
        populateScores();
        // A Handler made with no arguments posts to the current thread's looper. The comment text
        // is set 300 ms after this call, so until then the comment area is empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.setText(getString(R.string.test_expand_text));
            }
        },300);
    }

    @Override
    public void initData2() {
        // All four views share this activity as their listener, and onClick tells them apart by
        // identity. Each must already be built, so this must run after initView.
        backButton.setOnClickListener(this);
        payMask.setOnClickListener(this);
        payButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        buildTopBar();
        buildContentLayout();
        buildPayPanel();
        payMask.setVisibility(View.GONE);
        titleView.setText("星乐初级特训班  毕业证书");
        subtitleView.setText("考核日期：2019/01/30");
        nameView.setText("恭喜  王小明");
        String descText = "参加 初级特训班 并顺利结业！";
        // Indices 3 and 8 bracket the five characters between the two spaces in descText, so only
        // that part of the sentence is colored 0xFF00002A.
        CharSequence spannable = AppUtils.createColorSpan(descText, 0xFF00002A, 3, 8);
        descriptionView.setText(spannable);
        certImage.setImageResource(R.drawable.zhanwei_juxing);
    }

    @Override
    public void onClick(View v) {
        // When AppUtils.isThrottledOne(500) returns true, the click is dropped before any branch
        // runs, so that tap does nothing.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        // Compared by reference against the fields registered in initData2; a view that is not one
        // of these four falls through every branch and does nothing.
        if (v == backButton) {
            finish();
        } else if (v == payMask) {
            // 隐藏弹窗
            hidePayPanel();
        } else if (v == payButton) {
            // The pay button only shows a toast with the text "立即支付"; the sheet stays open.
            ToastUtils.showBlackToast("立即支付");
        } else if (v == downloadButton) {
            // 展示弹窗
            showPayPanel();
        }
    }

    @Override
    protected void onResume() {
        // Calls the base class first, as Android requires for onResume, then only logs.
        super.onResume();
        LogUtils.log("expand", "onResume");
    }
}
