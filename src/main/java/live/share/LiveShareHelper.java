/*
 * Routes live-room actions to a single static LiveShareCallback registered through setCallback,
 * and builds the room's share payload. Each forwarding method does nothing while no callback is
 * set. shareRoom fills a share bean from its arguments. It then rewrites the title and subtitle
 * from the current room data and the viewer's identity, and hands the bean to onShareView.
 */
package live.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.LiveImManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

public class LiveShareHelper {
    /**
     * Only one callback is held. A later setCallback replaces it, and passing null silences all
     * forwarding methods.
     */
    private static LiveShareCallback callback;

    public static void shareRoomInfo(Context context, String pic, String title, String content, String targetUrl, String otherTitle) {
        if (callback != null) {
            callback.onShare(context, pic, title, content, targetUrl, otherTitle);
        }
    }

    /**
     * Does not use the callback. It clears the stored user session and passes an empty string to
     * the IM manager's message handler.
     */
    public static void releaseRoom() {
        LiveUserPrefs.releaseSession();
        LiveImManager.getInstance().onMessageReceived("");
    }

    public static void closeLive(Context context) {
        if (callback != null) {
            callback.onClose(context);
        }
    }

    public static void exitLive(Context context) {
        if (callback != null) {
            callback.onExit(context);
        }
    }

    public static void setFollowState(Context context, int userId, boolean isFollow) {
        if (callback != null) {
            callback.onFollowChanged(context, userId, isFollow);
        }
    }

    public static void reportLive(Context context) {
        if (callback != null) {
            callback.onReport(context);
        }
    }

    public static void shareLink(Context context, String shareLink) {
        if (callback != null) {
            callback.onShareLink(context, shareLink);
        }
    }

    public static void openPlayback(Context context, String playbackId) {
        if (callback != null) {
            callback.onOpenPlayback(context, playbackId);
        }
    }

    public static void setCallback(LiveShareCallback l) {
        callback = l;
    }

    public static void shareRoom(Context context, String pic, String shareTitle, String shareStr, String targeUrl, String title) {
        LogUtils.e("tag", "shareTitle:" + shareTitle + "  shareStr:" + shareStr);
        if (callback != null) {
            ZgTcShareOnLineBean shareBean = new ZgTcShareOnLineBean();
            shareBean.setShare_title_other(title);
            shareBean.setShare_pic_title(shareTitle);//分享图片标题
            shareBean.setShare_pic(pic);//分享图片路径
            shareBean.setOther_pic_share(pic);
            shareBean.setOnlySharePic(false);//仅仅分享图片
            shareBean.setShare_online_apppic(pic);
            shareBean.setTargeUrl(targeUrl);
            shareBean.setShare_title_separate(shareTitle);//分开分享标题
            // Room data and identity come from the shared root manager. When no room info or data
            // is loaded, the title and subtitle stay as passed in.
            BaseNetModel liveRoomInfoModel = ZgTcLiveRootManager.getInstance().getRoomInfo();
            int identity = ZgTcLiveRootManager.getInstance().identity;
            if (liveRoomInfoModel != null && liveRoomInfoModel.getData() != null) {
                String tempShareStr;
                String password;
                password = ((WDMLiveRoomInfoModel.DataBean) liveRoomInfoModel.getData()).getLive_password();
                int status = ((WDMLiveRoomInfoModel.DataBean) liveRoomInfoModel.getData()).getStatus();

                // Status 1 appends a localized status string to the title, so "Title" becomes
                // "Title " followed by that string.
                if (status == 1) {
                    shareTitle = shareTitle + " " + context.getString(R.string.basetxt_being_bst_live2012);
                }

                // Status 2: identities 1 and 2 get a password label followed by the password when
                // one is set, and an empty subtitle otherwise. Every other identity gets an empty
                // subtitle.
                if (status == 2) {
                    if (identity == 1 || identity == 2) {
                        if (!TextUtils.isEmpty(password)) {
                            //如果是密码直播就显示密码
                            tempShareStr = "密码：" + password;
                        } else {
                            tempShareStr = "";
                        }

                    } else {


                        tempShareStr = "";
                    }
                } else {
                    // Other statuses: with no password, the room's share subtitle is used. With a
                    // password, identities 1 and 2 get the bare password and everyone else gets
                    // the share subtitle.
                    if (password.isEmpty()) {
                        tempShareStr = ((WDMLiveRoomInfoModel.DataBean) liveRoomInfoModel.getData()).getShare_subtitle();

                    } else {
                        if (identity == 1 || identity == 2) {
                            tempShareStr = password;

                        } else {
                            tempShareStr = ((WDMLiveRoomInfoModel.DataBean) liveRoomInfoModel.getData()).getShare_subtitle();

                        }
                    }
                }

                shareStr = tempShareStr;
            }
            shareBean.setShare_title(shareTitle);//分享标题
            shareBean.setShare_sub_title(shareStr);//分享描述
            // The view argument is null and the context is cast to Activity, so callers must pass
            // an Activity context.
            callback.onShareView(null, (Activity) context, shareBean);
        }
    }
}
