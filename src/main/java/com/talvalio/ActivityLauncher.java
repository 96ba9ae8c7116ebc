/*
 * Static launcher methods open the app's screens, either by building an explicit Intent for a
 * known Activity class or by navigating to an ARouter path string. Nearly every method works the
 * same way: it puts a "from" tag plus screen-specific extras, then calls startActivity when req is
 * 0, or calls startActivityForResult on the context cast to Activity for any other req. Two
 * dispatchers sit on top of the launchers. routeExternalJump reads pending jump values from
 * AppConfig's static fields, opens the matching screen and then blanks those fields.
 * routeScrollBannerLink maps a banner type string and its url and title to one of the launchers.
 * The extra keys written here must match the keys each target screen reads back, so renaming a key
 * on one side breaks the other.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.cm.models.LibTodayClassDataBean;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ThreadUtils;
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity;
import com.talvalio.activity_common.CommonVideoCupActivity;
import com.talvalio.activity_common.PdfActivity;
import com.talvalio.activity_common.QRCodeActivity;
import com.talvalio.activity_common.ShowWebActivity;
import com.talvalio.activity_common.ToShareActivity;
import com.talvalio.activity_common.VideoPreviewActivity;
import com.talvalio.book.AllBooksActivity;
import com.talvalio.book.activity.BAPlayerActivity;
import com.talvalio.book.activity.BookDetailActivity;
import com.talvalio.book.activity.SubBookListActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseXActivity;
import com.talvalio.campus.CampusTeacherListActivity;
import com.talvalio.campus.CampusTeacherManagerActivity;
import com.talvalio.classinfo.activity.ClassSettingActivity;
import com.talvalio.classinfo.activity.ClassStuHomeWorkActivity;
import com.talvalio.classinfo.activity.ClassTimeActivity;
import com.talvalio.classinfo.activity.FeedBackListActivity;
import com.talvalio.classinfo.activity.PrepareLessonsActivity;
import com.talvalio.classinfo.activity.ScheduleDetailActivity;
import com.talvalio.classinfo.activity.SendMsgActivity;
import com.talvalio.classinfo.activity.TeacherClassDetailActivity;
import com.talvalio.classinfo.activity.TeacherClassListActivity;
import com.talvalio.column.ColumnCommentActivity;
import com.talvalio.column.ColumnDetailActivity;
import com.talvalio.credential.CredentialInfoActivity;
import com.talvalio.exam_photo.ExamPhotoResultActivity;
import com.talvalio.exam_photo.ExamPhotoStartActivity;
import com.talvalio.exam_photo.ExamPhotoTipsActivity;
import com.talvalio.exam_sign.ExamSignEventListActivity;
import com.talvalio.exam_sign.ExamSignListActivity;
import com.talvalio.exam_sign.ExamSignScanActivity;
import com.talvalio.homework.ShowCmtActivity;
import com.talvalio.homework.THWNotificationActivity;
import com.talvalio.homework.activity.CompletedHomeWorkActivity;
import com.talvalio.homework.activity.HWVideoPlayActivity;
import com.talvalio.homework.activity.TeachCorrectsHWActivity;
import com.talvalio.homework.upload_homework.VideoEditInfoActivity;
import com.talvalio.live.activity.LiveNoticeActivity;
import com.talvalio.live.activity.LiveSearchActivity;
import com.talvalio.live.activity.NoticeDetailActivity;
import com.talvalio.live.activity.OpenLiveActivity;
import com.talvalio.match.MatchVideoCupAcitivity;
import com.talvalio.match.MatchWebCommonActivity;
import com.talvalio.mine.activity.LearningCurrentActivity;
import com.talvalio.mine.activity.RecommendActActivity;
import com.talvalio.mine.activity.jinbi.CoinPurseActivity;
import com.talvalio.mine.activity.jinbi.TransactionRecordActivity;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.music.NBMPlayerActivity;
import com.talvalio.music.OblaVikMusicActivity;
import com.talvalio.router.CommodityRouter;
import com.talvalio.videocourse.MasterChannelActivity;
import com.talvalio.videocourse.MasterProductionActivity;
import com.talvalio.videocourse.TeachADetailActivity;
import com.talvalio.videocourse.TeachAPlayActivity;
import com.talvalio.videocourse.TeachAchievementsListActivity;
import com.talvalio.videocourse.VideoCourseDetailActivity;
import com.talvalio.videocourse.VideoCourseListActivity;
import com.talvalio.videocourse.VideoCoursePlayActivity;
import com.talvalio.vip.VipZoneActivity;
import com.valtarex.UserInfoUtil;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.launch.LiveLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; only routeExternalJump writes shared state, by resetting
 * AppConfig's static jump fields after it dispatches.
 */
public class ActivityLauncher {

