/*
 * Plays one item of a video course and lets the user step through the item's video tags and the
 * course's other items. Loading is a two-step network chain: loadVideoResources requests the
 * resources for currentItemId, onVideoResourceLoaded fills the tag list and picks the video to
 * play, and, while the course list is still empty, it asks for the course detail that
 * onVideoDetailLoaded uses to fill the two course lists. Two indexes drive playback: itemIndex
 * picks the course item and videoIndex picks the tag inside it. Before each switch the current
 * video is reported, both as a watch record built from a per-second timer and as an analytics
 * event. Moving on is gated by unlock state, remaining VIP days and each item's VIP flag.
 */
package com.talvalio.videocourse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.dorlelor.cm.models.LibVideoCourseResource;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkState;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SpUtils;
import com.dorlelor.views.view_common.TCPlayer;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.adapter_common.CourseDetailCAdapter;
import com.talvalio.adapter_common.PlayTagItemAdapter;
import com.talvalio.videocourse.adapter.VideoListAdapter;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.NetworkManager;
import com.valtarex.api.ServiceApi;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.record.CommonRecordBean;
import com.valtarex.rhythm.presenter.VipDialogs;
import com.google.gson.Gson;
import com.tencent.rtmp.TXVodPlayer;
import com.zalrabex.bl.utils.BlConfig;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every click on the title bar, the description switch and the course list window or mask goes
 * through onClick, which is throttled.
 */
public class VideoCoursePlayActivity extends BaseNActivity implements View.OnClickListener {
    private int screenWidth;//屏幕的宽
    private int screenHeight;//屏幕的高
    /**
     * Player height scaled from the screen width at a 375:211 ratio. It is computed in
     * initVariables and handed to the player in initView, so initVariables has to run first.
     */
    private int playerHeight;//视频播放的高度
    private String courseName = "";
    private View statusBarView;//状态栏占位布局
    private LinearLayout titleRootLayout;//标题
    private RelativeLayout titleBarLayout;
    private ImageView backButton;//返回
    private TextView leftText;//标题名称
    private TextView titleText;//标题名称
    private ImageView shareButton;//分享
    private TextView rightText;//主标题名称
    private ScrollView scrollRoot;//滚动
    private LinearLayout scrollContent;//滚动
    private TCPlayer playerView;//播放器视图
    private RecyclerView tagRecyclerView;//标签列表
    private RelativeLayout zanLayout;//点赞和播放数
    private TextView zanNumText;//点赞数
    private ImageView zanIcon;//点赞
    private TextView playNumText;//播放数
    private LinearLayout descSwitchLayout;//介绍的开关布局
    private ImageView descSwitchIcon;//介绍展开和收起开关
    private TextView descText;//介绍
    private View descSplitView;//分割线
    private LinearLayout videoListWindow;//课程列表窗口
    private TextView videoNumText;//课程数量
    private RecyclerView videoListRecycler;//课程列表
    private RelativeLayout videoListMask;//蒙版
    private LinearLayout videoListLayout;//整个课程列表
    private RecyclerView courseDetailRecycler;//课程详情列表
    private VideoCourseApi courseApi;//接口类
    private Activity activity;

    //课程ID
    private String videoCourseId;
    private String sharedUrl;
    private String sharedTitle;
    private String sharedNotice;
    private String coverUrl;
    /**
     * Resource id from the last resource response, sent as the video id in each watch record.
     */
    private int videoResId;//视频ID

    /**
     * Id of the course item whose resources are requested. It is set from the launch intent, from
     * a list click, or when playback moves on to the next item.
     */
    private int currentItemId;//当前课程的ID
    /**
     * Position of currentItemId in courseItems. It is recomputed by findItemIndex when the detail
     * arrives and set directly when an item is selected.
     */
    private int itemIndex;//外层课程索引
    /**
     * Position of the playing tag in resUrlList. It can come from the intent, and
     * onVideoResourceLoaded falls back to 0 when it is out of range.
     */
    private int videoIndex;//内层视频索引
    private String videoIndexArg;//传递过来的videoIndex

    /**
     * Stays null until the course detail arrives, and is set back to null when the detail request
     * fails. Every reader checks for null or an empty list first.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> courseItems = null;
    private PlayTagItemAdapter tagAdapter;//标签适配器
    /**
     * Tags of the current item, replaced on every resource response. It can be null when the
     * response carries none.
     */
    private List<LibVideoCourseResource.DataBean.ResUrlBean> resUrlList;//当前课程的资源list
    private String videoUrl = "";//视频地址
    private String videoResUrlName = "";//当前课程的名字
    private String subtitleUrl = "";//字幕地址
    /**
     * While this is non-empty, playCurrentVideo plays the ad instead of the video. The completion
     * listener clears it once the ad ends, so the next call plays the video.
     */
    private String adUrl = "";
    /**
     * Set once the user confirms the mobile-network dialog. After that, later calls play on mobile
     * data without asking again.
     */
    private boolean isMobileConfirmed = false;//移动网络点击了继续播放
    private VideoListAdapter videoListAdapter;//课程列表
    private CourseDetailCAdapter courseDetailAdapter;//课程详情
    /**
     * Copied from the course detail. A value of 1 lets every item and the next video play without
     * any VIP check.
     */
    private int unlockState = 0;//1:解锁;0:未解锁

