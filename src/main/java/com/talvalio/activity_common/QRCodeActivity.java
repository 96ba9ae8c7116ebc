/*
 * Shows a QR code for joining either a class or a campus, and picks which by comparing the "title"
 * extra with two string resources. initVariables reads the extras and sizes the code from the
 * screen. initView creates the QrCodeHelper and binds the title bar, initData2 attaches the
 * callback that loads the returned image URL, and initListeners sends the request. onDestroy runs
 * the same title check again to call a second helper method, so title must keep its value for the
 * activity's whole life.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.talvalio.manager_common.QrCodeHelper;

/**
 * description: QR码展示页面
 */
public class QRCodeActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Copied from AppConfig once in initVariables and used only to derive the code's size and its
     * top offset.
     */
    private int screenWidth, screenHeight;//屏幕宽高
    private LinearLayout contentLayout, titleLayout;
    private View statusBarView;// 状态条
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon, rightIcon, qrCodeImage;
    private TextView titleText, leftText, rightText;
    private String title = "";// 标题
    private Context context;
    /**
     * Created in initView, so initData2 and initListeners rely on initView having run first;
     * onDestroy checks it for null.
     */
    private QrCodeHelper presenter;// 请求二维码的帮助类
    private String memberId;// 班级或校区的id
    private int qrCodeSize;// 二维码的尺寸
    private int qrCodeTopMargin;// 二维码距顶部距离

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initVariables() {
        screenWidth = AppConfig.screenWidth;
        screenHeight = AppConfig.screenHeight;
        // Multiplying before dividing keeps integer precision: a 1080 x 1920 screen gives an 810
        // px square placed 320 px from the top.
        qrCodeSize = screenWidth * 3 / 4;
        qrCodeTopMargin = screenHeight / 6;
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            memberId = intent.getStringExtra("mId");

        }
    }

    @Override
    public void initListeners() {
        // The class string is tested first, then the campus one; a title matching neither sends no
        // request. String.valueOf turns a null memberId into the text "null" instead of throwing.
        if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_class6), title)) {
            presenter.requestQrCode("join_class", String.valueOf(memberId));
        } else if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_campus6), title)) {
            presenter.requestQrCode("join_campus", String.valueOf(memberId));
        }
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);

        // The request made in initListeners reports back through this callback, so the callback
        // has to be registered before that call.
        presenter.setCallback(new QrCodeHelper.QrCodeCallback() {
            @Override
            public void onSuccess(String qrUrl) {
                // An empty URL is ignored, and the view keeps whatever it already shows.
                if (!TextUtils.isEmpty(qrUrl)) {
                    ImageLoadUtils.loadUrlImageNoCache(context, qrCodeImage, qrUrl, qrCodeImage.getWidth(), R.drawable.zhanwei_fang);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void initView() {
        presenter = new QrCodeHelper();
        contentLayout = (LinearLayout) findViewById(R.id.activity_qrcode);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        // 设置标题
        String titleName = title + context.getString(R.string.basetxt_qr_code9);
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, titleName, rightText, null, rightIcon, 0, statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRootLayout.setBackgroundColor(ViewBinder.defaultColor);
        // 设置二维码的尺寸
        AppUtils.setLinearLayoutParams(qrCodeImage, qrCodeSize, qrCodeSize, 10000, qrCodeTopMargin);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which isThrottledOne(500) reports true are dropped before any handling.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Repeats the title check from initListeners so that the helper call matches the kind
            // of code that was requested; it runs before super.onDestroy.
            if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_class6), title)) {
                presenter.requestJoinClassQrCode();
            } else if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_campus6), title)){
                presenter.requestJoinSchoolQrCode();
            }
        }
        super.onDestroy();
    }
}
