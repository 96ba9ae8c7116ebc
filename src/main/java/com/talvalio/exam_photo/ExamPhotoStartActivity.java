/*
 * Shows a start page built entirely in code: a status-bar spacer and a title bar with a back
 * button, then a scrolling background image with a start button and a one-line hint built around a
 * money amount. The setup methods depend on a fixed order. initVariables sets context before
 * getContentView creates rootLayout. initView then fills rootLayout and creates the presenter and
 * buttons that initData2 and initListeners use. The start button opens a tips screen with request
 * code 111. When that screen returns result 555 with data, the photo address is passed back to
 * this screen's caller under result 666, and this screen closes.
 */
package com.talvalio.exam_photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.exam_photo.api.ExamPhotoApi;

/**
 * 类描述：考试相片
 */
public class ExamPhotoStartActivity extends BaseNActivity {

    /**
     * Set to this in initVariables, and used as the Context for every view built here.
     */
    private Context context;

    private LinearLayout rootLayout;
    private ImageView backButton;
    private TextView hintView;
    private ImageView startButton;

    /**
     * Created in initView. The money request is made in initListeners, and its answer comes back
     * through the callback set in initData2.
     */
    private ExamPhotoApi presenter;

    @Override
    public int getContentLayoutId() {
        // No layout resource is given, because the root view is supplied by getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        // Reads context, so initVariables must already have run. initView later adds the header
        // and the scroll content to this layout.
        rootLayout = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(0xFFFFE3BE);
        rootLayout.setId(rootLayout.hashCode());
        return rootLayout;
    }

    @Override
    public void initVariables() {
        context = this;
    }

    @Override
    public void initListeners() {
        // Starts the money request. The screen sees the result only through the MoneyCallback,
        // which writes into hintView.
        presenter.fetchMoney();
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamPhotoStartActivity.this.finish();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 111 is the request code that onActivityResult checks for, and the tips screen's
                // reply is handled there.
                ActivityLauncher.openExamPhotoTips(context, "ExamStart", 111);
            }
        });

        presenter.setMoneyCallback(new ExamPhotoApi.MoneyCallback() {
            @Override
            public void onSuccess(String money) {
                showHint(money);
            }

            @Override
            public void onError(String error) {
                // On failure the hint still shows its surrounding text with an empty amount, and
                // the error is only logged.
                showHint("");
                LogUtils.e("tag", error);
            }
        });
    }

    @Override
    public void initView() {
        // The presenter is created here, before the listener and data steps that call it.
        presenter = new ExamPhotoApi();
        int w = ScreenUtils.getScreenWidth(context);

        LinearLayout rootView = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootParams);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(getResources().getColor(R.color.bg_25252f));
        this.rootLayout.addView(rootView);

        View placeholderView = new View(context);
        LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A spacer as tall as the status bar keeps the title bar below it.
        placeholderParams.height = AppConfig.statusBarHeight;
        placeholderView.setLayoutParams(placeholderParams);
        rootView.addView(placeholderView);

        RelativeLayout headRootView = new RelativeLayout(context);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params6.height = (int) ViewBinder.scaleHeight(context, 88);
        headRootView.setLayoutParams(params6);
        rootView.addView(headRootView);

        backButton = new ImageView(context);
        backButton.setId(backButton.hashCode());
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The back button is 88 wide and fills the 88-high bar. Padding of 25 at top and bottom
        // leaves 38 design units for the icon, which FIT_CENTER shrinks to fit.
        params7.width = (int) ViewBinder.scaleHeight(context, 88);
        backButton.setLayoutParams(params7);
        backButton.setPadding(0, (int) ViewBinder.scaleHeight(context, 25), 0,
                (int) ViewBinder.scaleHeight(context, 25));
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageResource(R.drawable.iv_back_n);
        headRootView.addView(backButton);

        TextView centerTextView = new TextView(context);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins of 108 on both sides keep the centered title clear of the 88-wide back button
        // and keep it centered across the bar.
        params9.leftMargin = (int) ViewBinder.scaleWidth(context, 108);
        params9.rightMargin = (int) ViewBinder.scaleWidth(context, 108);
        centerTextView.setLayoutParams(params9);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setSingleLine(true);
        centerTextView.setMaxLines(1);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextColor(0xFFFFFFFF);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));
        centerTextView.setText(getString(R.string.exam_photo_str1));
        headRootView.addView(centerTextView);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setLayoutParams(params);
        this.rootLayout.addView(scrollView);

        RelativeLayout contentView = new RelativeLayout(context);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = w;
        // The content block is as wide as the screen and 1206/750 of that tall. On a 1080-pixel
        // screen that is 1080 × 1206 / 750 = 1736 pixels after truncation.
        params2.height = (int) (params2.width * 1206f / 750f);
        contentView.setLayoutParams(params2);
        scrollView.addView(contentView);

        ImageView contentImage = new ImageView(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params3.width = w;
        params3.height = (int) (params3.width * 1206f / 750f);
        contentImage.setLayoutParams(params3);
        contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is sized exactly like its container, so positions measured on the 750 × 1206
        // design line up with it.
        contentImage.setImageResource(R.drawable.exam_bg2);
        contentView.addView(contentImage);

        startButton = new ImageView(context);
        startButton.setId(startButton.hashCode());
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.width = (int) ViewBinder.scaleWidth(context, 620);
        // Height follows width at 620:138. The top margin of 970 is also scaled by width, so the
        // button keeps its place on the width-scaled background.
        params4.height = (int) (params4.width * 138f / 620f);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.topMargin = (int) ViewBinder.scaleWidth(context, 970);
        startButton.setLayoutParams(params4);
        startButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        startButton.setImageResource(R.drawable.exam_start_btn);
        contentView.addView(startButton);

        hintView = new TextView(context);
        hintView.setId(hintView.hashCode());
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.leftMargin = (int) ViewBinder.scaleWidth(context, 35);
        params5.rightMargin = (int) ViewBinder.scaleWidth(context, 35);
        // In design units this sits below the button's bottom edge, since 970 + 138 = 1108, and
        // still inside the 1206-high block.
        params5.topMargin = (int) ViewBinder.scaleWidth(context, 1116);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintView.setLayoutParams(params5);
        hintView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        hintView.setEllipsize(TextUtils.TruncateAt.END);
        hintView.setSingleLine(true);
        hintView.setMaxLines(1);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(0xFFE28B14);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 24));
        // Stays empty until the money callback calls showHint.
        hintView.setText("");
        contentView.addView(hintView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code, or a missing data Intent, is ignored and this
        // screen stays open.
        if (requestCode == 111 && resultCode == 555 && data != null) {
            // getStringExtra returns null when the tips screen did not put this extra, and that
            // value is forwarded unchanged.
            String examPhotoUrl = data.getStringExtra("ExamPhotoUrl");
            //回传相片地址
            Intent intent = new Intent();
            intent.putExtra("ExamUrl", examPhotoUrl);
            // Result 666 tells this screen's caller that a photo address is attached under
            // ExamUrl.
            setResult(666, intent);
            ExamPhotoStartActivity.this.finish();
        }
    }

    private void showHint(String money) {
        String prefix = getString(R.string.exam_photo_str2);
        String space = " ";
        String suffix = getString(R.string.exam_photo_str3);
        // The amount is framed by single spaces, so a money value of 20 gives prefix + " 20 " +
        // suffix. The error path's empty string leaves two spaces between prefix and suffix.
        String hint = prefix + space + money + space + suffix;
        hintView.setText(hint);
    }
}