    /**
     * Starts true and is cleared by the first playCurrentVideo or confirm that actually starts the
     * video.
     */
    private boolean isFirstPlay = true;//是否是第一次播放
    private void clearFirstPlay() {
        if (isFirstPlay) {
            isFirstPlay = false;
        }
    }

//设置左侧介绍展开和收起
    private void setDescExpanded(boolean isExpanded) {
        if (isExpanded) {
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        // The icon's selected state records whether the description is open, and onClick reads it
        // back to toggle.
        descSwitchIcon.setSelected(isExpanded);
    }

    /**
     * Moves the selection to another course item. It marks the item in both lists, closes the list
     * sheet if it is open, and requests the item's resources. Playback starts only when
     * onVideoResourceLoaded gets the response.
     */
    private void selectVideo(int index, int videoId) {
        itemIndex = index;
        // The new item always starts at its first tag. Without this reset, a videoIndex left over
        // from the previous item could select the wrong tag.
        videoIndex = 0;
        videoListAdapter.setSelectedId(videoId);
        videoListRecycler.scrollToPosition(itemIndex);
        courseDetailAdapter.setSelectedId(videoId);
        // isShown is true only while the mask and its parents are visible, so the sheet is
        // animated closed only when it is actually open.
        if (videoListMask.isShown()) {
            hideVideoList();
        }
        setCurrentItemId(videoId);
    }

    /**
     * Shared by the next button, the loop clue and the countdown. When isNextPlayable refuses, the
     * VIP dialog appears and nothing changes.
     */
    private void tryPlayNext() {
        if (isNextPlayable()) {
            playNextVideo();
        } else {
            VipDialogs.Companion.showVipWatchDialog(this);
        }
    }

    //联播的播放处理-同一课程的不同视频的播放切换
    private void playNextVideo() {
        // Steps the inner index first. Past the last resource of the current item it moves to the
        // next item instead. selectVideo resets the inner index to 0 and requests that item's
        // resources, so playback starts only when the resource response arrives. Past the last
        // item nothing is played and neither index moves.
        //内层视频索引递增：在范围内则播放同一课程的下一个视频，否则切换到下一门课程
        if (videoIndex + 1 >= 0 && videoIndex + 1 < resUrlList.size()) {//播放同个item,不同视频
            videoIndex++;
            videoUrl = resUrlList.get(videoIndex).getVideo_url();
            videoResUrlName = resUrlList.get(videoIndex).getName();
            subtitleUrl = resUrlList.get(videoIndex).getSubtitle_url();
            LogUtils.e("tag", "dealLoopPlay():" + videoIndex + " " + videoUrl);
            tagAdapter.selectItem(videoIndex);
            playCurrentVideo();
        } else {//恢复到0
            if (itemIndex + 1 >= 0 && itemIndex + 1 < courseItems.size()) {//播放不同item
                itemIndex++;
                int videoId = courseItems.get(itemIndex).getId();
                currentItemId = videoId;
                selectVideo(itemIndex, videoId);
            }
        }
    }

    //播放当前视频
    private void playCurrentVideo() {
        // An ad takes priority over the video. An empty videoUrl stops the player and shows a
        // toast instead. Any exception is printed and swallowed, so a failed start leaves the
        // player as it was.
        try {
            if (!TextUtils.isEmpty(adUrl)) {
                playerView.playAd(adUrl, getString(R.string.basetxt_advertisement136), true);
            } else {
                if (!TextUtils.isEmpty(videoUrl)) {
                    // On mobile data without a prior confirmation, the source and subtitles are
                    // only loaded, not played. The dialog's confirm button starts the video.
                    if (NetworkState.isMobileNet(activity) && !isMobileConfirmed) {
                        playerView.setDataSource(videoUrl, getVideoTitle());
                        playerView.setZiMuInfo(subtitleUrl);
                        showContinueDialog();
                    } else {
                        playerView.playAd(videoUrl, getVideoTitle(), false);
                        playerView.setZiMuInfo(subtitleUrl);
                        clearFirstPlay();
                    }
                    // At the last tag of the last item, the next button is hidden. It is not
                    // turned back on here; onScreenChanged sets it again.
                    if (isLastVideo()) {
                        playerView.setNextBtn2Status(false);
                    }
                } else {
                    LogUtils.e("tag", "视频地址为空");
                    ToastUtils.showBlackToast(getString(R.string.basetxt_the_vids_empty2621));
                    playerView.stopVideo();
                }
            }
        } catch (Exception e) {
            // Swallowed so that a player error does not end the activity. Playback simply does not
            // start.
            e.printStackTrace();
        }
    }

    //隐藏课程列表
    private void hideVideoList() {
        // Slides the list sheet down by half the screen height, which matches the height set on
        // the sheet in initView, then hides the mask.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(videoListLayout, "translationY", 0, screenHeight / 2);
        translationY.setDuration(250);
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding the mask in both the end and cancel callbacks keeps it from staying up
                // when the animation is cut short.
                videoListMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                videoListMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        translationY.start();
    }

    //是否是最后的视频
    private boolean isLastVideo() {
        // True only when both the item and the tag are the last ones. For example, with 3 items
        // and 2 tags, it is true only at itemIndex 2 and videoIndex 1.
        if (courseItems != null && courseItems.size() > 0 && resUrlList != null && resUrlList.size() > 0) {
            if (itemIndex == courseItems.size() - 1 && videoIndex == resUrlList.size() - 1) {
                return true;
            }
        } else {
            // With no detail or no resources loaded yet, the video counts as the last one, so next
            // buttons stay hidden and the countdown does not advance.
            return true;
        }
        return false;
    }

    //课程详情列表设置当前索引
    private int findItemIndex() {
        // A linear search by id. If currentItemId is missing or the list is empty, it returns 0,
        // the first item.
        if (courseItems != null && courseItems.size() > 0) {
            for (int i = 0; i < courseItems.size(); i++) {
                if (courseItems.get(i).getId() == currentItemId) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Created on first use in startWatchRecord and bound to the main looper, so the timer ticks on
     * the UI thread.
     */
    private Handler mainHandler;
    /**
     * True while the player reports playback as running, set by startWatchRecord and
     * stopWatchRecord.
     */
    private boolean isResumed;
    /**
     * Tracks whether watchTimerRunnable is currently posted. updateTimerState compares it with the
     * wanted state so it never posts twice.
     */
    private boolean isTimerRunning;

    //设置播放器监听
    private void setupPlayerListeners() {
        // Registers every player callback once. Record, pause and resume events drive the watch
        // timer; completion and clicks drive reporting and moving on; screen changes adjust the
        // title bar and the next button.
        playerView.setIsNeedBatteryListen(false);
        playerView.setIsNeedNetChangeListen(false);
        // Seeds the player with whatever url and subtitles are set at this point, which may still
        // be empty strings before the first resource response.
        playerView.setDataSource(videoUrl, "标题2");
        playerView.setZiMuInfo(subtitleUrl);
        playerView.setOnRecordListener(new TCPlayer.RecordListener() {
            @Override
            public void onRecordBegin() {
                // Recording starts the watch timer. If it is already running, updateTimerState
                // does nothing.
                startWatchRecord();
            }

            @Override
            public void onRecordEnd(boolean isFinished) {
                // Only a finished recording is reported. An unfinished end keeps watchSeconds
                // counting toward the next report.
                if (isFinished) {
                    reportWatchRecord();
                }
            }
        });
        playerView.setOnRPListener(new TCPlayer.RpListener() {
            @Override
            public void onPause() {
                // Pausing stops the timer but keeps watchSeconds, so time from before the pause
                // still counts in the next report.
                stopWatchRecord();
            }

            @Override
            public void onResume() {
                startWatchRecord();
            }

            @Override
            public void onRpProgress(int progress, int maxProgress) {

            }
        });
        playerView.setSeekBackListener(new TCPlayer.ProgressListener() {
            @Override
            public void onPrepared(int duration) {
                // The prepared duration is the denominator of the watch rate that
                // reportWatchRecord computes.
                lastSeekPosition = duration;
                startWatchRecord();
            }

            @Override
            public void onProgress(int progress, int allDuration) {

            }
        });
        playerView.setOnCompletionListener(new TCPlayer.CompletionListener() {
            @Override
            public void onComplete(TXVodPlayer mTxVodPlayer, boolean adStatus) {
                LogUtils.i("msgmsg", "播放完成----");
                // When the ad finishes, adUrl is cleared so that the repeated playCurrentVideo
                // plays the video itself.
                if (adStatus) {
                    adUrl = "";
                    playCurrentVideo();
                } else {
                    boolean playMode = playerView.getPlayMode();
                    LogUtils.e("tag", "播放完成 :" + playMode + "  IsLastVideo:" + isLastVideo());
                    reportWatchRecord();
                    reportPlayTime();
                    // In the mode where playMode is false, the loop clue is shown, with
                    // isLastVideo deciding the variant. In the other mode, nothing more happens
                    // here.
                    if (!playMode) {
                        playerView.setLoopClueStatus(true, isLastVideo());
                    }
                }
            }
        });
        playerView.setOnViewClickListener(new TCPlayer.PlayerViewListener() {

            @Override
            public void onCancelLoop() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

            }

            @Override
            public void onCountdownFinished() {
                // When the countdown ends on the last video, only the clue is updated. Otherwise
                // the clue is closed and the next video is tried.
                if (isLastVideo()) {
                    playerView.setLoopClueStatus(false, true);
                } else {
                    playerView.setLoopClueStatus(false, false);
                    tryPlayNext();
                }
            }

            @Override
            public void onLoopToggle(boolean isNoLoopPlay) {
                if (!AppUtils.isThrottledOne(300)) {
                    // The toggle reports "no loop", so the player mode is set to its opposite.
                    // Calls within 300 ms of the last one are dropped.
                    boolean playMode = !isNoLoopPlay;
                    playerView.setPlayMode(playMode);
                }
            }

            @Override
            public void onGuideClick() {
                // The guide appears instead of the first playback, so tapping it starts the video
                // that onVideoResourceLoaded held back.
                if (!TextUtils.isEmpty(videoUrl)) {
                    playCurrentVideo();
                }
            }

            @Override
            public void onNextClick() {
                // Reporting comes before tryPlayNext, because playNextVideo changes videoIndex and
                // the url that the reports read.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                reportWatchRecord();
                reportPlayTime();
                tryPlayNext();
            }

            @Override
            public void onLoopClueClick() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                reportWatchRecord();
                reportPlayTime();
                tryPlayNext();
            }

        });

        //网络监听-开始
        playerView.setOnNetChangeListener(new TCPlayer.NetChangeListener() {
            @Override
            public void onWifiNet(TXVodPlayer mTxVodPlayer) {

            }

            @Override
            public void onMobileNet(TXVodPlayer mTxVodPlayer) {
                ToastUtils.showBlackToast(getString(R.string.net_tip1));
            }

            @Override
            public void onNetDisconnected(TXVodPlayer mTxVodPlayer) {
                ToastUtils.showBlackToast(getString(R.string.net_tip2));
            }
        });
        //网络监听-结束
        AppConfig.isPlayerCreated = false;
        playerView.setOnPlayerCreatedListener(new TCPlayer.PlayerCreatedListener() {
            @Override
            public void onPlayerCreated() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
            }

            @Override
            public void onAdPauseClick() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
            }

            @Override
            public void onScreenChanged(boolean isFullscreen) {
                // The scroll view returns to the top so the player sits at the top in either
                // orientation.
                scrollRoot.scrollTo(0, 0);
                if (isFullscreen) {
                    titleRootLayout.setVisibility(View.GONE);
                    // In fullscreen the next button appears unless this is the last video. In
                    // portrait it is always hidden, and the title bar comes back.
                    playerView.setFullscreenBtnStatus(false);
                    if (isLastVideo()) {
                        playerView.setNextBtn2Status(false);
                    } else {
                        playerView.setNextBtn2Status(true);
                    }
                } else {
                    titleRootLayout.setVisibility(View.VISIBLE);
                    playerView.setFullscreenBtnStatus(true);
                    playerView.setNextBtn2Status(false);
                }
            }
        });
    }