    /**
     * 显示推广活动web页
     */
    public static void openRecommendAct(Context context, String from, int req, String mName, String actionUrl) {
        Intent intent = new Intent(context, RecommendActActivity.class);
        // The address and title go under actionUrl and mName, the same keys openMatchWebCommon and
        // openShowWeb write for their own web screens.
        intent.putExtra("from", from);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("mName", mName);
        // A req of 0 means a plain launch with no result expected; any other value goes through
        // startActivityForResult, so the context must then be an Activity or the cast throws
        // ClassCastException. Every Intent-based launcher below repeats this branch.
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 比赛通用web页
     */
    public static void openMatchWebCommon(Context context, String from, int req, String mName, String actionUrl) {
        // Writes the same extras as openRecommendAct (from, actionUrl, mName) but targets the
        // match web screen; routeExternalJump and routeScrollBannerLink both call it with req 0
        // after building the final address.
        Intent intent = new Intent(context, MatchWebCommonActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("mName", mName);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openHwVideoPlay(Context context, String from, int req, String videoUrl, String videoTitle) {
        Intent intent = new Intent(context, HWVideoPlayActivity.class);
        intent.putExtra("from", from);
        // The video address and title travel under videoUrl and videoTitle, which the homework
        // video player reads back when it starts.
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoTitle", videoTitle);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }


    public static void openLearningCurrent(Context context, String from, int req) {
        Intent intent = new Intent(context, LearningCurrentActivity.class);
        // Only the from tag is sent, so the learning screen gets no other input from this
        // launcher.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openLiveNotice(Context context, String from, int req) {
        Intent intent = new Intent(context, LiveNoticeActivity.class);
        // Like openLearningCurrent, this sends nothing but the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openLiveSearch(Context context, String from, int req, String labelName, int labelId) {
        Intent intent = new Intent(context, LiveSearchActivity.class);
        intent.putExtra("from", from);
        // These two keys are capitalised (LabelName, LabelId), unlike most keys here, so the
        // search screen must read them with the same case; labelId travels as an int extra.
        intent.putExtra("LabelName", labelName);
        intent.putExtra("LabelId", labelId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openMasterChannel(Context context, String from, int req) {
        Intent intent = new Intent(context, MasterChannelActivity.class);
        // Opens the channel screen with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openMasterProduction(Context context, String from, int req, String title, int fmId, String FmCategory) {
        Intent intent = new Intent(context, MasterProductionActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        // fmId is stored under masterId and FmCategory under category. routeScrollBannerLink's
        // master branch calls this with an empty title and category, and with the banner url
        // parsed to an int.
        intent.putExtra("masterId", fmId);
        intent.putExtra("category", FmCategory);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openMatchVideoCup(Context context, String from, String videoPath, int FminS, int FmaxS, int req) {
        Intent intent = new Intent(context, MatchVideoCupAcitivity.class);
        intent.putExtra("from", from);
        intent.putExtra("path", videoPath);
        // Both bounds go in as int extras minS and maxS next to the video path, and from comes
        // first in this method's parameter list, with req last.
        intent.putExtra("minS", FminS);
        intent.putExtra("maxS", FmaxS);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    /**
     * 会员兑换
     */
    public static void openMembersExchange(Context context, String from, int req, boolean flag, String extra) {
        // This screen is reached by ARouter path, so no Intent is built. With req 0, navigation()
        // runs without a context; otherwise the context is cast to Activity so ARouter can start
        // it for a result with req.
        if (req == 0) {
            ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation();
        } else {
            ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation((Activity) context, req);
        }
    }

    public static void openNbmDetail(Context context, String from, int req, String albumId) {
        Intent intent = new Intent(context, NBMDetailActivity.class);
        intent.putExtra("from", from);
        // albumId is a string. routeExternalJump passes jumpId here unchanged, and the banner
        // router passes the banner url unchanged.
        intent.putExtra("albumId", albumId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 音乐点播列表播放
     *
     * @param isLocal 是否来自本地
     */
    public static void openNbmPlayer(Context context, String from, int req, String albumId, String musicId,
                                     int shortPrice,
                                     int vipShortPrice,
                                     ArrayList<Integer> musicIdList,
                                     boolean isLocal,
                                     String category,
                                     String author) {
        Intent intent = new Intent(context, NBMPlayerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("albumId", albumId);
        intent.putExtra("musicId", musicId);
        // The extra keys differ from the parameter names: shortPrice is stored as uPrice and
        // vipShortPrice as vipUPrice, so the player must read the prices under those keys.
        intent.putExtra("uPrice", shortPrice);
        intent.putExtra("vipUPrice", vipShortPrice);
        // The id list is written with putIntegerArrayListExtra, so the player must read it with
        // getIntegerArrayListExtra rather than as a Serializable.
        intent.putIntegerArrayListExtra("musicIdList", musicIdList);
        intent.putExtra("isLocal", isLocal);
        intent.putExtra("category", category);
        intent.putExtra("author", author);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openOblaVikMusic(Context context, String from, int req) {
        // Opens the music screen with no album; routeScrollBannerLink falls back to it when a
        // music banner carries an empty url.
        Intent intent = new Intent(context, OblaVikMusicActivity.class);
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openNoticeDetail(Context context, String from, int req, String mLiveId, boolean createShare) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("from", from);
        // The live id travels as a string under mLiveId, and createShare as a boolean flag.
        intent.putExtra("mLiveId", mLiveId);
        intent.putExtra("createShare", createShare);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openLive(Context context, String from, int req) {
        Intent intent = new Intent(context, OpenLiveActivity.class);
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openPdf(Context context, String from, int req, String pdfFileUrl) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("from", from);
        // The PDF address is passed under pdfFileUrl.
        intent.putExtra("pdfFileUrl", pdfFileUrl);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }


    public static void openPicCrop(Context context, String from, int req, String picPath, float mAspect) {
        Intent intent = new Intent(context, PicCropActivity.class);
        intent.putExtra("from", from);
        // picPath is stored under picUrl and mAspect under whScale as a float, so the crop screen
        // has to read a float extra under that key.
        intent.putExtra("picUrl", picPath);
        intent.putExtra("whScale", mAspect);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openPrepareLessons(Context context, String from, int req, String category, String term, String totalPer, String categoryId, String currentStr) {
        Intent intent = new Intent(context, PrepareLessonsActivity.class);
        intent.putExtra("from", from);
        // Keys carry an m prefix, and totalPer is stored as mPeriodsC rather than under a name of
        // its own; all five values are strings.
        intent.putExtra("mCategory", category);
        intent.putExtra("mTerm", term);
        intent.putExtra("mPeriodsC", totalPer);
        intent.putExtra("mCategoryId", categoryId);
        intent.putExtra("mCurrentStr", currentStr);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openQRCode(Context context, String from, int req, String title, String mId) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("from", from);
        // Both the title and mId are string extras for the QR code screen.
        intent.putExtra("title", title);
        intent.putExtra("mId", mId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openScheduleDetail(Context context, String from, int req, String date, LibTodayClassDataBean scheduleData) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("date", date);
        // putExtra only accepts the bean because LibTodayClassDataBean is Serializable or
        // Parcelable. routeScrollBannerLink calls this with a null date and a bean parsed from
        // JSON.
        intent.putExtra("listData", scheduleData);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openSendMsg(Context context, String from, int req, String classId) {
        Intent intent = new Intent(context, SendMsgActivity.class);
        intent.putExtra("from", from);
        // The class id is passed as a string under classId, the same key openClassSetting and
        // openTeacherClassDetail use.
        intent.putExtra("classId", classId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openShoppingCart(Context context, String from, int req) {
        // The cart is reached by ARouter path with only the from tag, and navigation() is called
        // with no context or request code, so the cart opens without returning a result.
        ARouter.getInstance().build("/jduo/MallShopCartActivity")
                .withString("from", from)
                .navigation();
    }

    public static void openShowComment(Context context, String from, int req, String cmtId, int cmtCount) {
        Intent intent = new Intent(context, ShowCmtActivity.class);
        intent.putExtra("from", from);
        // cmtCount travels as an int under commentNum, not under its own name.
        intent.putExtra("cmtId", cmtId);
        intent.putExtra("commentNum", cmtCount);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openShowWeb(Context context, String from, int req, String title, String url) {
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("from", from);
        // Uses the same actionUrl and mName keys as the other web launchers; the title goes into
        // mName.
        intent.putExtra("actionUrl", url);
        intent.putExtra("mName", title);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openSplash(Context context, String from, String mess) {
        // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK clears the existing task,
        // so the splash screen starts as the only activity in a fresh task. The context is handed
        // to navigation so ARouter starts the screen from it.
        ARouter.getInstance().build("/start/splash")
                .withString("from", from)
                .withString("mess", mess)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    public static void openSubBookList(Context context, String from, String title, String id, int req) {
        Intent intent = new Intent(context, SubBookListActivity.class);
        intent.putExtra("from", from);
        // req is the last parameter here, after id, unlike most launchers; title is stored as
        // tabName.
        intent.putExtra("tabName", title);
        intent.putExtra("id", id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * Consumes one pending external jump held in AppConfig's static fields. The first branch whose
     * type string matches jumpType picks the target, and after the branch chain all six fields are
     * set to empty so the same jump is not replayed on a later call. Set the AppConfig values
     * before calling; a jumpType that matches no branch opens nothing but still clears the fields.
     */
    public static void routeExternalJump(Context context) {
        String jump_id;
        String jump_sub_id;
        String jump_type;
        // The jump values are copied into locals, while the branch tests still read
        // AppConfig.jumpType directly.
        jump_id = AppConfig.jumpId;
        jump_type = AppConfig.jumpType;
        jump_sub_id = AppConfig.jumpSubId;
        if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_live_advance")) {//预告直播间
            // The first two branches open a room through LiveLauncher.openLiveWithPermission with
            // jumpId parsed to an int and an empty title; this branch always passes 2 as the third
            // argument.
            LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(jump_id), 2, "");
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_live_room")) {//直播间
            // The third argument comes from jumpSubId: a sub id of "1" gives 1, while "3" gives 2.
            LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(jump_id),
                    AppUtils.isEqualOrBothEmpty(jump_sub_id, "1") ? 1 : 2, "");
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_netNiskShare")) {//分享网盘链接
            // The shared-file screen gets the raw jumpId as ShareId and the fixed value OutWeb as
            // FromPage.
            ARouter.getInstance().build("/jduo/DropBoxShareFileAct")
                    .withString("FromPage", "OutWeb")
                    .withString("ShareId", jump_id)
                    .navigation();
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_new_store_goods")) {//商城商品详情
            // The commodity id stays a string and is handed to CommodityRouter with req 0.
            CommodityRouter.openCommodityDetail(context, "outMain", jump_id, 0);
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_movement_home")) {//点播首页
            openNbmDetail(context, "outMain", 0, jump_id);
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_videoCourse_home")) {//视频教程首页
            // Here jumpId is parsed to an int course id, while the play branch below passes jumpId
            // and jumpSubId on as strings.
            openVideoCourseDetail(context, "outMain", 0, AppUtils.parseIntSafe(jump_id));
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_videoCourse_video")) {//视频教程播放
            openVideoCoursePlay(context, "outMain", 0, jump_id, jump_sub_id);
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_hlag_favour2")) {//比赛详情
            // Reads AppConfig.jumpId again, the same value already held in jump_id, and sends it
            // as project_id.
            String compet_id = AppConfig.jumpId;
            ARouter.getInstance().build("/jduo/CommonMatchDetailActivity")
                    .withString("project_id", compet_id).navigation();
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_vipCoin_card")) {//VIP金币卡
            // The target address is stored encoded and is decoded with ThreadUtils.base64Decode
            // before use; the session token and the project id are then appended as query
            // parameters.
            String url = ThreadUtils.base64Decode(AppConfig.encodedUrl);
            String url_end;
            // The separator depends on whether the decoded address already holds a query:
            // "page?a=1" becomes "page?a=1&token=T&mechanism_id=P", and "page" becomes
            // "page?token=T&mechanism_id=P".
            if (AppUtils.containsText("?", url)) {
                url_end = "&token=" + UserSession.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getProjectId();
            } else {
                url_end = "?token=" + UserSession.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getProjectId();
            }
            openMatchWebCommon(context, "mainAct", 0, "", url + url_end);
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_teachAchievements_home")) {//教研首页
            // jumpId carries the numeric detail id; TeachAFrag is passed as the from tag.
            int career_id = AppUtils.parseIntSafe(jump_id);
            openTeachADetail(context, "TeachAFrag", 0, career_id);
        } else if (AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_teachAchievements_video")) {//教研成果视频
            String teach_id = jump_id;
            // jumpSubId is parsed to an int item position while jumpId stays the string teach id,
            // matching openTeachAPlay's parameter types.
            int item_position = AppUtils.parseIntSafe(jump_sub_id);
            openTeachAPlay(context, "vcDetail", 0, item_position, teach_id);
        } else if (!TextUtils.isEmpty(AppConfig.pendingJumpKey) && !TextUtils.isEmpty(AppConfig.pendingJumpValue)) {
            String main_activity = AppConfig.pendingJumpKey;
            String go_activity = AppConfig.pendingJumpValue;
        }

        // The reset runs after whichever branch ran, so later calls see empty jump fields; it also
        // clears encodedUrl and the pending key and value pair.
        AppConfig.pendingJumpValue = "";
        AppConfig.pendingJumpKey = "";
        AppConfig.jumpId = "";
        AppConfig.jumpType = "";
        AppConfig.jumpSubId = "";
        AppConfig.encodedUrl = "";
    }

    public static void openThwNotification(Context context, String from, int req) {
        Intent intent = new Intent(context, THWNotificationActivity.class);
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }


    //轮播图跳转
    public static void routeScrollBannerLink(Context context, String typeFosTurn, String url,
                                             String title) {

        // Maps a banner's type string to a screen. Depending on the type, url is used as a web
        // address, an id or a JSON payload, and title is used as display text where the target
        // accepts one. Repeated taps are dropped when AppUtils.isThrottledOne(300) reports true,
        // before any logging or navigation, and a type that matches no branch does nothing.
        if (AppUtils.isThrottledOne(300)) {
            return;
        }
        LogUtils.log("tag", "toPageFormADAndScrollPIC  type:" + typeFosTurn);
        // h5 and act_match share one path into the match web screen. url is dereferenced by
        // endsWith, so it must be non-null for these two types.
        if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "h5") || AppUtils.isEqualOrBothEmpty(typeFosTurn, "act_match")) {//H5/比赛 链接
            LogUtils.log("tag", "toPageFormADAndScrollPIC  link:" + url);
            // Only addresses ending in student/banner get the user context appended. For example,
            // "a/student/banner" has no query yet and becomes
            // "a/student/banner?school_ids=S&user_id=U&token=T"; an address that already holds a
            // query gets & instead.
            if (url.endsWith("student/banner")) {
                UserSession session = UserSession.getInstance();
                if (AppUtils.containsText("?", url)) {
                    url = url + "&school_ids=" + session.getSchoolIds() + "&user_id=" +
                            session.getUserId() + "&token=" + session.getToken();
                } else {
                    url = url + "?school_ids=" + session.getSchoolIds() + "&user_id=" +
                            session.getUserId() + "&token=" + session.getToken();
                }
            }
            openMatchWebCommon(context, "mainOneNew", 0, title, url);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "textbook")) {//教材
            // For textbook banners, url holds a numeric book id and the detail title is left
            // empty.
            openBookDetail(context, "scollpic", 0, "", AppUtils.parseIntSafe(url));
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "lesson")) {//视频教程
            // url is parsed to an int course id for the video course detail.
            openVideoCourseDetail(context, "scollpic", 0, AppUtils.parseIntSafe(url));
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "master")) {//荣誉大师
            // url is parsed to an int master id; the title and category go through empty.
            openMasterProduction(context, "scollpic", 0, "", AppUtils.parseIntSafe(url), "");
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "new_shop")) {//单个商品
            // url is passed unchanged as the commodity id.
            CommodityRouter.openCommodityDetail(context, "scollpic", url, 0);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "new_shop_brand")) {//整个品牌
            // TextUtils.isEmpty treats null as empty, so a null url or title reaches
            // ShoppingBrandAct as an empty string. Brand banners and category banners share this
            // route and differ only in which of BrandId and CategoryId is filled.
            String backId = TextUtils.isEmpty(url) ? "" : url;
            String backName = TextUtils.isEmpty(title) ? "" : title;
            ARouter.getInstance().build("/jduo/ShoppingBrandAct")
                    .withString("CategoryId", "")
                    .withString("BrandId", backId)
                    .withString("BrandName", backName)
                    .navigation(context);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "new_shop_category")) {//整个分类
            AppUtils.parseIntSafe(url);
            // The category id passed on is the raw url string.
            String backCateId = url;
            String backName = TextUtils.isEmpty(title) ? "" : title;
            ARouter.getInstance().build("/jduo/ShoppingBrandAct")
                    .withString("CategoryId", backCateId)
                    .withString("BrandId", "")
                    .withString("BrandName", backName)
                    .navigation(context);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "live")) {//直播间
            // Live, preparation and playback banners all open through LiveLauncher with url parsed
            // as the room id and the banner title passed along; live passes 1 as the third
            // argument and the other two pass 2.
            LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(url), 1, title);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "preparation")) {//预告
            LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(url), 2, title);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "playback")) {//回放
            LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(url), 2, title);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "movement") || AppUtils.isEqualOrBothEmpty(typeFosTurn, "\u4e50\u66f2")) {// 点播
            if (TextUtils.isEmpty(url)) {
                openOblaVikMusic(context, "mainOneNew", 0);
            } else {
                openNbmDetail(context, "mainOneNew", 0, url);
            }
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "attendClass")) {//到课
            // Empty payloads are skipped. Otherwise url must hold JSON for LibTodayClassDataBean,
            // and malformed JSON makes Gson throw JsonSyntaxException out of this method.
            if (!TextUtils.isEmpty(url)) {
                openScheduleDetail(context, "mainOneNew", 0, null,
                        new Gson().fromJson(url, LibTodayClassDataBean.class));
            }
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "smallVideo")) {//作业
            String hw_id = url;
            // url is passed on as the homework id for the completed homework screen.
            openCompletedHomeWork(context, "mainOneNew", 0, hw_id);
        } else if (AppUtils.isEqualOrBothEmpty("教程", typeFosTurn)) {//教程
            // An empty url opens the full book list; otherwise url is a book id and the banner
            // title becomes the detail title.
            if (TextUtils.isEmpty(url)) {
                openAllBooks(context, "mainOneNew", 0);
            } else {
                openBookDetail(context, "mainOneNew", 0, title, AppUtils.parseIntSafe(url));
            }

        } else if (AppUtils.isEqualOrBothEmpty("视频教程", typeFosTurn)) {//视频教程
            // An empty url opens the course list; otherwise url is parsed to an int course id.
            if (TextUtils.isEmpty(url)) {
                openVideoCourseList(context, "mainOneNew", 0);
            } else {
                openVideoCourseDetail(context, "mainOneNew", 0, AppUtils.parseIntSafe(url));
            }

        } else if (AppUtils.isEqualOrBothEmpty("remarkHomework", typeFosTurn)) {//批改作业

            String hw_id = url;
            // url is passed on as the homework id for the teacher correction screen.
            openTeachCorrectHw(context, "mainOneNew", 0, hw_id);

        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "article")) {//专栏文章
            String contentId = url;
            // url is the article content id.
            openColumnDetail(context, "mainOneNew", 0, contentId);
        } else if (AppUtils.isEqualOrBothEmpty(typeFosTurn, "toMemberCenter")) {//会员兑换
            // Opens the membership exchange route with req 0, so no result is awaited.
            openMembersExchange(context, "mainFragVip", 0, false, "");
        } else if (AppUtils.isEqualOrBothEmpty("teaching_achievements", typeFosTurn)) {//教研成果首页
            // An empty url opens the achievements list; otherwise url is parsed to the int detail
            // id.
            if (TextUtils.isEmpty(url)) {
                openTeachAchievementsList(context, "mainOneNew", 0);
            } else {
                openTeachADetail(context, "mainOneNew", 0, AppUtils.parseIntSafe(url));
            }
        } else if (AppUtils.isEqualOrBothEmpty("rhythm", typeFosTurn)) {//节奏
            // When getRhythmVip matches "1", the user also needs a positive getJpVipSurplus: a
            // surplus of 0 or -1 shows the VIP-only toast and stops, while 3 opens RhythmAct. Any
            // other getRhythmVip value opens RhythmAct without the check.
            UserInfoUtil util = UserInfoUtil.Companion.getInstance();
            if (AppUtils.isEqualOrBothEmpty("1", util.getRhythmVip())) {
                if (util.getJpVipSurplus() <= 0) {
                    ToastUtils.showBlackToast("此功能仅对VIP用户开放");
                    return;
                }
                ARouter.getInstance().build("/jduo/RhythmAct").navigation();
                return;
            }
            ARouter.getInstance().build("/jduo/RhythmAct").navigation();
        }

    }

    /**
     * 教研成果详情页
     */
    public static void openTeachADetail(Context context, String from, int req, int id) {
        Intent intent = new Intent(context, TeachADetailActivity.class);
        intent.putExtra("from", from);
        // The id travels as an int under TeachAId; both dispatchers parse it from a string before
        // calling this.
        intent.putExtra("TeachAId", id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 打开全部教材
     */
    public static void openAllBooks(Context context, String from, int req) {
        Intent intent = new Intent(context, AllBooksActivity.class);
        // Opens the full book list with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 教研成果播放页
     */
    public static void openTeachAPlay(Context context, String from, int req, int itemPosition, String teachId) {
        Intent intent = new Intent(context, TeachAPlayActivity.class);
        intent.putExtra("from", from);
        // ItemPosition and TeachId use capitalised keys; the position is an int and the teach id a
        // string.
        intent.putExtra("ItemPosition", itemPosition);
        intent.putExtra("TeachId", teachId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 视频课程列表页
     */
    public static void openVideoCourseList(Context context, String from, int req) {
        Intent intent = new Intent(context, VideoCourseListActivity.class);
        // Opens the course list with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 教研成果列表
     */
    public static void openTeachAchievementsList(Context context, String from, int req) {
        Intent intent = new Intent(context, TeachAchievementsListActivity.class);
        // Opens the achievements list with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 教材 播放页
     *
     * @param isLocal 是否本地播放
     */
    public static void openBookPlayer(Context context, String from, String mid, String bookId, int req, boolean isLocal) {
        Intent intent = new Intent(context, BAPlayerActivity.class);
        intent.putExtra("from", from);
        // req comes after bookId in this parameter list; mid and bookId are strings, and isLocal
        // travels as a boolean.
        intent.putExtra("mid", mid);
        intent.putExtra("bookId", bookId);
        intent.putExtra("isLocal", isLocal);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    public static void openTeachCorrectHw(Context context, String from, int req, String hw_id) {
        Intent intent = new Intent(context, TeachCorrectsHWActivity.class);
        intent.putExtra("from", from);
        // hw_id is stored under hwId, the same key openCompletedHomeWork writes.
        intent.putExtra("hwId", hw_id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 教材详情
     *
     * @param tabName 标题
     * @param id      bookId
     */
    public static void openBookDetail(Context context, String from, int req, String tabName, int id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("from", from);
        // tabName is stored as title and the int id as bookId; the banner router passes either an
        // empty title or the banner title.
        intent.putExtra("title", tabName);
        intent.putExtra("bookId", id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 班级详情
     */
    public static void openTeacherClassDetail(Context context, String from, int req, String classId) {
        Intent intent = new Intent(context, TeacherClassDetailActivity.class);
        intent.putExtra("from", from);
        // The class id is sent as a string under classId.
        intent.putExtra("classId", classId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    /**
     * 校园教师
     */
    public static void openCampusTeacherList(Context context, String from, int req, int school_id) {
        Intent intent = new Intent(context, CampusTeacherListActivity.class);
        intent.putExtra("from", from);
        // The single int school_id is stored under the plural key schoolIdList as an int extra.
        intent.putExtra("schoolIdList", school_id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 教师班级列表
     */
    public static void openTeacherClassList(Context context, String from, int req) {
        Intent intent = new Intent(context, TeacherClassListActivity.class);
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    // 校园教师管理
    public static void openCampusTeacherManager(Context context, String from, int req, String userId, int schoolId) {
        Intent intent = new Intent(context, CampusTeacherManagerActivity.class);
        intent.putExtra("from", from);
        // userId is stored under mUserid and schoolId as an int.
        intent.putExtra("mUserid", userId);
        intent.putExtra("schoolId", schoolId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 分享
     *
     * @param type    分享类型
     * @param url     地址
     * @param mString 头标题
     * @param title   分享文字
     * @param img     图片地址
     */
    public static void openShare(Activity context, String type, String url, String mString, String title, String img, int req) {
        // Takes an Activity directly, so the result branch needs no cast.
        Intent intent = new Intent(context, ToShareActivity.class);
        // moveTaskToBack(false) runs before the share screen starts; with false, the task is moved
        // back only when this activity is the root of its task, and otherwise the call has no
        // effect.
        context.moveTaskToBack(false);
        // No from extra is set here. mString goes under title and the title parameter goes under
        // shareStr, so names and keys swap between parameters.
        intent.putExtra("shareType", type);
        intent.putExtra("shareUrl", url);
        intent.putExtra("title", mString);
        intent.putExtra("shareStr", title);
        intent.putExtra("photo", img);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, req);
        }
    }

    public static void openClassSetting(Context context, String from, int req, String classId) {
        Intent intent = new Intent(context, ClassSettingActivity.class);
        intent.putExtra("from", from);
        // The class id is sent as a string under classId.
        intent.putExtra("classId", classId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 交易记录
     */
    public static void openTransactionRecord(Context context, String from, int req) {
        Intent intent = new Intent(context, TransactionRecordActivity.class);
        // Opens the transaction list with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    public static void openClassStuHomeWork(Context context, String from, int req, String home_id) {
        Intent intent = new Intent(context, ClassStuHomeWorkActivity.class);
        intent.putExtra("from", from);
        // The homework id is stored under homework_id, unlike the hwId key other homework
        // launchers use.
        intent.putExtra("homework_id", home_id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 播放视频教程
     */
    public static void openVideoCoursePlay(Context context, String from, int req, String id, String
            videoIndex) {
        Intent intent = new Intent(context, VideoCoursePlayActivity.class);
        intent.putExtra("from", from);
        // id goes under itemId, and videoIndex stays a string, because routeExternalJump passes
        // jumpSubId to it unparsed.
        intent.putExtra("itemId", id);
        intent.putExtra("videoIndex", videoIndex);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 课表时间
     */
    public static void openClassTime(Context context, String from, int req, List<LibTeacherClassDetail.DataBean.CourseBean> courseList) {
        Intent intent = new Intent(context, ClassTimeActivity.class);
        intent.putExtra("from", from);
        // The list is cast to Serializable to select the Serializable putExtra overload; a List
        // implementation that is not Serializable makes this cast throw ClassCastException.
        intent.putExtra("courseList", (Serializable) courseList);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 视频杯 视频界面
     */
    public static void openCommonVideoCup(Context context, String from, String path, String hwid, int req, int classId) {

        Intent intent = new Intent(context, CommonVideoCupActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("path", path);
        intent.putExtra("hwid", hwid);
        // classId is an int extra while path and hwid are strings; openVideoEditInfo writes the
        // same four keys for its own screen.
        intent.putExtra("classId", classId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 打开账户钱包
     */
    public static void openCoinPurse(Context context, String from, int req, boolean isNeedClose) {
        Intent intent = new Intent(context, CoinPurseActivity.class);
        intent.putExtra("from", from);
        // isNeedClose travels as a boolean flag to the wallet screen.
        intent.putExtra("isNeedClose", isNeedClose);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 作业视频编辑
     */
    public static void openVideoEditInfo(Context context, String from, String path, String hwid, int req, int classId) {
        Intent intent = new Intent(context, VideoEditInfoActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("path", path);
        intent.putExtra("hwid", hwid);
        // Uses the same path, hwid and int classId keys as openCommonVideoCup.
        intent.putExtra("classId", classId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 文章评论
     */
    public static void openColumnComment(Context context, String from, int req, String content_id, String columnId) {
        Intent intent = new Intent(context, ColumnCommentActivity.class);
        intent.putExtra("from", from);
        // content_id is stored under contentId next to columnId; both are strings.
        intent.putExtra("contentId", content_id);
        intent.putExtra("columnId", columnId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 本地预览界面
     */
    public static void openVideoPreview(Context context, String from, int req, String videoPath) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("from", from);
        // The local video path is passed under path.
        intent.putExtra("path", videoPath);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 文章详情
     */
    public static void openColumnDetail(Context context, String from, int req, String contentId) {
        Intent intent = new Intent(context, ColumnDetailActivity.class);
        intent.putExtra("from", from);
        // The content id travels under contentId, the same key openColumnComment uses; the banner
        // router's article branch passes url here.
        intent.putExtra("contentId", contentId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    /**
     * vip专区
     */
    public static void openVipZone(Context context, String from, int req) {
        Intent intent = new Intent(context, VipZoneActivity.class);
        // Opens the VIP zone with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    /**
     * 我的作业
     */
    public static void openCompletedHomeWork(Context context, String from, int req, String hwId) {
        Intent intent = new Intent(context, CompletedHomeWorkActivity.class);
        intent.putExtra("from", from);
        // hwId is the key shared with openTeachCorrectHw; the banner router passes the banner url
        // as this id.
        intent.putExtra("hwId", hwId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 学习课程详情
     */
    public static void openVideoCourseDetail(Context context, String from, int req, int courseId) {
        Intent intent = new Intent(context, VideoCourseDetailActivity.class);
        intent.putExtra("from", from);
        // courseId is an int; both dispatchers parse it from a string before calling.
        intent.putExtra("courseId", courseId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }

    }

    /**
     * 证书查询
     */
    public static void openCredentialInfo(Context context, String from, int req) {
        Intent intent = new Intent(context, CredentialInfoActivity.class);
        // Opens the certificate screen with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 拍照组卷拍照tips页
     */
    public static void openExamPhotoTips(Context context, String from, int req) {
        Intent intent = new Intent(context, ExamPhotoTipsActivity.class);
        // Opens the tips page with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 拍照组卷结果页
     */
    public static void openExamPhotoResult(Context context, String from, int req, String mAvatarUrl, String mTime) {
        Intent intent = new Intent(context, ExamPhotoResultActivity.class);
        intent.putExtra("from", from);
        // mAvatarUrl goes under photoUrl and mTime under fileName.
        intent.putExtra("photoUrl", mAvatarUrl);
        intent.putExtra("fileName", mTime);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 拍照组卷-开始页
     */
    public static void openExamPhotoStart(Context context, String from, int req) {
        Intent intent = new Intent(context, ExamPhotoStartActivity.class);
        // Opens the start page with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 考试二维码签到 -- 考试列表
     */
    public static void openExamSignEventList(Context context, String from, int req) {
        Intent intent = new Intent(context, ExamSignEventListActivity.class);
        // Opens the exam list with only the from tag.
        intent.putExtra("from", from);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 考试二维码签到 -- 考试详情
     *
     * @param mExamID 考试id
     */
    public static void openExamSignList(Context context, String from, int req, String mExamID) {
        Intent intent = new Intent(context, ExamSignListActivity.class);
        intent.putExtra("from", from);
        // The exam id is stored under ExamId, the same key openExamSignScan writes.
        intent.putExtra("ExamId", mExamID);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 考试二维码签到 -- 扫一扫
     */
    public static void openExamSignScan(Context context, String from, int req, String courseId, String courseName, String mEventName) {
        Intent intent = new Intent(context, ExamSignScanActivity.class);
        intent.putExtra("from", from);
        // courseId is stored as ExamId and courseName as TopSubTitle, so the scan screen reads the
        // exam id under the same key openExamSignList uses.
        intent.putExtra("ExamId", courseId);
        intent.putExtra("TopSubTitle", courseName);
        intent.putExtra("EventName", mEventName);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 打开消息反馈列表
     */
    public static void openFeedBackList(Context context, String from, int req, String noticeId) {
        Intent intent = new Intent(context, FeedBackListActivity.class);
        intent.putExtra("from", from);
        // The notice id is passed as a string under noticeId.
        intent.putExtra("noticeId", noticeId);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 跟着节奏练习
     *
     * @param id 课程id
     */
    public static void openFollowTimePractise(Context context, String from, String id, int req) {
        Intent intent = new Intent(context, FollowTimePractiseActivity.class);
        // req is the last parameter here; the course id travels as a string under id.
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

    /**
     * 跟着节奏练习
     *
     * @param id 课程id
     */
    public static void openFollowTimePractiseX(Context context, String from, String id, int req) {
        Intent intent = new Intent(context, FollowTimePractiseXActivity.class);
        // Writes the same extras with the same parameter order as openFollowTimePractise, but
        // starts FollowTimePractiseXActivity.
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        if (req == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, req);
        }
    }

}
