/*
 * Shows the user's coin balance and a grid of coin packages, and buys coins through WeChat Pay.
 * Each onStart reloads both the goods and the balance, and the page progress is dismissed only
 * once both callbacks have set their loaded flags. A purchase runs from the pay button to
 * rechargeCoin, which returns an order number for payByOrderNo and WxPayHelper; WeChat then
 * reports its result as an EventBus string. On success the order status is queried, re-queried on
 * a background HandlerThread while it is pending, and the balance is reloaded once paid. When
 * started with isNeedClose, leaving the screen or a reload after payment returns RESULT_OK to the
 * caller.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibCoinGoods;
import com.dorlelor.cm.models.LibOrderStatus;
import com.dorlelor.cm.models.LibRecharge;
import com.dorlelor.cm.models.LibUserCoin;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.DisplayConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.NoScrollGridView;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.data.CoinPresenter;
import com.talvalio.live.data.ListenerHolder;
import com.talvalio.live.data.OrderStatusLoader;
import com.talvalio.manager_common.WechatPayManager;
import com.talvalio.mine.adapter.CoinGoodsAdapter;
import com.valtarex.model.LibWXPay;
import com.valtarex.UserInfoUtil;
import com.dorlelor.util.WxPayHelper;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.LiveUserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/appsub/mine/MineCoin")
public class CoinPurseActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    /**
     * Read from the isNeedClose extra. When it is true, the back arrow, any key press and a
     * balance reload after payment all set RESULT_OK before finishing.
     */
    private boolean needClose;

    private LinearLayout rootLayout;
    private LinearLayout llTitleRoot;
    private View statusBarView;
    private RelativeLayout rlTitleRoot;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private TextView tvCoinNum;//金币剩余数量
    private NoScrollGridView gvChargeList;//金币充值列表
    private RelativeLayout rlPayWeixin;
    private ImageView ivPayWeixinTag;
    private View vPaymentLine;
    private RelativeLayout rlPayZhifubao;
    private ImageView ivPayZhifubaoTag;
    private TextView tvToPay;
    private TextView tvChargeCp;

    private CoinGoodsAdapter coinAdapter;//充值金币适配器
    /**
     * Zero or below means nothing is chosen, and updatePayButton keeps the pay button disabled
     * until this value is positive.
     */
    private int selectedGoodsId;//选中的充值的商品id
    /**
     * Price of the selected package, copied in from the adapter's selection callback.
     */
    private float selectedPrice;
    private final int payTypeNone = 1;
    private final int payTypeWeixin = 2;
    private final int payTypeAlipay = 3;
    /**
     * Changed only through selectPayType, which also refreshes the tag icons and the pay button
     * state.
     */
    private int payType;//1  未选择支付方式；  2、微信支付；   3、支付宝支付
    private CoinPresenter coinModel;
    private WechatPayManager paymentManager;
    private OrderStatusLoader orderStatusModel;
    private ListenerHolder exchangeModel;

    /**
     * Order number from the last successful recharge call; the first status query and every polled
     * one use it.
     */
    private String orderNo;
    private HandlerThread pollThread;//轮训线程
    /**
     * Built on pollThread's looper, so pollCallback runs off the main thread; it is created in
     * initPollThread, which initView calls.
     */
    private Handler pollHandler;
    /**
     * Counts the polled re-queries; it is reset to 0 when WeChat reports success and stops at 5 in
     * pollCallback.
     */
    private int loopCount;
    /**
     * Arrives with the goods list; the protocol link does nothing while this is empty.
     */
    private String chargeProtocolUrl;
    /**
     * Reset in onStart and set when any order status arrives; together with needClose it decides
     * whether the next balance reload finishes the screen.
     */
    private boolean orderPaid;//是否已查询到订单状态

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_purse;
    }


    @Override
    public void initVariables() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Stays false when the extra is absent or the intent is null.
            needClose = intent.getBooleanExtra("isNeedClose", false);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        rlPayWeixin.setOnClickListener(this);
        rlPayZhifubao.setOnClickListener(this);
        tvToPay.setOnClickListener(this);
        coinModel.setGoodsCallback(new CoinPresenter.GoodsCallback() {
            @Override
            public void onSuccess(LibCoinGoods.DataBean dataBean) {
                // Set on both the data and null branches so that checkDataLoaded can complete the
                // pair.
                goodsLoaded = true;
                if (dataBean != null) {
                    List<LibCoinGoods.DataBean.CDataBean> coinGoodsList = dataBean.getC_data();
                    if (coinGoodsList != null && coinGoodsList.size() > 0) {
                        coinAdapter.setCoins(coinGoodsList);
                    } else {
                        // An empty or null package list is passed to the adapter as null.
                        coinAdapter.setCoins(null);
                    }
                    chargeProtocolUrl = dataBean.getCp_url();
                } else {
                    coinAdapter.setCoins(null);
                }
                checkDataLoaded();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showBlackToast(errMsg);
                goodsLoaded = true;
                coinAdapter.setCoins(null);
                checkDataLoaded();
            }
        });

        coinModel.setUserCoinCallback(new CoinPresenter.UserCoinCallback() {
            @Override
            public void onSuccess(LibUserCoin.DataBean dataBean) {
                // Also closes the order-status progress shown after a WeChat success, because the
                // paid path ends with this reload.
                if (orderStatusModel != null) {
                    orderStatusModel.dismissProgress();
                }
                userCoinLoaded = true;
                if (dataBean != null) {
                    int coinCount = dataBean.getCount();
                    // Negative counts are clamped, e.g. -3 displays and stores 0; the same value
                    // goes to UserInfoUtil and LiveUserPrefs.
                    coinCount = coinCount < 0 ? 0 : coinCount;
                    tvCoinNum.setText(String.valueOf(coinCount));
                    UserInfoUtil.getInstanceLazy().setJpCoin(coinCount);
                    LiveUserPrefs.setUserCoin(coinCount);
                } else {
                    tvCoinNum.setText("0");
                }

                checkDataLoaded();

                // Requires a purchase in this start cycle (orderPaid) and a caller that asked for
                // a result through isNeedClose.
                if (orderPaid && needClose) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onError(String errMsg) {
                if (orderStatusModel != null) {
                    orderStatusModel.dismissProgress();
                }
                userCoinLoaded = true;
                ToastUtils.showBlackToast(errMsg);
                tvCoinNum.setText("0");
                checkDataLoaded();
            }
        });

        coinModel.setRechargeCallback(new CoinPresenter.RechargeCallback() {
            @Override
            public void onSuccess(LibRecharge.DataBean dataBean) {
                if (dataBean != null) {
                    int type = payType;
                    int amount = (int) Math.ceil(selectedPrice * 100);
                    // Kept in the field because the WeChat success event later queries this same
                    // order.
                    orderNo = dataBean.getOrder_no();
                    paymentManager.payByOrderNo(orderNo);
                } else {
                    // No order data: close the dialog that the pay click opened, with no toast.
                    paymentManager.dismissProgressDialog();
                }
            }

            @Override
            public void onError(String errMsg) {
                paymentManager.dismissProgressDialog();
                ToastUtils.showBlackToast(errMsg);
            }
        });
        coinAdapter.setOnCoinSelectListener(new CoinGoodsAdapter.OnCoinSelectListener() {
            @Override
            public void onCoinSelected(LibCoinGoods.DataBean.CDataBean cData) {
                // The grid selection supplies the goods id and price, and the button state is then
                // recomputed against the current pay type.
                selectedGoodsId = cData.getId();
                selectedPrice = cData.getPrice();
                updatePayButton();
            }
        });

        paymentManager.setPayCallback(new WechatPayManager.PayCallback() {
            @Override
            public void onSuccess(LibWXPay.DataBean wxData) {
                // The WeChat result comes back later as an EventBus string, handled in
                // onMessageEvent.
                WxPayHelper.getInstance(context).sendPayRequest(wxData);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showBlackToast(errMsg);
                paymentManager.dismissProgressDialog();
            }
        });
        orderStatusModel.setCoinListener(new OrderStatusLoader.CoinOrderListener() {
            @Override
            public void onCoinOrderLoaded(LibOrderStatus.DataBean orderStatus) {
                if (orderStatus != null) {
                    int status = orderStatus.getPay_status();
                    // Set for any non-null status, so a later balance reload can finish the screen
                    // under needClose.
                    orderPaid = true;
                    //1 刷新用户金币；2 继续轮询订单状态
                    if (status == 1) {
                        coinModel.loadUserCoin();
                    } else if (status == 2) {
                        // Trace: the first pending answer arrives with loopCount 0, so the first
                        // re-query fires at once; later ones wait 1000 ms. Five queries go out in
                        // total (the first one plus re-queries at counts 1 to 4) before count 5
                        // gives up.
                        if (loopCount == 0) {
                            pollHandler.sendEmptyMessage(1);
                        } else {
                            pollHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        // Neither paid nor pending: drop the progress and show the fixed message.
                        orderStatusModel.dismissProgress();
                        ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_order_pmpleted3024));
                    }
                }
            }

            @Override
            public void onCoinOrderFailed(String errMsg) {
                // The error text is appended on a new line below the fixed message.
                ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failure_status3530) + "\n" + errMsg);
                if (orderStatusModel != null) {
                    orderStatusModel.dismissProgress();
                }
            }
        });
        exchangeModel.setCallback(new ListenerHolder.OrderCallback() {
        });
    }

    /**
     * Set by the goods and balance callbacks and reset in onStart; both must be true before the
     * page progress is dismissed.
     */
    private boolean userCoinLoaded = false;
    private boolean goodsLoaded = false;

    /**
     * The check moves to the UI thread with runOnUiThread, so it works whichever thread the
     * callback ran on. The log prints the goods flag, then the balance flag.
     */
    private void checkDataLoaded() {
        LogUtils.e("tag", "用户金币及金币商品数据获取：" + goodsLoaded + "  " + userCoinLoaded);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (goodsLoaded && userCoinLoaded) {
                    dismissProgress();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy; while registered, onMessageEvent receives the WeChat result
        // strings.
        EventBus.getDefault().register(this);
        coinModel = new CoinPresenter();
        paymentManager = new WechatPayManager();
        paymentManager.createProgressDialog(this);
        orderStatusModel = new OrderStatusLoader();
        exchangeModel = new ListenerHolder();
        // The poll thread starts before any order exists, and its handler sits idle until a
        // pending status arrives.
        initPollThread();
        rootLayout = findViewById(R.id.activity_coin_purse);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        tvCoinNum = findViewById(R.id.tv_coin_num);
        gvChargeList = findViewById(R.id.gv_charge_list);
        rlPayWeixin = findViewById(R.id.rl_pay_weixin);
        ivPayWeixinTag = findViewById(R.id.iv_pay_weixin_tag);
        vPaymentLine = findViewById(R.id.v_payment_line);
        rlPayZhifubao = findViewById(R.id.rl_pay_zhifubao);
        ivPayZhifubaoTag = findViewById(R.id.iv_pay_zhifubao_tag);
        tvToPay = findViewById(R.id.tv_to_pay);
        tvChargeCp = findViewById(R.id.tv_charge_cp);

        rlPayWeixin.setVisibility(View.VISIBLE);//微信一直显示
        vPaymentLine.setVisibility(View.GONE);//不要
        rlPayZhifubao.setVisibility(View.GONE);//支付宝一直不显示
        // Sets up the title bar: back arrow on the left, the title text, and a right-hand text
        // that opens the transaction record in onClick.
        ViewBinder.bindItem(tvLeft, null, ivLeft, R.drawable.fanhuijiantou,
                tvTitle, AppConfig.context.getResources().getString(R.string.basetxt_my_gold_coin1212),
                tvRight, AppConfig.context.getResources().getString(R.string.basetxt_detailed86),
                ivRight, 0, statusBarView, DisplayConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        rlTitleRoot.setBackgroundColor(ViewBinder.defaultColor);
        coinAdapter = new CoinGoodsAdapter(this);//金币充值列表Adapter
        gvChargeList.setAdapter(coinAdapter);
        // Starts with no pay type, which also disables the pay button until a pay type and a
        // package are both chosen.
        selectPayType(payTypeNone);

        //中间带有链接的文本
        setupProtocolText();
    }

    public void initPollThread() {
        // Looper thread for the order-status polls; it is quit in onDestroy.
        pollThread = new HandlerThread("VipOrderStatus");
        pollThread.start();
        pollHandler = new Handler(pollThread.getLooper(), pollCallback);
    }

    Handler.Callback pollCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The count rises before the check, so counts 1 to 4 query again and 5 stops with a
            // toast. Returning false lets the Handler run its own handleMessage as well.
            if (msg.what == 1) {
                loopCount++;
                LogUtils.e("tag", "loopCount:" + loopCount);
                if (loopCount < 5) {
                    //轮询  查询订单状态
                    orderStatusModel.queryCoinOrderStatus(orderNo);
                } else {
                    orderStatusModel.dismissProgress();
                    ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_order_sservice8881));
                }
            }
            return false;
        }
    };

    @Override
    public void finish() {
        // Pending delayed polls are dropped here as well, so none fire after finishing; the thread
        // itself is quit only in onDestroy.
        if (pollHandler != null) {
            //回收之前，移除所有消息及回调
            pollHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    /**
     * The button is enabled only with a pay type other than none and a positive goods id; for
     * example, WeChat chosen with id 0 keeps it disabled.
     */
    private void updatePayButton() {
        if (payType == payTypeNone || selectedGoodsId <= 0) {
            tvToPay.setEnabled(false);
        } else {
            tvToPay.setEnabled(true);
        }
    }

    private void setupProtocolText() {
        // The prefix stays plain text, and the whole suffix becomes one clickable span appended
        // after it.
        String prefix = getString(R.string.charge_cp_start);
        String suffix = getString(R.string.charge_cp);
        SpannableString spannableString = new SpannableString(suffix);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the in-app web page only when the click is not throttled and the URL from
                // the goods response has arrived.
                if (!AppUtils.isThrottledOne(500) && !TextUtils.isEmpty(chargeProtocolUrl)) {
                    ActivityLauncher.openShowWeb(context, "coinpurse", 0,
                            AppConfig.context.getResources().getString(R.string.basetxt_user_rerotocol2218),
                            chargeProtocolUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn without an underline, in a fixed blue.
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        tvChargeCp.setMovementMethod(LinkMovementMethod.getInstance());
        tvChargeCp.setHighlightColor(0);//去除背景色，不然点击文本时会有浅灰的背景色
        tvChargeCp.setText(prefix);
        tvChargeCp.append(spannableString);
    }

    @Override
    public void onClick(View v) {
        // One throttle covers every button: when isThrottledOne(500) reports true, the click is
        // dropped.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == ivLeft) {
            if (needClose) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else if (v == tvRight) {
            ActivityLauncher.openTransactionRecord(this, "coinpurse", 0);
        } else if (v == rlPayWeixin) {
            selectPayType(payTypeWeixin);
        } else if (v == rlPayZhifubao) {
            // The Alipay row is set GONE in initView, so only WeChat can be chosen through the UI.
            selectPayType(payTypeAlipay);
        } else if (v == tvToPay) {
            // The dialog stays up through the recharge call and the WeChat hand-off; a callback or
            // the result event dismisses it.
            paymentManager.showProgressDialog();
            coinModel.rechargeCoin(String.valueOf(selectedGoodsId));
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop events, drop pending polls, quit the thread, reset the selection,
        // cancel the three presenter requests, then close the status progress.
        EventBus.getDefault().unregister(this);
        if (pollHandler != null) {
            //回收之前，移除所有消息及回调
            pollHandler.removeCallbacksAndMessages(null);
        }
        if (pollThread != null) {
            pollThread.quit();
        }
        // Resetting the pay type also runs updatePayButton on the views, which are still bound.
        selectPayType(payTypeNone);
        selectedGoodsId = 0;
        if (coinModel != null) {
            coinModel.cancelCoinGoodsRequest();
            coinModel.cancelUserCoinRequest();
            coinModel.cancelRechargeRequest();
        }
        if (orderStatusModel != null) {
            orderStatusModel.dismissProgress();
        }
        super.onDestroy();
    }

    private void selectPayType(int type) {
        this.payType = type;
        // Only the three constants change the tags; any other value still sets payType and
        // recomputes the button.
        switch (type) {
            case payTypeNone:
                ivPayWeixinTag.setSelected(false);
                ivPayZhifubaoTag.setSelected(false);
                break;
            case payTypeWeixin:
                ivPayWeixinTag.setSelected(true);
                ivPayZhifubaoTag.setSelected(false);
                break;
            case payTypeAlipay:
                ivPayWeixinTag.setSelected(false);
                ivPayZhifubaoTag.setSelected(true);
                break;
        }
        updatePayButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With needClose, every key code is consumed and the screen finishes with RESULT_OK;
        // without it, the base handling applies.
        if (needClose) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Delivered on the main thread; only the four listed strings do anything, and any other string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        switch (message) {
            case "EB_WXPaySuccess":
                paymentManager.dismissProgressDialog();
                orderStatusModel.showProgress(context,
                        AppConfig.context.getResources().getString(R.string.basetxt_data_refresh1218), false);
                //查询订单状态，查询成功后查询用户金币
                loopCount = 0;
                orderStatusModel.queryCoinOrderStatus(orderNo);
                break;
            case "EB_WXPayFail":
            case "EB_WXPayCancel":
            case "EB_WXPayUnKnow":
                // Failure, cancel and unknown all just close the dialog, with no toast.
                paymentManager.dismissProgressDialog();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with pageStart in onResume under the same page name.
        AnalyticsHelper.pageEnd("mycoin_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart("mycoin_page");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return to this screen, so goods and balance are
        // reloaded each time. The flags are reset before the two loads so that checkDataLoaded
        // waits for both new results.
        showProgress(AppConfig.context.getResources().getString(R.string.basetxt_floading_tag1));
        orderPaid = false;
        goodsLoaded = false;
        userCoinLoaded = false;
        coinModel.loadCoinGoods();
        coinModel.loadUserCoin();
    }
}
