/*
 * Runs the membership page. On every start it loads the user's remaining VIP days and the list of
 * VIP goods for sale, then shows either the member-info section or the goods list. A purchase goes
 * through several steps: a goods tap opens PayDialog, and a pay-type tap asks VipPresenter for an
 * order number. WechatPayManager turns that order into payment data, WxPayHelper sends it, and an
 * EventBus string reports the outcome. After a success event the order status is queried. While
 * the order is pending it is re-queried on a background HandlerThread up to four more times. Once
 * the order is paid the remaining days are reloaded, which can close the page with RESULT_OK.
 */
package com.talvalio.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibOrderStatus;
import com.dorlelor.cm.models.LibRecharge;
import com.dorlelor.cm.models.LibVIPGoods;
import com.dorlelor.cm.models.VipSurplusModel;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.PayDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.data.OrderStatusLoader;
import com.talvalio.live.data.VipPresenter;
import com.talvalio.manager_common.WechatPayManager;
import com.talvalio.mine.adapter.MemberPriAdapter;
import com.talvalio.mine.adapter.VipGoodsListAdapter;
import com.valtarex.UserInfoUtil;
import com.valtarex.model.LibWXPay;
import com.dorlelor.util.WxPayHelper;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.LiveUserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so other modules can open the page by path instead of by
 * class.
 */