    /**
     * Decides whether the next video may play. Unlocked courses and users with VIP days left
     * always pass. Otherwise only moving from an item's last tag into an item with is_vip 1 is
     * refused. Example: at tag 2 of 3, moving on stays inside the item, so it returns true.
     */
    private boolean isNextPlayable() {
        if (unlockState == 1) {
            return true;//已解锁
        }
        if (UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus() > 0) {
            return true;//VIP天数大于0
        }
        //判断当前是否为当前课程最后一课
        if (resUrlList != null && resUrlList.size() > 0 && (videoIndex == resUrlList.size() - 1)) {//当前课程是Item的最后一课
            // At the last item there is no next item to check, so this returns true. playNextVideo
            // then has nowhere to go and does nothing.
            if (courseItems != null && courseItems.size() > 0) {
                if (itemIndex == courseItems.size() - 1) {
                    return true;
                } else {
                    // itemIndex + 1 is in range here because the last-item case returned above.
                    int nextIsVip = courseItems.get(itemIndex + 1).getIs_vip();
                    if (nextIsVip == 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //视频资源加载完成回调
    private void onVideoResourceLoaded(LibVideoCourseResource.DataBean data) {
        // Handles each resource response, and a null for a failed one. It stores the share data
        // and the resource id, picks the tag to play, shows or hides the description, and then
        // starts playback, or the one-time guide.
        if (data != null) {
            videoCourseId = String.valueOf(data.getVideo_course_id());
            // The detail is requested only while no course list is loaded. Switching items within
            // the course reuses the list it already has.
            if (courseItems == null || courseItems.size() <= 0) {
                loadVideoDetail();
            }
            sharedUrl = data.getShared_url();
            if (!TextUtils.isEmpty(sharedUrl)) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.INVISIBLE);
            }
            sharedTitle = data.getShared_title();
            sharedNotice = data.getShared_notice();
            //上传观看记录时会用到
            videoResId = data.getId();
            //解析数据
            resUrlList = data.getRes_url();
            if (resUrlList != null && resUrlList.size() > 0) {
                tagRecyclerView.setVisibility(View.VISIBLE);
                tagAdapter.setItems(resUrlList);
                // A videoIndex taken from the intent or left by playNextVideo is used only if this
                // item has that many tags. Otherwise playback falls back to tag 0.
                if (videoIndex >= 0 && videoIndex < resUrlList.size()) {
                    tagAdapter.selectItem(videoIndex);
                    LibVideoCourseResource.DataBean.ResUrlBean data1 = resUrlList.get(videoIndex);
                    if (data1 != null) {
                        videoUrl = data1.getVideo_url();
                        videoResUrlName = data1.getName();
                        subtitleUrl = data1.getSubtitle_url();
                    }
                } else {
                    tagAdapter.selectItem(0);
                    videoIndex = 0;
                    LibVideoCourseResource.DataBean.ResUrlBean data1 = resUrlList.get(0);
                    if (data1 != null) {
                        videoUrl = data1.getVideo_url();
                        videoResUrlName = data1.getName();
                        subtitleUrl = data1.getSubtitle_url();
                    }
                }
            } else {
                // An item without tags clears the url, the name and the subtitles, so the
                // empty-url branch below stops the player.
                videoUrl = "";
                videoResUrlName = "";
                subtitleUrl = "";
                tagAdapter.setItems(null);
                tagRecyclerView.setVisibility(View.GONE);
            }
            String desc = data.getDescription();
            if (TextUtils.isEmpty(desc)) {
                descSwitchLayout.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                descSplitView.setVisibility(View.INVISIBLE);
            } else {
                descSwitchLayout.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                descSplitView.setVisibility(View.VISIBLE);
                descText.setText(desc);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                // The guide flag is stored before the guide is shown, so the guide appears only on
                // the first video ever loaded. Every later load plays at once.
                if (!SpUtils.getInstance(activity).getBoolean("is_videooperatingguide_sp", false)) {
                    SpUtils.getInstance(activity).putValue("is_videooperatingguide_sp", Boolean.TRUE);
                    playerView.setGuideViewStatus(true);
                } else {
                    playCurrentVideo();
                }
            } else {
                LogUtils.e("tag", "视频地址为空");
                ToastUtils.showBlackToast(getString(R.string.basetxt_the_vids_empty2621));
                // The empty source is still passed to the player so that its title and subtitles
                // match the item before it stops.
                playerView.setDataSource(videoUrl, getVideoTitle());
                playerView.setZiMuInfo(subtitleUrl);
                playerView.stopVideo();
            }
        } else {
            ToastUtils.showBlackToast(getString(R.string.basetxt_video_d_failed2927));
        }
    }

    //课程详情列表加载完成回调
    private void onVideoDetailLoaded(LibVideoCourseDetail.DataBean data) {
        if (data != null) {
            // Fills both course lists and marks currentItemId in them. It then finds itemIndex so
            // that titles and isLastVideo refer to the right item.
            courseItems = data.getItems();
            unlockState = data.getUnlock();
            videoListAdapter.setItems(courseItems);
            videoListAdapter.setSelectedId(currentItemId);
            courseDetailAdapter.setItems(courseItems);
            courseDetailAdapter.setSelectedId(currentItemId);
            // This has to come after courseItems is set, because findItemIndex searches that list.
            itemIndex = findItemIndex();
            courseName = data.getName();
            coverUrl = data.getCover_url();
            titleText.setText(courseName);
            if (playerView != null) {
                // The player title is rebuilt now that item names are known. getVideoTitle also
                // updates the title bar.
                playerView.setVideoTitle(getVideoTitle());
                if (isLastVideo()) {
                    playerView.setNextBtn2Status(false);
                }
            }
            // The course count text is the two string resources around the number, with 0 when the
            // list is null or empty.
            String courseCount = "";
            if (courseItems == null || courseItems.size() <= 0) {
                courseCount = getString(R.string.video_course_gong) + 0 + getString(R.string.video_course_ke);
            } else {
                courseCount = getString(R.string.video_course_gong) + courseItems.size() + getString(R.string.video_course_ke);
            }
            videoNumText.setText(courseCount);
        }
    }

    /**
     * Seconds counted while the timer runs. It is the numerator of the watch rate and is reset
     * after each report.
     */
    private int watchSeconds = 0;

    /**
     * Adds one second per tick and posts itself again. The isTimerRunning check stops a tick that
     * was already posted from rescheduling after the timer was turned off.
     */
    private final Runnable watchTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isTimerRunning) {
                return;
            }
            watchSeconds++;
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The duration from the player's onPrepared. While it is 0, the watch rate reported is 0.
     */
    private int lastSeekPosition = 0;

    //显示课程列表
    private void showVideoList() {
        // The mask is shown before the slide-up, so taps outside the sheet reach onClick and close
        // it.
        videoListMask.setVisibility(View.VISIBLE);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(videoListLayout, "translationY", screenHeight / 2, 0);
        translationY.setDuration(250);
        translationY.start();
    }

    //显示移动网络是否继续播放对话框
    private void showContinueDialog() {
        // Posted to the UI thread, so the dialog can be shown even when this is reached off the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setTitle(getString(R.string.basetxt_dtitle_tag1));
                dialog.setMessage(getString(R.string.basetxt_please_playing8462));
                dialog.setCancelText(getString(R.string.basetxt_cancel_play1112));
                dialog.setConfirmText(getString(R.string.basetxt_continuto_play1612));
                dialog.setListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancelling on mobile data leaves the screen. finish also sends a watch
                        // record.
                        isMobileConfirmed = false;
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        // The flag is set even when a throttled tap skips playback, so later
                        // videos still skip the dialog.
                        isMobileConfirmed = true;
                        if (!AppUtils.isThrottledOne(500)) {
                            playerView.playAd(videoUrl, getVideoTitle(), false);
                            playerView.setZiMuInfo(subtitleUrl);
                            clearFirstPlay();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    //分享对话框
    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String type) {
                if (!AppUtils.isThrottledOne(500)) {
                    // The current tag index is added to the shared url. For example, videoIndex 2
                    // gives sharedUrl followed by "&index=2".
                    String shareUrl = sharedUrl + "&index=" + videoIndex;
                    ActivityLauncher.openShare(activity, type, shareUrl, sharedTitle, sharedNotice, coverUrl, 0);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Called when recording starts, on resume and on prepare. It creates the handler the first
     * time and then lets updateTimerState decide whether to tick.
     */
    private void startWatchRecord() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        isResumed = true;
        updateTimerState();
    }

    private void stopWatchRecord() {
        isResumed = false;
        updateTimerState();
    }

    private void updateTimerState() {
        // The timer runs only while playback is running and the global BlConfig.isTimingPaused
        // flag is off. A change in either needs a new call here to take effect.
        boolean shouldRun = isResumed && !BlConfig.isTimingPaused;
        if (shouldRun == isTimerRunning) {
            return;
        }
        if (shouldRun) {
            // One second is counted as soon as the timer starts, so a timer started and stopped
            // within a second still records 1.
            watchSeconds++;
            mainHandler.postDelayed(watchTimerRunnable, 1000);
        } else {
            mainHandler.removeCallbacks(watchTimerRunnable);
        }
        isTimerRunning = shouldRun;
    }

    //上传观看记录
    private void reportWatchRecord() {
        // Stops the timer before reading watchSeconds, so no tick can change the count while the
        // rate is computed.
        stopWatchRecord();
        int watchRate = 0;
        if (lastSeekPosition > 0) {
            // An example of the rate: 30 watched seconds over a 120-second duration gives (30 /
            // 120) * 100 = 25. Replays or seeking can push it above 100.
            watchRate = (int) ((watchSeconds * 1f / lastSeekPosition) * 100);//观看进度(整数)
        }
        watchSeconds = 0;

        UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstanceLazy();
        CommonRecordBean bean = new CommonRecordBean();
        bean.setUserId(userInfoUtil.getUserId());//用户ID
        bean.setVideoResId(videoResId);//视频ID
        bean.setVideoResUrlName(videoResUrlName);//视频名称
        bean.setWatchRate(watchRate);//观看进度(整数)
        bean.setAppt("jp");//平台类型 填写jp
        // The log request carries the record as a JSON string under "data". Failures are only
        // logged, and nothing is retried.
        Map<String, Object> par = new HashMap<>();
        par.put("topic", "video");//主题固定为“video”
        par.put("data", new Gson().toJson(bean));//用Gson把bean转为String
        ServiceApi.Companion.addAppLog(par, new NetworkManager.SuccessCallback<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> response) {
                if (response.getCode() != 0) {
                    LogUtils.e("record", "failCode:" + response.getCode() + "  failMsg:" + response.getMessage());
                }
            }
        }, new NetworkManager.ErrorCallback() {
            @Override
            public void onError(int failCode, String failMsg) {
                LogUtils.e("record", "failCode:" + failCode + "  failMsg:" + failMsg);
            }
        });
    }

    private void reportPlayTime() {
        // Stays at 0 when the player is gone. The player returns a fraction from 0 to 1.
        float videoRate = 0f;
        if (playerView != null) {
            videoRate = playerView.getSeekBarRate();//0.00f-1.00f
        }
        String videoIndexStr = "";
        if (resUrlList != null && resUrlList.size() > 0) {
            // Uses the tag's name when the index is in range, and the bare index number otherwise.
            if (videoIndex < resUrlList.size()) {
                videoIndexStr = resUrlList.get(videoIndex).getName();
            } else {
                videoIndexStr = String.valueOf(videoIndex);
            }
        } else {
            videoIndexStr = String.valueOf(videoIndex);
        }
        // Locale.CHINA fixes the decimal point. For example, a rate of 0.4567 is formatted as
        // "45.67%".
        String rate = String.format(Locale.CHINA, "%.2f%%", videoRate * 100);
        String binding = "videoId：" + currentItemId
                + "；videoIndex：" + videoIndexStr
                + "；videoRate：" + rate;
        AnalyticsHelper.trackEvent(activity, "course_video_playtime", binding);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_master_video_play;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        // For example, a screen 1080 px wide gives 1080 * 211 / 375 = 607 after integer division.
        playerHeight = (screenWidth * 211) / 375;
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getStringExtra("itemId");
            videoIndexArg = intent.getStringExtra("videoIndex");
        }
        // Ids from the intent arrive as strings. Empty extras leave currentItemId and videoIndex
        // at 0.
        if (!TextUtils.isEmpty(itemId)) {
            currentItemId = AppUtils.parseIntSafe(itemId);
        }
        if (!TextUtils.isEmpty(videoIndexArg)) {
            videoIndex = AppUtils.parseIntSafe(videoIndexArg);
        }
    }

    @Override
    public void initListeners() {
        // Sends the first resource request for the item from the intent. The response is handled
        // by the listener registered in initData2.
        loadVideoResources();
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        descSwitchLayout.setOnClickListener(this);
        videoListMask.setOnClickListener(this);
        videoListWindow.setOnClickListener(this);
        tagAdapter.setTagClickListener(new PlayTagItemAdapter.TagClickListener() {
            @Override
            public void onTagClick(int position, String path) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                // The record and the analytics event describe the tag being left, so they are sent
                // before videoIndex changes.
                reportWatchRecord();
                reportPlayTime();

                videoIndex = position;
                // Tapping the tag that is already playing changes only videoIndex and does not
                // restart the video.
                if (!AppUtils.isEqualOrBothEmpty(videoUrl, path)) {
                    videoUrl = path;
                    videoResUrlName = resUrlList.get(videoIndex).getName();
                    subtitleUrl = resUrlList.get(videoIndex).getSubtitle_url();
                    playCurrentVideo();
                }
            }
        });

        courseDetailAdapter.setItemClickListener(new CourseDetailCAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, int itemId, LibVideoCourseDetail.DataBean.ItemsBean itemsBean) {
                if (!AppUtils.isThrottledOne(500)) {
                    // An unlocked course plays any item. Otherwise a VIP item needs VIP days left,
                    // or the VIP dialog appears, and a free item always plays.
                    if (unlockState == 1) {
                        reportWatchRecord();
                        reportPlayTime();
                        selectVideo(position, itemId);
                    } else {
                        int isVip = itemsBean.getIs_vip();
                        int jpVipSurplus = UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus();
                        if (isVip == 1) {
                            if (jpVipSurplus > 0) {
                                reportWatchRecord();
                                reportPlayTime();
                                selectVideo(position, itemId);
                            } else {
                                VipDialogs.Companion.showVipWatchDialog(VideoCoursePlayActivity.this);
                            }
                        } else {
                            reportWatchRecord();
                            reportPlayTime();
                            selectVideo(position, itemId);
                        }
                    }
                }
            }
        });

        videoListAdapter.setOnItemClickListener(new VideoListAdapter.VideoItemClickListener() {
            @Override
            public void onItemClick(int position, int videoId, LibVideoCourseDetail.DataBean.ItemsBean datasBean) {
                if (!AppUtils.isThrottledOne(500)) {
                    // The same gate as the course detail list, applied to the horizontal course
                    // list.
                    if (unlockState == 1) {//解鎖課程
                        reportWatchRecord();
                        reportPlayTime();
                        selectVideo(position, videoId);
                    } else {//判断是否VIP课程
                        int isVip = datasBean.getIs_vip();//0不是vip 1是vip
                        int jpVipSurplus = UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus();//VIP剩余天数
                        if (isVip == 1) {
                            if (jpVipSurplus > 0) {
                                reportWatchRecord();
                                reportPlayTime();
                                selectVideo(position, videoId);
                            } else {
                                VipDialogs.Companion.showVipWatchDialog(VideoCoursePlayActivity.this);
                            }
                        } else {
                            reportWatchRecord();
                            reportPlayTime();
                            selectVideo(position, videoId);
                        }
                    }
                }
            }
        });

        //-------------------------接口监听-开始-------------------------------
        courseApi.setVideoCourseResourceListener(new VideoCourseApi.VideoCourseResourceCallback() {

            @Override
            public void onFailure(String msg) {
                // On failure, null is passed on, so onVideoResourceLoaded shows its load-failed
                // toast as well as the server message.
                dismissProgress();
                onVideoResourceLoaded(null);
                ToastUtils.showBlackToast(msg);

            }

            @Override
            public void onSuccess(LibVideoCourseResource.DataBean dataBean) {
                dismissProgress();
                onVideoResourceLoaded(dataBean);
            }

        });

        courseApi.setVideoCourseDetailListener(new VideoCourseApi.VideoCourseDetailCallback() {
            @Override
            public void onFailure(String msg) {
                // Clearing the list lets the next resource response request the detail again.
                courseItems = null;
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onSuccess(LibVideoCourseDetail.DataBean dataBean) {
                onVideoDetailLoaded(dataBean);
            }
        });
        //-------------------------接口监听-结束-------------------------------

    }

    private String itemId;

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        courseApi = new VideoCourseApi();

        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        backButton = (ImageView) findViewById(R.id.iv_left);//返回
        leftText = (TextView) findViewById(R.id.tv_left);//标题名称
        shareButton = (ImageView) findViewById(R.id.iv_right);//分享
        rightText = (TextView) findViewById(R.id.tv_right);//主标题名称
        titleText = (TextView) findViewById(R.id.tv_title);//标题名称
        scrollRoot = (ScrollView) findViewById(R.id.sv_root);//滚动
        scrollContent = (LinearLayout) findViewById(R.id.ll_sv_root);//滚动
        playerView = (TCPlayer) findViewById(R.id.nbvplayer_videocourse);//播放器视图
        tagRecyclerView = (RecyclerView) findViewById(R.id.rv_play_item);//标签列表
        zanLayout = (RelativeLayout) findViewById(R.id.rl_play_zan_num);//点赞和播放数
        zanNumText = (TextView) findViewById(R.id.tv_zan_num);//点赞数
        zanIcon = (ImageView) findViewById(R.id.iv_dianzan);//点赞
        playNumText = (TextView) findViewById(R.id.tv_play_num);//播放数
        descSwitchLayout = (LinearLayout) findViewById(R.id.ll_desc_switch);//介绍的开关布局
        descSwitchIcon = (ImageView) findViewById(R.id.iv_desc_switch);//介绍展开和收起开关
        descText = (TextView) findViewById(R.id.tv_desc_c);//介绍
        descSplitView = findViewById(R.id.v_desc_split);//分割线
        videoListWindow = (LinearLayout) findViewById(R.id.ll_videolist_window);//课程列表窗口
        videoNumText = (TextView) findViewById(R.id.tv_video_num);//课程数量
        videoListRecycler = (RecyclerView) findViewById(R.id.rv_video_list);//课程列表
        videoListMask = (RelativeLayout) findViewById(R.id.rl_videocourse_list);//蒙版
        videoListLayout = (LinearLayout) findViewById(R.id.ll_videocourse_list);//整个课程列表
        courseDetailRecycler = (RecyclerView) findViewById(R.id.rv_videocourse_list);//课程详情列表

        // The sheet gets a height of half the screen, which is the distance showVideoList and
        // hideVideoList slide it.
        AppUtils.setRelativeSize(videoListLayout, -1, screenHeight / 2);
        playerView.setMoveY(playerHeight);
        setupPlayerListeners();

        //设置控件
        ViewBinder.bindItem(leftText, null, backButton, R.drawable.fanhuijiantou,
                titleText, courseName, rightText, null, shareButton, R.drawable.jpfenxiang,
                statusBarView, AppConfig.statusBarTopPadding);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBarLayout.setBackgroundColor(ViewBinder.defaultColor);

        //标签列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The tags of one item scroll horizontally under the player.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//RecyclerView水平分布
        tagRecyclerView.setLayoutManager(layoutManager);
        tagAdapter = new PlayTagItemAdapter(this);
        tagRecyclerView.setAdapter(tagAdapter);
        //设置默认收起
        setDescExpanded(false);
        //课程列表
        LinearLayoutManager courseListManager = new LinearLayoutManager(activity);
        courseListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoListRecycler.setLayoutManager(courseListManager);
        videoListAdapter = new VideoListAdapter(activity);
        videoListRecycler.setAdapter(videoListAdapter);
        //课程详情列表
        LinearLayoutManager courseDetailManager = new LinearLayoutManager(activity);//纵向排列
        courseDetailRecycler.setLayoutManager(courseDetailManager);
        courseDetailAdapter = new CourseDetailCAdapter(this);
        courseDetailRecycler.setAdapter(courseDetailAdapter);

        // Each time the view is built, this starts as the first playback again.
        isFirstPlay = true;
    }

    //请求视频列表
    private void loadVideoDetail() {
        // Needs videoCourseId, which only a resource response supplies, so the detail can never be
        // requested before the first resource response.
        if (courseApi != null && !TextUtils.isEmpty(videoCourseId)) {
            courseApi.requestVideoCourseDetail(String.valueOf(videoCourseId));
        }

    }

    //请求视频资源
    private void loadVideoResources() {
        if (courseApi != null) {
            // The progress dialog stays up until the resource listener dismisses it, on either
            // success or failure.
            showProgressCancelable(getString(R.string.basetxt_floading_tag1), false);
            courseApi.requestVideoCourseResource(String.valueOf(currentItemId));
        }
    }

    /**
     * Changing the item always triggers a new resource request, so the item's tags and playback
     * follow from the response.
     */
    private void setCurrentItemId(int videoId) {
        currentItemId = videoId;
        loadVideoResources();
    }

    //视频名称 + 标签名|视频名称 两种组成方式
    public String getVideoTitle() {
        String videoTitle = "";
        // Builds "item | tag" when both are known, for example "Lesson 1 | Part A", and otherwise
        // just one of them. It also puts the result, or the course name when the result is empty,
        // into the title bar.
        if (courseItems != null && courseItems.size() > 0 && itemIndex < courseItems.size()) {
            videoTitle = courseItems.get(itemIndex).getName();
        }
        if (resUrlList != null && resUrlList.size() > 0 && videoIndex < resUrlList.size()) {
            if (!TextUtils.isEmpty(videoTitle)) {
                videoTitle = videoTitle + " | " +resUrlList.get(videoIndex).getName();
            } else {
                videoTitle = resUrlList.get(videoIndex).getName();
            }
        }
        if(TextUtils.isEmpty(videoTitle)){
            titleText.setText(courseName);
        }else {
            titleText.setText(videoTitle);
        }
        return videoTitle;
    }

    @Override
    public void finish() {
        // Every way of leaving through finish, including the back button and cancelling the mobile
        // dialog, sends one last watch record.
        super.finish();
        LogUtils.i("record", "finish()");
        reportWatchRecord();
    }

    @Override
    public void onClick(View view) {
        // All clicks routed here share one 500 ms throttle, so rapid taps on any of these views
        // are dropped.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        if (view == backButton) {
            finish();
        } else if (view == shareButton) {
            showShareDialog();
        } else if (view == descSwitchLayout) {
            setDescExpanded(!descSwitchIcon.isSelected());
        } else if (view == videoListWindow) {
            showVideoList();
        } else if (view == videoListMask) {
            hideVideoList();
        }
    }


    @Override
    protected void onDestroy() {
        //发送取消网络请求
        if (courseApi != null) {
            courseApi.sendVideoCourseDetailRequest();
            courseApi.sendVideoCourseResourceListRequest();
        }
        if (playerView != null) {
            // The player is released before the activity itself is torn down.
            playerView.release();
        }
        if (videoListMask != null && videoListMask.isShown()) {
            hideVideoList();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first returns the player to portrait instead of leaving.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (playerView != null) {
                    playerView.setProtrait();
                    return true;
                }
            }
            // With the course list open, back closes the list instead of leaving.
            if (videoListMask != null && videoListMask.isShown()) {
                hideVideoList();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics event is sent before pausing, so it records the progress reached just
        // before leaving.
        reportPlayTime();
        if (null != playerView) {
            playerView.pauseVideo();
        }
    }
}
