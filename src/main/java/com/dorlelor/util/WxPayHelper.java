/*
 * Wraps the WeChat Open SDK: it registers one app ID per process and sends payment requests built
 * from order data. The first call to getInstance or getInstanceWithAppId creates the only instance
 * and fixes its context and app ID; later calls return that instance and ignore their arguments.
 * sendPayRequest then fills a PayReq from the order, or shows a toast when WeChat is not
 * installed.
 */
package com.dorlelor.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.R;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.SpUtils;
import com.valtarex.model.LibWXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrabex.bl.utils.ToastUtils;

public class WxPayHelper {

    private IWXAPI api;
    private Context context;

    private String appId;
   /**
    * Created lazily without locking. It holds the first context passed in for as long as the
    * process lives.
    */
   private static WxPayHelper instance;

    public static WxPayHelper getInstance(Context context){
        if (instance == null)
            instance = new WxPayHelper(context);

        return instance;

    }

    public static WxPayHelper getInstanceWithAppId(Context context,@Nullable String wxAppId){
        if (instance == null)
            instance = new WxPayHelper(context , wxAppId);

        return instance;

    }


    private WxPayHelper(Context context) {
        this.context = context;
        initDefaultAppId();
    }

    /**
     *
     * @param context Context
     * @param wxAppId wxAppId
     */
    private WxPayHelper(Context context, @Nullable String wxAppId) {
        this.context = context;
        initWithAppId(wxAppId);
    }

    private void initDefaultAppId(){
        // Reads the "app_id_wx" value from SpUtils, with ProjectConfig's app ID as the second
        // argument. The true passed to createWXAPI turns on the SDK's signature check, while
        // initWithAppId passes false.
        appId = SpUtils.getInstance(context).getString("app_id_wx", ProjectConfig.getInstance().getWxAppId());
        api = WXAPIFactory.createWXAPI(context, appId,true);
        api.registerApp(appId);
        LogUtils.i("msgWeixinUtils" , "registerApp");
        LogUtils.i("tag","WeChatAppId:"+appId);

    }

    private void initWithAppId(String wxAppId){
        // An empty wxAppId falls back to the same lookup that initDefaultAppId uses.
        if (TextUtils.isEmpty(wxAppId)){
            //获取微信Appid
            this.appId = SpUtils.getInstance(context).getString("app_id_wx", ProjectConfig.getInstance().getWxAppId());
        }else {
            this.appId = wxAppId;
        }
        api = WXAPIFactory.createWXAPI(context,appId , false);
        api.registerApp(appId);
        LogUtils.i("msgWeixinUtils" , "registerApp");
        LogUtils.i("tag","WeChatAppId:"+appId);

    }


    /**
     * 微信支付API
     * */
    public void sendPayRequest(LibWXPay.DataBean wxPayBean) {

        // Every field except two is copied from the order: appId is the ID this helper registered,
        // and packageValue is the fixed "Sign=WXPay".
        if(api.isWXAppInstalled()) {
            LogUtils.log("跳转微信支付");
            LogUtils.i("tag","跳转微信支付:"+appId);
            PayReq request = new PayReq();
            request.appId = appId;                                          //app id

            request.partnerId = wxPayBean.getMch_id();                          //商户id

            request.prepayId = wxPayBean.getPrepay_id();                        //预支付交易会话ID

            request.packageValue = "Sign=WXPay";                           //固定值

            request.nonceStr = wxPayBean.getNonce_str();                        //随机字符串

            request.timeStamp = String.valueOf(wxPayBean.getTime());      //时间戳

            request.sign = wxPayBean.getSign();                                 //签名
            api.sendReq(request);

        } else {
            ToastUtils.showBlackToast(context.getString(R.string.no_install_wx));
        }

    }


}