@Route(path = "/appsub/mine/MemberCenter")
public class MemberCenterActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * View references, all filled by findViewById in initView, so none may be touched before
     * initView has run.
     */
    private LinearLayout rootLayout, titleLayout;
    private View statusBarView;
    private RelativeLayout titleRoot;
    private ImageView leftIcon, rightIcon;
    private TextView leftText, rightText, titleText;
    private ImageView avatarIcon, nameTagIcon;
    private TextView nameText, idText;

    private LinearLayout memberInfoLayout;
    private TextView surplusDayText;
    private LinearLayout renewLayout;
    private RecyclerView memberPriList;

    private LinearLayout memberPriLayout;
    private RecyclerView vipGoodsList;
    // 会员权益文本
    private TextView memberPriText, memberCpText;

    /**
     * Adapters, dialog and the transparent gift WebView overlay are created once in initView and
     * reused for the life of the page.
     */
    private MemberPriAdapter memberPriAdapter;
    private VipGoodsListAdapter vipGoodsAdapter;
    private PayDialog payDialog;
    private WebView webView; // 礼包弹窗

    // 支付类型
    private int payType;
    /**
     * The goods to buy. These are preset to the first loaded goods and replaced on each buy tap.
     * Only the id is sent, as a string, to rechargeVip.
     */
    private int selectedGoodsId;
    private float selectedPrice;
    /**
     * needClose comes from the "isNeedClose" extra. payCompleted is reset in onStart and set once
     * any order status arrives, so the page auto-closes only after a payment made during this
     * visit.
     */
    private boolean needClose, payCompleted;
    /**
     * recommendCode is turned from null or empty into "" in initView. title is set by
     * updateMemberInfo before the title bar is bound.
     */
    private String recommendCode, title;
    private String cpUrl;  // 充值协议链接
    private Context context;
    // 轮询查询订单用
    private Handler orderHandler;
    /**
     * Owns the looper that order polling runs on. It is quit in onDestroy after its pending
     * messages are removed.
     */
    private HandlerThread handlerThread;
    /**
     * Reset to 0 by each payment-success event and raised by one per poll message. Polling stops
     * once the count reaches 5.
     */
    private int queryCount;  // 循环次数
    private LoadingDialog loadingHelper;
    /**
     * tipText being non-empty blocks the auto-close after payment. Both values are cleared in
     * onDestroy.
     */
    private String giftUrl, tipText; // 赠全套的跳转链接
    private OrderStatusLoader orderStatusPresenter;  // 查询订单状态
    private WechatPayManager payManager;
    private VipPresenter vipApiPresenter;
    /**
     * Set from the recharge response and reused by every status query for the current purchase.
     */
    private String orderNo;   // 订单号

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    public void initVariables() {
        // Kept so the anonymous callbacks below can start activities and build dialogs without
        // qualifying this.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave needClose false and recommendCode null.
            needClose = intent.getBooleanExtra("isNeedClose", false);
            recommendCode = intent.getStringExtra("recommendCode");
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * 初始化Webview
     */
    private void initWebView() {
        // Background colour and drawable alpha are both zeroed so the page beneath shows through
        // the popup.
        webView.setBackgroundColor(0); // 透明背景
        webView.getBackground().setAlpha(0);
        WebSettings settings = webView.getSettings();
        // 启用网页对文件的访问
        settings.setAllowFileAccess(true);
        // 不使用缓存，只从网络上获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 打开web的JavaScript的支持
        settings.setJavaScriptEnabled(true);
        // 混合内容只允许图片等被动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 启用DOM Storage
        settings.setDomStorageEnabled(true);

        // Link taps inside the popup act as commands instead of navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("tag", "url action:" + url);
                // Returning true means the WebView does not load the URL itself. A URL containing
                // "gift" while giftUrl is empty still returns true, so nothing loads and the
                // overlay stays visible. Any other URL falls back to the default handling.
                if (url.contains("close_alert")) {
                    webView.setVisibility(View.GONE);
                } else if (url.contains("gift")) {
                    if (!TextUtils.isEmpty(giftUrl)) {
                        ActivityLauncher.openRecommendAct(context, "memberCenter",
                                0, getString(R.string.basetxt_exclusias_gift2415), giftUrl);
                        webView.setVisibility(View.GONE);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        // 加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading dialog is dismissed only when progress reaches exactly 100.
                if (newProgress == 100) {
                    loadingHelper.dismiss();
                }
            }
        });
    }

    /**
     * 释放WebView
     */
    private void releaseWebView() {
        // removeAllViews before destroy. The null check lets this run even if initView never bound
        // the view.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * 对会员协议文字修改
     */
    private void initMemberCpText() {
        // Builds a plain prefix followed by agreement text that is clickable across its whole
        // length.
        final String memberCp = getString(R.string.charge_cp_start);
        String jpCp = getString(R.string.member_cp);
        SpannableString spannableString = new SpannableString(jpCp);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                ds.setColor(0xFF4A90E2); // 自定义文字颜色
            }

            @Override
            public void onClick(View v) {
                // Taps within 500 ms are ignored. The agreement opens only after a goods response
                // has set cpUrl, so before loading the tap does nothing.
                if (!AppUtils.isThrottledOne(500)) {
                    if (!TextUtils.isEmpty(cpUrl)) {
                        ActivityLauncher.openShowWeb(context, "memberCenter", 0,
                                getString(R.string.basetxt_member_reement2418), cpUrl);
                    }
                }
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan never receives touch events.
        memberCpText.setMovementMethod(LinkMovementMethod.getInstance());
        memberCpText.setHighlightColor(0x00000000); // 设置点击后的颜色为透明
        // setText followed by append keeps the prefix unstyled and non-clickable, with only the
        // appended span reacting.
        memberCpText.setText(memberCp);
        memberCpText.append(spannableString);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so payment result strings reach
        // onMessageEvent only while the page exists.
        EventBus.getDefault().register(this);
        vipApiPresenter = new VipPresenter();
        payManager = new WechatPayManager();
        payManager.createProgressDialog(this);
        orderStatusPresenter = new OrderStatusLoader();
        loadingHelper = new LoadingDialog(this);
        // Must run before any order query, because the status listener posts to orderHandler.
        initOrderHandler(); // 查询订单使用

        rootLayout = findViewById(R.id.activity_member_center);
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        avatarIcon = findViewById(R.id.iv_icon);
        nameText = findViewById(R.id.tv_name);
        nameTagIcon = findViewById(R.id.iv_name_tag);
        idText = findViewById(R.id.tv_id);
        // 已是会员
        memberInfoLayout = findViewById(R.id.ll_member_info);
        surplusDayText = findViewById(R.id.tv_surplus_day);
        renewLayout = findViewById(R.id.ll_renew);
        memberPriList = findViewById(R.id.rv_member_pri);
        // 开通会员
        memberPriLayout = findViewById(R.id.ll_member_pri);
        memberPriLayout.setVisibility(View.VISIBLE);
        vipGoodsList = findViewById(R.id.rv_vip_list);
        memberPriText = findViewById(R.id.tv_member_pri);
        memberCpText = findViewById(R.id.tv_member_cp);
        webView = findViewById(R.id.web_act); // 赠全套弹窗
        // The gift overlay starts hidden. The Back key also hides it again.
        webView.setVisibility(View.GONE);

        // Called before bindItem because it assigns the title text that the title bar shows.
        updateMemberInfo();
        // While renewLayout is hidden, its onClick branch cannot be reached.
        renewLayout.setVisibility(View.GONE); // 隐藏续费
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, title, rightText, null, rightIcon, 0, statusBarView, AppConfig.titleBarStyle);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleRoot.setBackgroundColor(ViewBinder.defaultColor);

        // The goods list never scrolls by itself. Every row is laid out in full height.
        vipGoodsList.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                // 禁止itemView RecyclerView滑动
                return false;
            }
        });
        vipGoodsAdapter = new VipGoodsListAdapter(context);
        vipGoodsList.setAdapter(vipGoodsAdapter);
        // 权益
        memberPriList.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                // 禁止itemView RecyclerView滑动
                return false;
            }
        });
        memberPriAdapter = new MemberPriAdapter(context);
        memberPriList.setAdapter(memberPriAdapter);

        // 支付小窗口
        payDialog = new PayDialog(context);
        UserInfoUtil manager = UserInfoUtil.Companion.getInstanceLazy();
        String name = manager.getNickname();
        nameText.setText(name);  // 昵称
        String imgUrl = manager.getAvatarUrl(); // 头像
        ImageLoader2.loadImage(context, avatarIcon, imgUrl, avatarIcon.getWidth(), R.drawable.zhanwei_yuan);
        initMemberCpText();
        // Normalised so later code can rely on a non-null string.
        if (TextUtils.isEmpty(recommendCode)) {
            recommendCode = "";
        }
        initWebView();
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        renewLayout.setOnClickListener(this);
        // Handles the goods response. Both outcomes dismiss the start-up progress shown in
        // onStart.
        vipApiPresenter.setVipGoodsCallback(new VipPresenter.VipGoodsCallback() {
            @Override
            public void onSuccess(LibVIPGoods.DataBean data) {
                dismissProgress();
                if (data != null) {
                    List<LibVIPGoods.DataBean.CDataBean> list = data.getC_data();
                    vipGoodsAdapter.setGoods(list);
                    // 会员协议文字
                    cpUrl = data.getCp_url();
                    // Preselect the first goods, so a renew tap without a goods tap pays for item
                    // 0. An empty or null list keeps the previous selection.
                    if(list != null && list.size() > 0) {
                        selectedGoodsId = list.get(0).getId();
                        selectedPrice = list.get(0).getPrice();
                    }
                } else {
                    vipGoodsAdapter.setGoods(null);
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgress();
                vipGoodsAdapter.setGoods(null);
                ToastUtils.showBlackToast(msg);
            }
        });

        vipApiPresenter.setRechargeCallback(new VipPresenter.RechargeCallback() {
            @Override
            public void onSuccess(LibRecharge.DataBean data) {
                if (data != null) {
                    // A null response leaves orderNo unchanged, and payment is still requested
                    // with whatever value it holds.
                    orderNo = data.getOrder_no();
                }
                // 获取订单号后支付
                payManager.payByOrderNoSecond(orderNo);
            }

            @Override
            public void onError(String msg) {
                // The progress dialog opened by the pay-type click is closed only on error here.
                // On success it stays until the payment event arrives.
                payManager.dismissProgressDialog();
                ToastUtils.showBlackToast(msg);
            }
        });

        vipApiPresenter.setSurplusCallback(new VipPresenter.SurplusCallback() {
            @Override
            public void onSuccess(VipSurplusModel.DataBean data) {
                // The surplus request serves both the start-up load and the post-payment reload,
                // so both progress dialogs are dismissed.
                dismissProgress();
                if (orderStatusPresenter != null) {
                    orderStatusPresenter.dismissProgress();
                }
                if (data != null) {
                    // The remaining days are written to UserInfoUtil and LiveUserPrefs.
                    // updateMemberInfo then reads them back from UserInfoUtil to redraw.
                    int surplus = data.getSurplus();
                    UserInfoUtil manager = UserInfoUtil.Companion.getInstanceLazy();
                    manager.setJpVipSurplus(surplus);
                    manager.setJpExpiryTime(data.getExpiry_time());
                    LiveUserPrefs.setVipSurplus(surplus);
                    updateMemberInfo();
                    // 付款后自动关闭
                    if (payCompleted && needClose && TextUtils.isEmpty(tipText)) {
                        // Finishing is posted to the main thread so it runs there whatever thread
                        // delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgress();
                if (orderStatusPresenter != null) {
                    orderStatusPresenter.dismissProgress();
                }
            }
        });

        vipGoodsAdapter.setOnBuyClickListener(new VipGoodsListAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(LibVIPGoods.DataBean.CDataBean goods) {
                // Buy taps closer than 500 ms apart are dropped, so the pay dialog cannot stack.
                if (!AppUtils.isThrottledOne(500)) {
                    selectedGoodsId = goods.getId(); // 购买商品ID
                    selectedPrice = goods.getPrice(); // 购买金额
                    if (payDialog != null) payDialog.showDialog();
                }
            }
        });

        payDialog.setOnPayListener(new PayDialog.OnPayListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onPayTypeOneClick() {
                // Type one and type zero send the same recharge request and differ only in the
                // payType value recorded.
                payManager.showProgressDialog();
                payType = 1;
                vipApiPresenter.rechargeVip(String.valueOf(selectedGoodsId));
                payDialog.dismiss();
            }

            @Override
            public void onPayTypeZeroClick() {
                payManager.showProgressDialog();
                payType = 0;
                vipApiPresenter.rechargeVip(String.valueOf(selectedGoodsId));
                payDialog.dismiss();
            }
        });

        payManager.setPayCallback(new WechatPayManager.PayCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.showBlackToast(error);
                payManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LibWXPay.DataBean data) {
                // Hands the payment data to WxPayHelper. The outcome returns later as an EventBus
                // string handled in onMessageEvent.
                WxPayHelper.getInstance(context).sendPayRequest(data);
            }
        });

        orderStatusPresenter.setVipListener(new OrderStatusLoader.VipOrderListener() {
            @Override
            public void onVipOrderLoaded(LibOrderStatus.DataBean data) {
                // payCompleted is set for any status. Status 1 reloads the remaining days, status
                // 2 polls again, and any other value ends with a toast.
                if (data != null) {
                    int status = data.getPay_status();
                    payCompleted = true;
                    if (status == 1) {
                        vipApiPresenter.loadVipSurplus();
                    } else if (status == 2) {
                        // The first pending result re-queries at once. Later ones wait 1000 ms. A
                        // null response stops polling without dismissing progress.
                        if (queryCount == 0) {
                            orderHandler.sendEmptyMessage(1);
                        } else {
                            orderHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        orderStatusPresenter.dismissProgress();
                        ToastUtils.showBlackToast(getString(R.string.basetxt_order_pmpleted3024));
                    }
                }
            }

            @Override
            public void onVipOrderFailed(String msg) {
                // The failure reason is shown on a second line under a fixed message.
                ToastUtils.showBlackToast(getString(R.string.basetxt_failure_status3530) + "\n" + msg);
                if (orderStatusPresenter != null) {
                    orderStatusPresenter.dismissProgress();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are ignored for both the back icon and renew.
        if (!AppUtils.isThrottledOne(500)) {
            if (v == leftIcon) {  // 返回
                // With needClose set, the caller gets RESULT_OK even though no payment happened.
                if (needClose) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            } else if (v == renewLayout) {  // 续会员
                if (payDialog != null) payDialog.showDialog();
            }
        }
    }

    @Override
    public void finish() {
        // Clears queued poll messages so no status query fires after the page is finishing.
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Order matters: queued messages are removed before the looper thread quits, then dialogs
        // and presenters are released.
        EventBus.getDefault().unregister(this);
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        super.onDestroy();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (vipApiPresenter != null) vipApiPresenter.release();
        if (orderStatusPresenter != null) orderStatusPresenter.dismissProgress();
        tipText = "";
        giftUrl = "";
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible gift overlay and consumes the key. Only a second Back
        // reaches the checks below.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.isShown()) {
            webView.setVisibility(View.GONE);
            return true;
        }
        // With needClose set, Back finishes the page with RESULT_OK here instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && needClose) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Payment outcomes arrive as fixed strings. Only success starts the order-status query,
        // and every failure kind just closes the progress dialog.
        switch (msg) {
            case "EB_WXPaySuccess": // 支付成功
                payManager.dismissProgressDialog();
                // Resetting here restarts the poll budget for each new payment. Example: two
                // purchases each get up to five queries in total.
                queryCount = 0;
                orderStatusPresenter.showProgress(context, getString(R.string.basetxt_order_ss_query1824), false);
                orderStatusPresenter.queryVipOrderStatus(orderNo);
                break;
            case "EB_WXPayFail": // 支付失败
            case "EB_WXPayCancel":  // 支付取消
            case "EB_WXPayUnKnow": // 未知
                payManager.dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //  统计 会员页面
        AnalyticsHelper.pageEnd("membership_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //  统计 会员页面
        AnalyticsHelper.pageStart("membership_page");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shown on every start. It is dismissed by whichever of the surplus or goods callbacks
        // arrives, so it may close before the other request finishes.
        showProgressCancelable(getString(R.string.basetxt_floading_tag1),
                false);
        // Reset on every start, so returning to the page does not auto-close from an earlier
        // payment.
        payCompleted = false;
        vipApiPresenter.loadVipSurplus();
        vipApiPresenter.loadVipGoods();
    }

    /**
     * 初始化查询订单
     */
    public void initOrderHandler() {
        // Poll messages are handled on this thread's looper, not the main thread.
        handlerThread = new HandlerThread("VipOrderStatus");
        handlerThread.start();
        orderHandler = new Handler(handlerThread.getLooper(), queryCallback);
    }

    /**
     * 每次轮询时, 加1次数
     */
    Handler.Callback queryCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1 is handled. Returning false lets the Handler fall through to its own
            // handleMessage.
            if (msg.what == 1) {
                queryCount++;
                LogUtils.e("tag", "loopCount:" + queryCount);
                // Example: after the success event, pending results give counts 1 to 4, and each
                // of these queries again. On count 5 polling stops and a toast is shown.
                if (queryCount < 5) {
                    orderStatusPresenter.queryVipOrderStatus(orderNo);
                } else {
                    orderStatusPresenter.dismissProgress();
                    ToastUtils.showBlackToast(getString(R.string.basetxt_order_sservice8881));
                }
            }
            return false;
        }
    };

    /**
     * 更新会员中心
     */
    private void updateMemberInfo() {
        // Reads the remaining days cached in UserInfoUtil, which the surplus callback writes just
        // before calling this method.
        int jpSurplus = UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus();
        title = getString(R.string.basetxt_member_center1312);
        // 如果还有天数, 显示已开通会员, 否则显示会员购买
        final boolean isNormalVip = jpSurplus > 0;
        // Example: 45 days shows member info and hides the goods list, 20 days shows both, and 0
        // days shows only the goods list.
        if (isNormalVip) {
            memberInfoLayout.setVisibility(View.VISIBLE);
            // 还剩**天
            surplusDayText.setText(getString(R.string.basetxt_also46) + jpSurplus + getString(R.string.basetxt_the_expthe_day259));
            //续费
            if (jpSurplus > 30) {
                vipGoodsList.setVisibility(View.GONE);
            } else {
                vipGoodsList.setVisibility(View.VISIBLE);
            }
        } else {
            memberInfoLayout.setVisibility(View.GONE);
            vipGoodsList.setVisibility(View.VISIBLE);
        }
        // The right icon is tied to the same positive-days test as the member-info section.
        rightIcon.setVisibility(isNormalVip ? View.VISIBLE : View.GONE);
    }



}
