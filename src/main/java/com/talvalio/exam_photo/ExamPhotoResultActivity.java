/*
 * Shows the generated ID photo, charges for a watermark-free copy through WeChat Pay, then saves
 * that copy and closes with its URL. All views are built in code: a top bar and a result card
 * inside contentLayout, then a dimming pay overlay holding a bottom sheet, then a loading panel on
 * top. A confirm tap opens the sheet. The pay button asks ExamPhotoApi for an order,
 * startWechatPay sends it, and an EventBus string reports the outcome. On success the paid flag is
 * set, the watermark-free image is fetched, shown and handed to SaveToGalleryTask, which downloads
 * it off the main thread and finishes the screen. The hooks need an order: initVariables sets
 * context before getContentView uses it, getContentView creates rootLayout before initView, and
 * initView creates presenter and views before initData2 and initListeners touch them.
 */
package com.talvalio.exam_photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.CreateExamPhotoOrder;
import com.dorlelor.cm.models.CreateExamPhotoWithoutWaterMark;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.exam_photo.api.ExamPhotoApi;
import com.dorlelor.util.WxPayHelper;
import com.valtarex.model.LibWXPay;
import com.zalrabex.bl.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：证件照结果页
 *
 */
public class ExamPhotoResultActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Package-private so SaveToGalleryTask can use it for the download directory and the media
     * scan; set to this activity in initVariables.
     */
    Context                 context;
    /**
     * URL of the photo shown on entry, read from the "photoUrl" extra; stays null when there is no
     * intent or no such extra.
     */
    private String          photoUrl;
    /**
     * Read from the "fileName" extra and passed unchanged to requestOrder when the pay button is
     * tapped.
     */
    private String          fileName;
    /**
     * Order number of the most recently created order, stored by startWechatPay before the pay
     * request is sent, so both the pay-success event and a later confirm tap fetch the
     * watermark-free image for it. Stays null until an order arrives.
     */
    String                  orderNo;
    /**
     * Created in initView; its callbacks are wired in initData2 and fetchMoney is issued in
     * initListeners, so initView must run before both.
     */
    private ExamPhotoApi    presenter;

    // 用到的控件
    private RelativeLayout  rootLayout;
    /**
     * Full-screen child of rootLayout holding the top bar and result card; the pay overlay and
     * loading panel are later siblings drawn over it.
     */
    private RelativeLayout  contentLayout;
    private ImageView       backButton;     // 顶部的回退图标
    private ImageView       photoView;      // 证件照
    private TextView        retakeText;     // 重新拍摄
    private TextView        confirmText;    // 确认
    private TextView        hintText;       // 提示信息

    /**
     * Package-private so HideLoadingAndFinishTask can hide it; shown from showResultImage until
     * the gallery save has finished.
     */
    LinearLayout            loadingLayout;

    /**
     * Full-screen dimming layer around the sheet; tapping it closes the sheet, and its visibility
     * is the "sheet open" test used by onClick and onKeyDown.
     */
    private RelativeLayout  payOverlay;
    /**
     * Bottom sheet that slides in and out by animating translationY between sheetHeight and 0.
     */
    private RelativeLayout  paySheet;
    private TextView        priceText;
    private TextView        payButton;


    // 用到的变量
    private int             screenWidth;
    /**
     * Sheet height in px, set in buildPaySheet; also the slide distance, so a translationY of
     * sheetHeight puts the sheet fully below the overlay's bottom edge.
     */
    private int             sheetHeight;

    /**
     * Becomes true when the pay-success event arrives, after which a confirm tap skips the pay
     * sheet and fetches directly. Reset to false on entry and on failed, cancelled or unknown pay
     * results.
     */
    private boolean         paid = false;


    @Override
    public int getContentLayoutId() {
        // No layout resource is given; the view tree is built in code starting from
        // getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        // Uses context, so initVariables must already have run.
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lParams);
        rootLayout.setBackgroundColor(0xFFFFE3BE);
        // Views here get ids from their own hashCode since nothing is inflated from XML; the same
        // pattern repeats for the other views below.
        rootLayout.setId(rootLayout.hashCode());
        return rootLayout;
    }

    @Override
    public void initVariables() {
        context = this;
        // Kept for buildResultCard, which sizes the card to the full screen width.
        screenWidth = ScreenUtils.getScreenWidth(this);

        Intent intent = getIntent();
        // Without an intent both photoUrl and fileName stay null.
        if(intent != null) {
            photoUrl = intent.getStringExtra("photoUrl");
            fileName = intent.getStringExtra("fileName");
        }
    }

    @Override
    public void initListeners() {
        // The money callback set in initData2 must exist before this request; both its outcomes
        // end in showAmount, so the hint and price texts are filled either way.
        presenter.fetchMoney();
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this);
        retakeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        payOverlay.setOnClickListener(this);
        payButton.setOnClickListener(this);

        // A created order goes straight to startWechatPay; an error is only toasted, so the sheet
        // stays closed and paid is unchanged.
        presenter.setOrderCallback(new ExamPhotoApi.OrderCallback() {

            @Override
            public void onError(String msg) {
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onSuccess(CreateExamPhotoOrder.DataBean dataBean) {
                startWechatPay(dataBean);
            }
        });

        // The watermark-free image reply goes to showResultImage, which shows it, saves it and
        // finishes the screen.
        presenter.setWatermarkCallback(new ExamPhotoApi.WatermarkCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onSuccess(CreateExamPhotoWithoutWaterMark.DataBean dataBean) {
                showResultImage(dataBean);
            }
        });

        presenter.setMoneyCallback(new ExamPhotoApi.MoneyCallback() {
            @Override
            public void onError(String msg) {
                // An empty amount still fills both texts, so the surrounding labels appear without
                // a number.
                showAmount("");
                LogUtils.e("tag", msg);
            }

            @Override
            public void onSuccess(String money) {
                showAmount(money);
            }
        });

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; it must be in place before a pay result
        // is posted or onMessageEvent will not see it.
        EventBus.getDefault().register(this);

        paid = false;
        // Keeps the screen awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must exist before initData2 sets its callbacks and initListeners calls fetchMoney.
        presenter = new ExamPhotoApi();

        //  添加用到的控件

        // 主体布局自适应屏幕
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(rlParams);
        contentLayout.setId(contentLayout.hashCode());
        rootLayout.addView(contentLayout);

        // 顶部的回退
        buildTopBar();

        // 证件照结果卡片
        buildResultCard();

        // 支付弹出层
        buildPaySheet();


        // 加载信息条
        loadingLayout = new LinearLayout(context);
        loadingLayout.setId(loadingLayout.hashCode());
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width and height both use scaleWidth, so the panel stays square on any screen shape.
        rlParams.width = (int) ViewBinder.scaleWidth(context, 300);
        rlParams.height = (int) ViewBinder.scaleWidth(context, 300);
        rlParams.topMargin = (int) ViewBinder.scaleWidth(context, 88) + AppConfig.statusBarHeight;
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.setLayoutParams(rlParams);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(0xCC353340);
        gd.setCornerRadius(ViewBinder.scaleWidth(context, 8));
        loadingLayout.setBackground(gd);

        // Added after the pay overlay, which buildPaySheet put in rootLayout, so the loading panel
        // is drawn above both the overlay and the content.
        rootLayout.addView(loadingLayout);

        // 加载指示器
        ProgressBar progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.width = (int) ViewBinder.scaleWidth(context, 88);
        llParams.height = (int) ViewBinder.scaleWidth(context, 88);
        progressBar.setLayoutParams(llParams);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_white));
        loadingLayout.addView(progressBar);

        // 加载提示文字
        TextView loadingText = new TextView(context);
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.topMargin = (int) ViewBinder.scaleWidth(context, 23);
        loadingText.setLayoutParams(llParams);
        loadingText.setEllipsize(TextUtils.TruncateAt.END);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setTextColor(0xFFFFFFFF);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 30));
        loadingText.setText(getString(R.string.exam_photo_str8) + "...");
        loadingLayout.addView(loadingText);

        // Both start hidden: the overlay until showPaySheet, the loading panel until
        // showResultImage.
        loadingLayout.setVisibility(View.GONE);
        payOverlay.setVisibility(View.GONE);

        // 加载证件照图片
        ImageLoader2.loadImage(context, photoView, photoUrl, photoView.getWidth(), R.drawable.zhanwei_juxingv);
    }


    @Override
    public void onClick(View view) {
        // Clicks for which the throttle check with 500 returns true are dropped before any branch
        // runs.
        if (AppUtils.isThrottledOne(500)) return;

        if(view == backButton) {
            // A result code of 0 makes finishWithResult close the screen without setting a result.
            finishWithResult(0, "");
        }
        else if(view == retakeText) {
            // Opens the tips screen tagged "ExamResult" and closes this one, so retaking does not
            // return here.
            ActivityLauncher.openExamPhotoTips(context, "ExamResult", 0);
            finishWithResult(0, "");
        }
        else if(view == confirmText) {
            if(paid) {
                // Already paid: fetch the watermark-free image for the stored order without
                // showing the sheet again.
                presenter.fetchWithoutWatermark(orderNo);
            }
            else {
                // The GONE check stops a second show while the sheet is open or still sliding out,
                // since the overlay only becomes GONE when the hide animation ends.
                if(payOverlay.getVisibility() == View.GONE) showPaySheet();
            }
        }
        else if(view == payOverlay) {
            // Only taps on the dimmed area get here; the clickable sheet consumes taps inside it.
            hidePaySheet();
        }
        else if(view == payButton) {
            hidePaySheet();
            // The order reply arrives through the order callback, which starts WeChat Pay.
            presenter.requestOrder(fileName);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the sheet is shown, back closes it and consumes the key instead of leaving the
            // screen.
            if(payOverlay.getVisibility() == View.VISIBLE) {
                hidePaySheet();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * MAIN thread mode delivers events on the main thread, so paid and the presenter are only
     * touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message){
        // Strings other than these four are ignored.
        switch (message) {
            case "EB_WXPaySuccess":
                // Set before the fetch so that if the fetch fails, a later confirm tap retries
                // without charging again.
                paid = true;
                presenter.fetchWithoutWatermark(orderNo);
                break;

            case "EB_WXPayFail":
            case "EB_WXPayCancel":
            case "EB_WXPayUnKnow":
                paid = false;
                break;
        }
    }



    /**
     * 创建顶部的返回指示栏
     */
    private void buildTopBar() {
        // Vertical stack of a status-bar spacer and an 88-unit row; its total height,
        // statusBarHeight plus scaleHeight(88), is the top margin buildResultCard uses.
        LinearLayout topBarLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topBarLayout.setLayoutParams(llParams);
        topBarLayout.setOrientation(LinearLayout.VERTICAL);
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.bg_25252f));
        contentLayout.addView(topBarLayout);

        // 状态栏的空间
        View spaceView = new View(context);
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same height as the status bar, so the row below starts just under it.
        llParams.height = AppConfig.statusBarHeight;
        spaceView.setLayoutParams(llParams);
        topBarLayout.addView(spaceView);

        RelativeLayout topLayout = new RelativeLayout(context);
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.height = (int) ViewBinder.scaleHeight(context, 88);
        topLayout.setLayoutParams(llParams);
        topBarLayout.addView(topLayout);

        //  添加用到的控件

        // 返回箭头
        ImageView imageView = new ImageView(context);
        backButton = imageView;
        backButton.setId(imageView.hashCode());
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Width equals the row height, giving a square tap area; the 25-unit top and bottom
        // padding shrinks the arrow, and FIT_CENTER keeps its aspect.
        rlParams.width = (int) ViewBinder.scaleHeight(context, 88);
        backButton.setLayoutParams(rlParams);
        backButton.setPadding(0, (int)ViewBinder.scaleHeight(context, 25), 0, (int)ViewBinder.scaleHeight(context, 25));
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageResource(R.drawable.iv_back_n);
        topLayout.addView(backButton);

        // 标题
        TextView textView = new TextView(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Equal 108-unit margins on both sides, wider than the 88-unit back button, keep the title
        // centred and clear of it.
        rlParams.leftMargin = (int) ViewBinder.scaleWidth(context, 108);
        rlParams.rightMargin = (int) ViewBinder.scaleWidth(context, 108);
        textView.setLayoutParams(rlParams);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));
        textView.setText(getString(R.string.exam_photo_str8));
        topLayout.addView(textView);
    }

    /**
     * 创建证件照结果卡片
     */
    private void buildResultCard() {
        // Equals the top bar height, so the card starts just below the bar.
        float top = AppConfig.statusBarHeight + ViewBinder.scaleHeight(context, 88);

        // 卡片布局
        LinearLayout resultCard = new LinearLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.width = screenWidth;
        // Keeps a 750:1206 aspect; with screenWidth 1080 the height is 1080 * 1206 / 750 =
        // 1736.64, cast down to 1736.
        rlParams.height = (int) (rlParams.width * 1206.f / 750.f);
        rlParams.topMargin = (int) top;
        resultCard.setLayoutParams(rlParams);
        resultCard.setOrientation(LinearLayout.VERTICAL);
        resultCard.setBackgroundResource(R.drawable.exam_bg);
        resultCard.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(resultCard);

        //  添加用到的控件

        // 标题栏
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.topMargin = (int) ViewBinder.scaleHeight(context, 120);
        titleLayout.setLayoutParams(llParams);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        resultCard.addView(titleLayout);

        // 图标
        AppCompatImageView imageView = new AppCompatImageView(context);
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.width = (int) ViewBinder.scaleWidth(context, 50);
        llParams.height = (int) ViewBinder.scaleWidth(context, 50);
        imageView.setLayoutParams(llParams);
        imageView.setImageResource(R.drawable.wancheng);
        titleLayout.addView(imageView);

        // 标题文字
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.leftMargin = (int) ViewBinder.scaleWidth(context, 14);
        textView.setLayoutParams(llParams);
        textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFE28B14);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 50));      // px
        textView.setText(getString(R.string.exam_photo_str9));
        titleLayout.addView(textView);

        // 证件照
        ImageView imageView2 = new ImageView(context);
        photoView = imageView2;
        photoView.setId(imageView2.hashCode());
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llParams.width = (int) ViewBinder.scaleWidth(context, 380);
        // Keeps a 380:524 aspect; a width of 380 px gives a height of 524 px.
        llParams.height = (int) (llParams.width * 524.f / 380.f);
        llParams.topMargin = (int) ViewBinder.scaleHeight(context, 57);
        photoView.setLayoutParams(llParams);
        photoView.setBackgroundColor(0xFFFFFFFF);
        float p = ViewBinder.scaleWidth(context, 10);
        // The white background shows through this padding as a 10-unit frame around the picture.
        photoView.setPadding((int)p,(int)p,(int)p,(int)p);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultCard.addView(photoView);

        // 重新拍摄按钮
        TextView textView2 = new TextView(context);
        retakeText = textView2;
        retakeText.setId(textView2.hashCode());
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.width = (int) ViewBinder.scaleWidth(context, 240);
        // Keeps a 240:64 aspect; a width of 240 px gives 64 px.
        llParams.height = (int) (llParams.width * 64.f / 240.f);
        llParams.topMargin = (int) ViewBinder.scaleHeight(context, 50);
        retakeText.setLayoutParams(llParams);
        retakeText.setSingleLine(true);
        retakeText.setMaxLines(1);
        retakeText.setGravity(Gravity.CENTER);
        retakeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));      // px
        retakeText.setText(getString(R.string.exam_photo_str10));
        resultCard.addView(retakeText);

        // A ColorStateList takes the first entry whose states match, so the pressed entry must
        // come before the empty catch-all.
        int[][] state_pre = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        int[] color_pre = new int[] {
                0x99E28B14,
                0xFFE28B14
        };
        ColorStateList csl_pre = new ColorStateList(state_pre, color_pre);
        // Pressed text uses the 0x99-alpha colour, otherwise the opaque one.
        retakeText.setTextColor(csl_pre);

        StateListDrawable listDrawable_c2 = new StateListDrawable();             // 创建StateListDrawable

        GradientDrawable gradientDrawable_c2_pre = new GradientDrawable();
        gradientDrawable_c2_pre.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_c2_pre.setStroke((int)ViewBinder.scaleWidth(context, 2), 0xFFFFA64C);
        gradientDrawable_c2_pre.setCornerRadius(ViewBinder.scaleWidth(context, 100));

        GradientDrawable gradientDrawable_c2_nor = new GradientDrawable();
        gradientDrawable_c2_nor.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_c2_nor.setStroke((int)ViewBinder.scaleWidth(context, 2), 0x99FFA64C);
        gradientDrawable_c2_nor.setCornerRadius(ViewBinder.scaleWidth(context, 100));

        // StateListDrawable also takes the first match; the empty state set matches every state,
        // so it must be added last. Pressed shows the 0x99-alpha stroke, otherwise the opaque
        // stroke.
        listDrawable_c2.addState(new int[] {android.R.attr.state_pressed}, gradientDrawable_c2_nor);
        listDrawable_c2.addState(new int[] {}, gradientDrawable_c2_pre);

        retakeText.setBackground(listDrawable_c2);

        // 确认按钮
        TextView textView3 = new TextView(context);
        confirmText = textView3;
        confirmText.setId(textView3.hashCode());
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.width = (int) ViewBinder.scaleWidth(context, 580);
        // Keeps a 580:98 aspect; a width of 580 px gives 98 px.
        llParams.height = (int) (llParams.width * 98.f / 580.f);
        llParams.topMargin = (int) ViewBinder.scaleHeight(context, 60);
        confirmText.setLayoutParams(llParams);
        confirmText.setSingleLine(true);
        confirmText.setMaxLines(1);
        confirmText.setGravity(Gravity.CENTER);
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));      // px
        confirmText.setText(getString(R.string.exam_photo_str11));
        resultCard.addView(confirmText);


        int[][] state_pre2 = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        int[] color_pre2 = new int[] {
                0x99FFFFFF,
                0xFFFFFFFF
        };
        ColorStateList csl_pre2 = new ColorStateList(state_pre2, color_pre2);
        confirmText.setTextColor(csl_pre2);

        StateListDrawable listDrawable_c3 = new StateListDrawable();             // 创建StateListDrawable

        GradientDrawable gradientDrawable_c3_pre = new GradientDrawable();
        gradientDrawable_c3_pre.setColor(0xFFFFA64C);
        gradientDrawable_c3_pre.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_c3_pre.setCornerRadius(ViewBinder.scaleWidth(context, 8));

        GradientDrawable gradientDrawable_c3_nor = new GradientDrawable();
        gradientDrawable_c3_nor.setColor(0x99FFA64C);
        gradientDrawable_c3_nor.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable_c3_nor.setCornerRadius(ViewBinder.scaleWidth(context, 8));

        // Same first-match order: pressed gets the 0x99-alpha fill, every other state the opaque
        // fill.
        listDrawable_c3.addState(new int[] {android.R.attr.state_pressed}, gradientDrawable_c3_nor);
        listDrawable_c3.addState(new int[] {}, gradientDrawable_c3_pre);

        confirmText.setBackground(listDrawable_c3);


        // 提示文字
        TextView textView4 = new TextView(context);
        hintText = textView4;
        hintText.setId(textView4.hashCode());
        llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.leftMargin = (int) ViewBinder.scaleWidth(context, 35);
        llParams.rightMargin = (int) ViewBinder.scaleWidth(context, 35);
        llParams.topMargin = (int) ViewBinder.scaleHeight(context, 30);
        hintText.setLayoutParams(llParams);
        hintText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        hintText.setSingleLine(true);
        hintText.setMaxLines(1);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextColor(0xFFE28B14);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 24));      // px
        // Empty until showAmount fills it with the price sentence.
        hintText.setText("");
        resultCard.addView(hintText);
    }

    /**
     * 创建支付弹出层
     */
    private void buildPaySheet() {
        // Fixes the sheet height before the sheet is laid out and before the show and hide
        // animations use it.
        sheetHeight = (int) ViewBinder.scaleHeight(context, 440);

        // 支付背景遮罩
        payOverlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        payOverlay.setLayoutParams(rlParams);
        payOverlay.setId(payOverlay.hashCode());
        // Clickable so a tap on the dimmed area fires its click listener and does not reach the
        // card buttons underneath.
        payOverlay.setClickable(true);
        payOverlay.setFocusable(true);
        payOverlay.setBackgroundColor(0x66000000);
        rootLayout.addView(payOverlay);


        // 支付弹出层
        paySheet = new RelativeLayout(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.height = sheetHeight;
        // Pinned to the overlay's bottom; children below are placed by top margins: header 0 to
        // 120, divider at 120, label at 141, WeChat row at 207 and 60 high, divider at 342, button
        // from 343.
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paySheet.setLayoutParams(rlParams);
        paySheet.setId(paySheet.hashCode());
        // Clickable so taps inside the sheet are consumed here and do not close it through the
        // overlay.
        paySheet.setClickable(true);
        paySheet.setFocusable(true);
        paySheet.setBackgroundColor(0xFFFFFFFF);
        payOverlay.addView(paySheet);

        //  添加用到的控件

        // 标题文字
        TextView textView = new TextView(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.width = (int) ViewBinder.scaleWidth(context, 151);
        rlParams.height = (int) ViewBinder.scaleHeight(context, 120);
        rlParams.leftMargin = (int) ViewBinder.scaleWidth(context, 40);
        textView.setLayoutParams(rlParams);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));      // px
        textView.setText(getString(R.string.exam_photo_str12));
        paySheet.addView(textView);

        // 金额
        TextView priceText = new TextView(context);
        this.priceText = priceText;
        priceText.setId(priceText.hashCode());
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.height = (int) ViewBinder.scaleHeight(context, 120);
        rlParams.leftMargin = (int) ViewBinder.scaleWidth(context, 200);
        rlParams.rightMargin = (int) ViewBinder.scaleWidth(context, 40);
        // Right-aligned; the 200-unit left margin keeps it clear of the title, which ends at 40 +
        // 151 = 191.
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        priceText.setLayoutParams(rlParams);
        priceText.setSingleLine(true);
        priceText.setMaxLines(1);
        priceText.setGravity(Gravity.CENTER_VERTICAL);
        priceText.setTextColor(0xFFE5675C);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 42));      // px
        // Placeholder until showAmount writes the currency string and amount.
        priceText.setText(getString(R.string.exam_photo_str12));
        paySheet.addView(priceText);

        // 分割线
        View view = new View(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ViewBinder.scaleHeight(context, 1));
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 120);
        view.setLayoutParams(rlParams);
        view.setBackgroundColor(0xFFD8D8D8);
        paySheet.addView(view);

        // 支付方式
        TextView textView2 = new TextView(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 141);
        rlParams.leftMargin = (int) ViewBinder.scaleWidth(context, 36);
        textView2.setLayoutParams(rlParams);
        textView2.setSingleLine(true);
        textView2.setMaxLines(1);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        textView2.setTextColor(0xFF8C8A99);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 28));      // px
        textView2.setText(getString(R.string.basetxt_payment_method1412));
        paySheet.addView(textView2);

        // 微信支付图标
        ImageView imageView = new ImageView(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.width = (int) ViewBinder.scaleWidth(context, 60);
        rlParams.height = (int) ViewBinder.scaleHeight(context, 60);
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 207);
        rlParams.leftMargin = (int) ViewBinder.scaleWidth(context, 40);
        imageView.setLayoutParams(rlParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.match_wechat_pay);
        paySheet.addView(imageView);

        // 微信支付名称
        TextView textView3 = new TextView(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.height = (int) ViewBinder.scaleHeight(context, 60);
        rlParams.leftMargin = (int) ViewBinder.scaleWidth(context, 120);
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 207);
        textView3.setLayoutParams(rlParams);
        textView3.setSingleLine(true);
        textView3.setMaxLines(1);
        textView3.setGravity(Gravity.CENTER);
        textView3.setTextColor(0xFF333333);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 34));      // px
        textView3.setText(getString(R.string.pay_from_wx));
        paySheet.addView(textView3);


        // 选中图标
        ImageView imageView2 = new ImageView(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.width = (int) ViewBinder.scaleWidth(context, 40);
        rlParams.height = (int) ViewBinder.scaleHeight(context, 60);
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 207);
        rlParams.rightMargin = (int) ViewBinder.scaleWidth(context, 40);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView2.setLayoutParams(rlParams);
        imageView2.setPadding(0, (int)ViewBinder.scaleHeight(context, 10), 0, (int)ViewBinder.scaleHeight(context, 10));
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Static check mark; WeChat is the only method offered and nothing toggles it.
        imageView2.setImageResource(R.drawable.duigou_huang);
        paySheet.addView(imageView2);

        // 分割线
        View divider = new View(context);
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ViewBinder.scaleHeight(context, 1));
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 342);
        divider.setLayoutParams(rlParams);
        divider.setBackgroundColor(0xFFD8D8D8);
        paySheet.addView(divider);

        // 立即支付按钮
        TextView textView5 = new TextView(context);
        payButton = textView5;
        payButton.setId(textView5.hashCode());
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.height = (int) ViewBinder.scaleHeight(context, 98);
        // Starts one unit below the divider at 342, so the button sits right under it.
        rlParams.topMargin = (int) ViewBinder.scaleHeight(context, 343);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        payButton.setLayoutParams(rlParams);
        payButton.setSingleLine(true);
        payButton.setMaxLines(1);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context, 36));      // px
        payButton.setText(getString(R.string.basetxt_immediapayment1712));
        paySheet.addView(payButton);


        int[][] state_pre3 = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        int[] color_pre3 = new int[] {
                0x99E5675C,
                0xFFE5675C
        };
        ColorStateList csl_pre3 = new ColorStateList(state_pre3, color_pre3);
        payButton.setTextColor(csl_pre3);

        StateListDrawable listDrawable_c4 = new StateListDrawable();             // 创建StateListDrawable

        GradientDrawable gradientDrawable_c4_pre = new GradientDrawable();
        gradientDrawable_c4_pre.setColor(0xFFFFFFFF);
        gradientDrawable_c4_pre.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_c4_nor = new GradientDrawable();
        gradientDrawable_c4_nor.setColor(0xFFEEEEEE);
        gradientDrawable_c4_nor.setShape(GradientDrawable.RECTANGLE);

        // First-match order again: pressed gets the light grey fill, every other state white.
        listDrawable_c4.addState(new int[] {android.R.attr.state_pressed}, gradientDrawable_c4_nor);
        listDrawable_c4.addState(new int[] {}, gradientDrawable_c4_pre);

        payButton.setBackground(listDrawable_c4);
    }


    /**
     * 调起微信支付
     */
    private void startWechatPay(CreateExamPhotoOrder.DataBean dataBean) {
        // Stored before the pay request so the success event, handled in onMessageEvent, can fetch
        // for this order.
        orderNo = dataBean.getOrder_no();
        String appId = dataBean.getAppid();
        LibWXPay.DataBean payBean = new LibWXPay.DataBean();
        payBean.setNonce_str(dataBean.getNoncestr());
        payBean.setMch_id(dataBean.getPartnerid());
        payBean.setPrepay_id(dataBean.getPrepayid());
        payBean.setSign(dataBean.getSign());
        // The timestamp arrives as a string and is converted with parseLongSafe before it goes
        // into the pay bean.
        payBean.setTime(AppUtils.parseLongSafe(dataBean.getTimestamp()));
        // Uses the app id from this order; the pay result returns as an EventBus string handled by
        // onMessageEvent.
        WxPayHelper.getInstanceWithAppId(context, appId).sendPayRequest(payBean);
    }


    /**
     * 隐藏支付弹出层
     */
    private void hidePaySheet() {
        // Slides the sheet from 0 down to sheetHeight in 300 ms at constant speed; the overlay
        // stays visible during the slide and is set GONE only when it ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(paySheet, "translationY", 0, sheetHeight);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                payOverlay.setVisibility(View.GONE);
            }
        });

        objectAnimator.start();
    }
    /**
     * 显示支付弹出层
     */
    private void showPaySheet() {
        // Slides the sheet up from sheetHeight to 0 in 300 ms; the overlay is made visible as the
        // animation starts so the sheet is on screen while it moves.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(paySheet, "translationY", sheetHeight, 0);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                payOverlay.setVisibility(View.VISIBLE);
            }
        });

        objectAnimator.start();
    }



    /**
     * Package-private and final so HideLoadingAndFinishTask can call it. A result is only set when
     * resultCode is above 0: back and retake pass 0 and just finish, the save task passes 333 with
     * the image URL under "ResultUrl".
     */
    final void finishWithResult(int resultCode, String resultUrl) {
        // 把结果回传出去
        if (resultCode > 0) {
            Intent mIntent = new Intent();
            mIntent.putExtra("ResultUrl", resultUrl);
            setResult(resultCode, mIntent);
        }
        this.finish();
    }

    /**
     * 显示结果图
     */
    private void showResultImage(CreateExamPhotoWithoutWaterMark.DataBean dataBean) {
        // runOnUiThread runs this at once on the main thread and otherwise posts it there, so the
        // panel can be shown from whatever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });

        // The same URL feeds the on-screen reload below and SaveToGalleryTask, which downloads it
        // on a new thread and later finishes the screen with it.
        String url = dataBean.getImg_url();

        // 加载证件照图片
        ImageLoader2.loadImage(context, photoView, url, photoView.getWidth(), R.drawable.zhanwei_juxingv);

        // 保存到相册
        new Thread(new SaveToGalleryTask(this, url)).start();
    }

    /**
     * 显示金额
     *
     * @param money 金额
     */
    private void showAmount(String money) {
        // For money "12.9" the hint reads exam_photo_str2, a space, 12.9, a space, then
        // exam_photo_str3; with "" from the error path the two strings are joined by two spaces.
        String tmp = getString(R.string.exam_photo_str2) + " " + money + " " + getString(R.string.exam_photo_str3);
        hintText.setText(tmp);

        // The price text is the currency string followed directly by the amount, or the currency
        // string alone when the amount is empty.
        tmp = getString(R.string.basetxt_rmb33) + money;
        priceText.setText(tmp);
    }
}
