/*
 * Receives callbacks from the live module and turns them into app navigation and sharing.
 * registerListener registers one eagerly created instance with LiveCallbackHolder, and each
 * callback then opens an ActivityLauncher screen or shows a share popup. onShareView stores the
 * share fields in instance fields, and the popup's listener reads them when a target is tapped, so
 * a later onShareView changes what an open popup would share. Sharing to in-app chat builds a
 * message from the current room info and sends it as JSON through an ARouter route.
 */
package com.talvalio.livecore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.valtarex.views.viewd.SharePopup;
import com.melnodex.model_message.models.MsgLiveShareModel;
import com.google.gson.Gson;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

import live.share.sdk.api.LiveCallbackHolder;
import live.share.LiveShareCallback;

public class LiveShareHelper implements LiveShareCallback {
    /**
     * Created when the class loads; getInstance returns this one object every time.
     */
    private static LiveShareHelper instance = new LiveShareHelper();
    private String shareTitle,shareTitleOther,targetUrl,shareSubTitle,sharePicUrl;

    public static LiveShareHelper getInstance() {
        return instance;
    }

    @Override
    public void onOpenPlayback(Context context, String value) {

    }

    @Override
    public void onFollowChanged(Context context, int id, boolean follow) {
        // Opens the notice detail for the given id, converted to a string, along with the new
        // follow state.
        ActivityLauncher.openNoticeDetail(context,"LiveListener",0,String.valueOf(id),follow);
    }

    @Override
    public void onShare(Context act, String targeUrl, String share_title, String share_sub_title, String share_pic, String share_title_other) {
        // The context is cast to Activity, so callers must pass an Activity.
        ActivityLauncher.openShare((Activity)act,targeUrl,share_title,share_sub_title,share_pic,share_title_other,0);
    }

    @Override
    public void onReport(Context act) {
        ActivityLauncher.openCoinPurse(act,"livetrailer",101,true);
    }

    @Override
    public void onClose(Context act) {
        // Notifies the session callback and resets the callback holder, then opens the splash
        // screen with the application context rather than the passed one.
        UserSession.getInstance().notifyCallback();
        LiveCallbackHolder.reset();
        ActivityLauncher.openSplash(AppInit.appContext,"ToLogin","ss");

    }

    @Override
    public void onExit(Context act) {
        ActivityLauncher.openMembersExchange(act,"livetrailer",101,true,"");
    }


    @Override
    public void onShareView(View view, Activity activity, ZgTcShareOnLineBean shareOnLineBean) {
        // A null bean sets the title, subtitle, link and picture to empty strings before the popup
        // opens.
        if (null != shareOnLineBean) {
            shareTitleOther = shareOnLineBean.getShare_title_other();
            targetUrl = shareOnLineBean.getTargeUrl();
            shareTitle = shareOnLineBean.getShare_title();
            shareSubTitle = shareOnLineBean.getShare_sub_title();
            sharePicUrl = shareOnLineBean.getShare_pic();
        } else {
            targetUrl = "";
            shareTitle = "";
            shareSubTitle = "";
            sharePicUrl = "";
        }
        LogUtils.logError("tag","shareTitle:"+shareTitle+"  shareStr:"+shareSubTitle);
        SharePopup sharePopup = new SharePopup(activity);
        sharePopup.setDuoChatVisible(false);
        sharePopup.setShareListener(new SharePopup.ShareListener() {
            @Override
            public void onShare(String shareType, SharePopup popup) {
                // Each share type is compared with AppUtils.isEqualOrBothEmpty; a type that
                // matches none of the four branches does nothing.
                if(AppUtils.isEqualOrBothEmpty( shareType, "ShareToWeChatTimeline")){// 微信朋友圈
                    popup.shareToWeChatMoments(shareTitle,targetUrl,sharePicUrl);
                }else if(AppUtils.isEqualOrBothEmpty( shareType,  "ShareToWeChatSession")){//微信好友
                    popup.shareToWeChat(shareTitle,shareSubTitle,targetUrl,sharePicUrl);
                }else if(AppUtils.isEqualOrBothEmpty( shareType,  "ShareToQQ")){//QQ
                    popup.shareToQq(shareTitle,shareSubTitle,targetUrl,sharePicUrl);
                }else if (AppUtils.isEqualOrBothEmpty( shareType,  "ShareToDuoChat")) {//站内好友
                    sendToDuoChat(activity);
                }
            }
        });
        sharePopup.show();
    }

    @Override
    public void onShareLink(Context context, String value) {

    }

    public void registerListener() {
        // Registers the shared instance as the live module's callback.
        LiveCallbackHolder.register(this);
    }

    //站内好友分享直播间
    private void sendToDuoChat(Activity context) {
        BaseNetModel baseNetModel = ZgTcLiveRootManager.getInstance().getRoomInfo();
        // Does nothing when there is no room info or its data is null. The data is cast to the
        // room-info bean, so it must be of that type.
        if (baseNetModel != null && baseNetModel.getData() != null) {
            WDMLiveRoomInfoModel.DataBean roomInfo = (WDMLiveRoomInfoModel.DataBean) baseNetModel.getData();
            String name = roomInfo.getTitle();
            int liveType = roomInfo.getStatus();
            // Status 1 adds a localized suffix to the title.
            if (liveType == 1) {
                name += " " + context.getString(R.string.basetxt_being_bst_live2012);
            }
            MsgLiveShareModel model = new MsgLiveShareModel();
            model.setLiveId(String.valueOf(roomInfo.getId()));
            model.setCpId("jp");
            model.setTitle(name);
            String num = roomInfo.getLivePasswordNum();
            // An empty or null password number gives an empty description; otherwise the number
            // follows a fixed prefix.
            String desc = TextUtils.isEmpty(num) ? "" : "\u5bc6\u7801\uff1a" + num;
            model.setDesc(desc);
            // Maps status to message type: 1 and 2 are kept and anything else becomes 0, so status
            // 3 gives 0.
            model.setType(liveType == 1 ? 1 : liveType == 2 ? 2 : 0);
            model.setIcon(roomInfo.getPlayer_head_image());
            model.setLiveCover(roomInfo.getCover());
            // The model is serialized with Gson and passed, with a fixed message type, as extras
            // to the /msg/RecentCon route.
            String json = new Gson().toJson(model);
            ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", json).withInt("MsgImType", 1007).navigation(context);
        }
    }
}
