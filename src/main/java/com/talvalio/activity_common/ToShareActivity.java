/*
 * Hands a share request from the intent to a WeChat or QQ helper and then closes itself, acting as
 * a pass-through screen. onCreate locks the screen to portrait, reads the extras, appends the
 * shared parameters from ApiEndpoints to the URL, and then picks one of six share kinds from the
 * "shareType" extra. A type that matches none of them leaves the activity open.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.valtarex.api.ApiEndpoints;
import com.valtarex.utils.QQShareUtil;
import com.valtarex.utils.WeChatShareUtil;

public class ToShareActivity extends Activity {

    private String shareType, shareUrl, photo, title, shareStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so that the screen is set up in portrait
        // from the start.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//如果不是竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_share);
        Intent it = getIntent();
        shareType = it.getStringExtra("shareType");
        shareUrl = it.getStringExtra("shareUrl");// 分享的网址
        photo = it.getStringExtra("photo");// 分享的图标
        title = it.getStringExtra("title");// 分享的标题
        shareStr = it.getStringExtra("shareStr");// 分享的文字

        LogUtils.e("TAG", photo + "---" + shareStr);

        // 拼接额外的参数
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&" + ApiEndpoints.Companion.getINSTANCE().getShareParams();
        } else {
            shareUrl = shareUrl + "?" + ApiEndpoints.Companion.getINSTANCE().getShareParams();
        }
        // The web-page types send a title, URL and icon, while the _photo types send only photo.
        // Each matched branch calls finish right after handing off.
        if (AppUtils.isEqualOrBothEmpty(shareType, "share_pengyouquan")) {// 分享到朋友圈
            WeChatShareUtil.Companion.getLazyInstance().shareWebTimeline(this, title, shareUrl, photo);
            this.finish();
        } else if (AppUtils.isEqualOrBothEmpty(shareType, "share_pengyouquan_photo")) {// 分享到朋友圈
            LogUtils.e("TAG", "ToShareActivity share_pengyouquan_photo");
            WeChatShareUtil.Companion.getLazyInstance().sharePhotoToTimeline(this, photo);
            this.finish();
        } else if (AppUtils.isEqualOrBothEmpty(shareType, "share_weixin")) {// 分享到 微信好友
            WeChatShareUtil.Companion.getLazyInstance().shareWebSession(this, title, shareStr, shareUrl, photo, 0);
            this.finish();
        } else if (AppUtils.isEqualOrBothEmpty(shareType, "share_weixin_photo")) {// 分享图片到 微信好友
            LogUtils.e("TAG", "ToShareActivity share_weixin_photo");
            WeChatShareUtil.Companion.getLazyInstance().sharePhotoToSession(this, photo);
            this.finish();
        } else if (AppUtils.isEqualOrBothEmpty(shareType, "share_qq")) {// 分享到 QQ 好友
            QQShareUtil.Companion.getInstance().shareWebToQQ(this, title, shareStr, shareUrl, photo);
            this.finish();
        } else if (AppUtils.isEqualOrBothEmpty(shareType, "share_qq_photo")) {// 分享图片到 QQ 好友
            QQShareUtil.Companion.getInstance().shareImageToQQ(this, photo);
            this.finish();
        }
    }
}
