package com.talvalio.videocourse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeachAItemList;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkState;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SpUtils;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.TCPlayer;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.adapter.TeachAItemAdapter;
import com.talvalio.videocourse.adapter.TeachAItemHAdapter;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.tencent.rtmp.TXVodPlayer;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * Plays the course videos returned for teachId, starting at the intent's "ItemPosition". A pending
 * ad plays before the video. On mobile data, playback waits for the user to confirm. The list can
 * also be opened as a half-screen panel.
 */
public class TeachAPlayActivity extends BaseNActivity implements View.OnClickListener {
    private Activity activity;
    private String videoTitle = "";
    private int screenWidth;
    private int screenHeight;
    private int coverHeight;
    private int startPosition = 0;
    private String teachId = "";
    private String videoUrl = "";
    private String adUrl = "";

    //分享时使用的分享参数
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareCover;

    private boolean mobilePlayAllowed = false;
    private boolean firstPlay = true;

    private VideoCourseApi presenter;
    private List<LibTeachAItemList.DataBean.ListBean> videoBeans;
    private LibTeachAItemList.DataBean.ListBean currentVideo;
    private int currentIndex;

    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView shareIcon;
    private TextView rightText;
    private TextView titleText;
    private ScrollView scrollView;
    private LinearLayout scrollContent;
    private TCPlayer player;
    private RelativeLayout zanLayout;
    private TextView zanNumText;
    private ImageView likeImage;
    private TextView playNumText;
    private LinearLayout descSwitchLayout;
    private ImageView descSwitchImage;
    private TextView descText;
    private View descSplit;
    private LinearLayout videoListWindow;
    private TextView videoNumText;
    private RecyclerView horizontalVideoList;
    private RelativeLayout videoListLayer;
    private LinearLayout videoListPanel;
    private RecyclerView videoList;

    private TeachAItemAdapter listAdapter;
    private TeachAItemHAdapter horizontalAdapter;


    /**
     * Called only after a non-ad playback has been started. Only initView sets the flag back to
     * true.
     */
    private void setFirstPlayDone() {
        if (firstPlay) {
            firstPlay = false;
        }
    }

    /**
     * @Purpose: 视频参数
     * @Params
     */
    private void bindVideo(LibTeachAItemList.DataBean.ListBean routesBean) {
        // Copies title, share and description fields from the item, or clears them when it is
        // null. It then starts playback through the guide or playCurrentVideo.
        if (routesBean != null) {
            //分享地址
            videoUrl = routesBean.getVideo_url();
            shareUrl = routesBean.getShare_url();
            // INVISIBLE rather than GONE keeps the icon's space in the title bar, so the layout
            // does not shift between items.
            if (!TextUtils.isEmpty(shareUrl)) {
                shareIcon.setVisibility(View.VISIBLE);
            } else {
                shareIcon.setVisibility(View.INVISIBLE);
            }
            shareTitle = routesBean.getTitle();
            shareDesc = routesBean.getDescribe();
            videoTitle = routesBean.getTitle();
            shareCover = routesBean.getTeaching_cover();
            titleText.setText(videoTitle);
            String describe = routesBean.getDescribe();
            if (TextUtils.isEmpty(describe)) {
                descSwitchLayout.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                descSplit.setVisibility(View.INVISIBLE);
            } else {
                descSwitchLayout.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                descSplit.setVisibility(View.VISIBLE);
                descText.setText(describe);
            }
        } else {
            videoUrl = "";
            shareUrl = "";
            // shareUrl was just set to "", so this always takes the INVISIBLE branch.
            if (!TextUtils.isEmpty(shareUrl)) {
                shareIcon.setVisibility(View.VISIBLE);
            } else {
                shareIcon.setVisibility(View.INVISIBLE);
            }
            shareTitle = "";
            shareDesc = "";
            videoTitle = "";
            shareCover = "";
            titleText.setText("");
            descSwitchLayout.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            descSplit.setVisibility(View.INVISIBLE);
        }
        if (player != null) {
            player.setVideoTitle(videoTitle);
            // This only turns the next button off. onScreenChanged is what turns it back on in
            // fullscreen.
            if (isLastVideo()) {
                player.setNextBtn2Status(false);
            }
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            // The flag is written before the guide is shown, so the guide appears once per
            // preference store. Playback is then deferred until onGuideClick.
            if (!SpUtils.getInstance(activity).getBoolean("is_videooperatingguide_sp", false)) {
                SpUtils.getInstance(activity).putValue("is_videooperatingguide_sp", Boolean.TRUE);
                player.setGuideViewStatus(true);
            } else {
                playCurrentVideo();
            }
        } else {
            LogUtils.e("tag", "视频地址为空");
            ToastUtils.showBlackToast(getString(R.string.basetxt_the_vids_empty2621));
            player.setDataSource(videoUrl, videoTitle);
            player.stopVideo();
        }

    }

    /**
     * The selected state of descSwitchImage is the only record of whether the description is
     * expanded. onClick toggles from it.
     */
    private void setDescVisible(boolean visible) {
        if (visible) {
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        descSwitchImage.setSelected(visible);
    }

    /**
     * @Purpose: 选中回调
     * @Params
     */
    private void selectVideo(int position, LibTeachAItemList.DataBean.ListBean listBean) {
        currentIndex = position;
        currentVideo = listBean;
        horizontalAdapter.setSelectedId(listBean.getId());
        horizontalVideoList.scrollToPosition(position);
        listAdapter.setSelectedId(listBean.getId());
        if (videoListLayer.isShown()) {
            hideVideoList();
        }
        // Binding also starts playback, so the list panel is closed first.
        bindVideo(listBean);
    }

    /**
     * Past the end of the list, nothing is selected or played.
     */
    private void playNextVideo() {
        if ((currentIndex + 1 >= 0) && (currentIndex + 1 < videoBeans.size())) {
            currentIndex++;
            currentVideo = videoBeans.get(currentIndex);
            selectVideo(currentIndex, currentVideo);
        }
    }

    /**
     * @Purpose: 播放决策
     * @Params
     */
    private void playCurrentVideo() {
        try {
            if (!TextUtils.isEmpty(adUrl)) {
                player.playAd(adUrl, getString(R.string.basetxt_advertisement136), true);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                // Without earlier consent on mobile data, the source is loaded but not started,
                // and the dialog decides.
                if (NetworkState.isMobileNetwork(activity)) {
                    if (!mobilePlayAllowed) {
                        player.setDataSource(videoUrl, videoTitle);
                        showMobileDataDialog();
                    } else {
                        player.playAd(videoUrl, videoTitle, false);
                        setFirstPlayDone();
                    }
                } else {
                    player.playAd(videoUrl, videoTitle, false);
                    setFirstPlayDone();
                }
                if (isLastVideo()) {
                    player.setNextBtn2Status(false);
                }
            } else {
                LogUtils.e("tag", "视频地址为空");
                ToastUtils.showBlackToast(getString(R.string.basetxt_the_vids_empty2621));
                player.stopVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideVideoList() {
        // Slides the panel down by half the screen height, the same height initView gives it, then
        // hides the layer. For example, screenHeight 1920 moves it from 0 to 960 px. Cancel also
        // hides the layer, so it never stays visible with the panel off-screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(videoListPanel, "translationY", 0, screenHeight / 2);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                videoListLayer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                videoListLayer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Returns true with no list or an empty list, so end-of-list controls treat that state as the
     * last item.
     */
    private boolean isLastVideo() {
        if ((videoBeans != null) && (videoBeans.size() > 0)) {
            return currentIndex == videoBeans.size() - 1;
        }
        return true;
    }

    /**
     * @Purpose: 设置播放器
     * @Params
     */
    private void setupPlayer() {
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        player.setDataSource(videoUrl, "标题2");
        player.setOnCompletionListener(new TCPlayer.CompletionListener() {
            @Override
            public void onComplete(TXVodPlayer v, boolean isAd) {
                LogUtils.i("msgmsg", "播放完成----");
                // An ad's completion chains straight into the main video.
                if (isAd) {
                    adUrl = "";
                    playCurrentVideo();
                } else {
                    boolean playOk = player.getPlayMode();
                    LogUtils.e("tag", "播放完成 :" + playOk + "  IsLastVideo:" + isLastVideo());
                    //用户行为统计
                    recordPlayStat();
                    // The clue is shown only when getPlayMode() is false. isLastVideo tells the
                    // player whether a next item exists.
                    if (!playOk) {
                        player.setLoopClueStatus(true, isLastVideo());
                    }
                }
            }
        });
        player.setOnViewClickListener(new TCPlayer.PlayerViewListener() {
            @Override
            public void onCancelLoop() {
                // The throttle is called without using its result. Other handlers here act only
                // when it returns false.
                AppUtils.isThrottledOne(500);
            }

            @Override
            public void onCountdownFinished() {
                // On the last item the clue is dismissed without advancing.
                if (isLastVideo()) {
                    player.setLoopClueStatus(false, true);
                } else {
                    player.setLoopClueStatus(false, false);
                    playNextVideo();
                }
            }

            @Override
            public void onLoopToggle(boolean isOn) {
                // The player's mode is set to the inverse of the toggle's state.
                if (!AppUtils.isThrottledOne(300)) {
                    player.setPlayMode(!isOn);
                }
            }

            @Override
            public void onGuideClick() {
                // Starts the playback that bindVideo held back while the guide was shown.
                if (!TextUtils.isEmpty(videoUrl)) {
                    playCurrentVideo();
                }
            }

            @Override
            public void onNextClick() {
                if (!AppUtils.isThrottledOne(500)) {
                    // Progress is recorded before switching, while currentVideo, currentIndex and
                    // the seek bar still describe the outgoing video.
                    recordPlayStat();
                    playNextVideo();
                }
            }

            @Override
            public void onLoopClueClick() {
                if (!AppUtils.isThrottledOne(500)) {
                    recordPlayStat();
                    playNextVideo();
                }
            }
        });
        AppConfig.playerFlag = false;
        player.setOnPlayerCreatedListener(new TCPlayer.PlayerCreatedListener() {
            @Override
            public void onScreenChanged(boolean fullScreen) {
                // Scrolls back to the top so the player sits at the top of the screen in either
                // orientation.
                scrollView.scrollTo(0, 0);
                if (fullScreen) {
                    titleRoot.setVisibility(View.GONE);
                    player.setFullscreenBtnStatus(false);
                    if (isLastVideo()) {
                        player.setNextBtn2Status(false);
                    } else {
                        player.setNextBtn2Status(true);
                    }
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                    player.setFullscreenBtnStatus(true);
                    player.setNextBtn2Status(false);
                }
            }

            @Override
            public void onPlayerCreated() {
                AppUtils.isThrottledOne(500);
            }

            @Override
            public void onAdPauseClick() {
                AppUtils.isThrottledOne(500);
            }
        });

    }

    /**
     * The count text is the prefix string, the size, then the suffix string. For example, 12 items
     * gives prefix + "12" + suffix.
     */
    private void onVideoListLoaded(LibTeachAItemList.DataBean dataBean) {
        if (dataBean != null) {
            videoBeans = dataBean.getList();
            currentIndex = startPosition;
            String numDesc;
            if ((videoBeans != null) && (videoBeans.size() > 0)) {
                numDesc = getString(R.string.basetxt_common63) + videoBeans.size() + getString(R.string.teach_a_shou);
                horizontalAdapter.setItems(videoBeans);
                listAdapter.setItems(videoBeans);
                // A start position beyond the list clears the screen and shows the empty-address
                // toast instead of playing.
                if (currentIndex < videoBeans.size()) {
                    currentVideo = videoBeans.get(currentIndex);
                    horizontalAdapter.setSelectedId(currentVideo.getId());
                    listAdapter.setSelectedId(currentVideo.getId());
                    bindVideo(currentVideo);
                } else {
                    bindVideo(null);
                }
            } else {
                horizontalAdapter.setItems(null);
                listAdapter.setItems(null);
                numDesc = getString(R.string.basetxt_common63) + "0" + getString(R.string.teach_a_shou);
                bindVideo(null);
            }
            videoNumText.setText(numDesc);
        } else {
            ToastUtils.showBlackToast(activity.getString(R.string.basetxt_get_data_null));
        }
    }

    /**
     * The layer is made visible before the panel animates up from half the screen height to 0.
     */
    private void showVideoList() {
        videoListLayer.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(videoListPanel, "translationY", screenHeight / 2, 0);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Posted to the UI thread, so it can be called from player callbacks. Cancel closes the
     * screen.
     */
    private void showMobileDataDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setTitleText(getString(R.string.basetxt_dtitle_tag1));
                dialog.setMessageText(getString(R.string.basetxt_please_playing8462));
                dialog.setCancelText(getString(R.string.basetxt_cancel_play1112));
                dialog.setConfirmText(getString(R.string.basetxt_continuto_play1612));
                dialog.setDialogListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        mobilePlayAllowed = false;
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        // Consent is kept in a field for the rest of this activity. Later items on
                        // mobile data then play without asking.
                        mobilePlayAllowed = true;
                        if (!AppUtils.isThrottledOne(500)) {
                            player.playAd(videoUrl, videoTitle, false);
                            setFirstPlayDone();
                        }
                    }
                });
                dialog.showDialog();
            }
        });
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String type) {
                if (!AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openShare(activity, type, shareUrl, shareTitle, shareDesc, shareCover, 0);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * @Purpose: 统计每个视频播放进度
     * @Params
     */
    private void recordPlayStat() {
        float playProgress = 0;
        if (player != null) {
            playProgress = player.getSeekBarRate();
        }
        int videoId = 0;
        if (currentVideo != null) {
            videoId = currentVideo.getId();
        }
        // Locale.CHINA fixes '.' as the decimal separator in the reported text.
        String rateDesc = String.format(Locale.CHINA, "%.2f%%", playProgress * 100);
        String valueText = "videoId：" + String.valueOf(videoId)
                + "；videoIndex：" + String.valueOf(currentIndex)
                + "；videoRate：" + rateDesc;
        AnalyticsHelper.trackEvent(activity, "course_video_playtime", valueText);
    }

    /**
     * The result arrives through the listener set in initListeners. The progress dialog is
     * dismissed at once when teachId is null or empty.
     */
    private void requestVideoList() {
        if (presenter == null) {
            return;
        }
        showProgressCancelable(getString(R.string.basetxt_floading_tag1), false);
        if (!TextUtils.isEmpty(teachId)) {
            presenter.requestTeachAItemList(teachId);
        } else {
            dismissProgress();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_teach_a_play;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        // Scales a 375:211 ratio to the screen width with integer division. For example, a width
        // of 1080 gives 607.
        coverHeight = screenWidth * 211 / 375;
        Intent intent = getIntent();
        if (intent != null) {
            // teachId is null when the extra is absent. requestVideoList checks it with
            // TextUtils.isEmpty.
            startPosition = intent.getIntExtra("ItemPosition", 0);
            teachId = intent.getStringExtra("TeachId");
        }
    }

    @Override
    public void initData2() {
        requestVideoList();
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        descSwitchLayout.setOnClickListener(this);
        videoListLayer.setOnClickListener(this);
        videoListWindow.setOnClickListener(this);
        listAdapter.setOnItemClickListener(new TeachAItemAdapter.TeachAItemClickListener() {
            @Override
            public void onItemClick(int position, LibTeachAItemList.DataBean.ListBean item) {
                // Records progress for the outgoing video before switching.
                if (!AppUtils.isThrottledOne(500)) {
                    recordPlayStat();
                    selectVideo(position, item);
                }
            }
        });
        horizontalAdapter.setOnItemClickListener(new TeachAItemHAdapter.TeachAItemHClickListener() {
            @Override
            public void onItemClick(int position, LibTeachAItemList.DataBean.ListBean item) {
                if (!AppUtils.isThrottledOne(500)) {
                    recordPlayStat();
                    selectVideo(position, item);
                }
            }
        });
        presenter.setTeachAItemListener(new VideoCourseApi.TeachAItemCallback() {
            @Override
            public void onFailure(String message) {
                // Both outcomes dismiss the dialog shown in requestVideoList.
                dismissProgress();
                ToastUtils.showBlackToast(message);
            }

            @Override
            public void onSuccess(LibTeachAItemList.DataBean data) {
                dismissProgress();
                onVideoListLoaded(data);
            }
        });
    }


    @Override
    public void initView() {
        // Keep screen on when playing video
        Window window = getWindow();
        // The flag applies for as long as this window is shown, whether or not a video is playing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        presenter = new VideoCourseApi();
        //初始化控件
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        shareIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.sv_root);
        scrollContent = findViewById(R.id.ll_sv_root);
        player = findViewById(R.id.nbvplayer_videocourse);
        zanLayout = findViewById(R.id.rl_play_zan_num);
        zanNumText = findViewById(R.id.tv_zan_num);
        likeImage = findViewById(R.id.iv_dianzan);
        playNumText = findViewById(R.id.tv_play_num);
        descSwitchLayout = findViewById(R.id.ll_desc_switch);
        descSwitchImage = findViewById(R.id.iv_desc_switch);
        descText = findViewById(R.id.tv_desc_c);
        descSplit = findViewById(R.id.v_desc_split);
        videoListWindow = findViewById(R.id.ll_videolist_window);
        videoNumText = findViewById(R.id.tv_video_num);
        horizontalVideoList = findViewById(R.id.rv_video_list);
        videoListLayer = findViewById(R.id.rl_videocourse_list);
        videoListPanel = findViewById(R.id.ll_videocourse_list);
        videoList = findViewById(R.id.rv_videocourse_list);

        //调整列表高度
        AppUtils.setRelativeSize(videoListPanel, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2);

        player.setMoveY(coverHeight);
        // Needs player, scrollView and titleRoot already found, because its callbacks use them.
        setupPlayer();

        //设置全局样式
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, videoTitle, rightText, null, shareIcon, R.drawable.jpfenxiang,
                statusBarView, AppConfig.statusBarHeight);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        setDescVisible(false);
        horizontalVideoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        horizontalAdapter = new TeachAItemHAdapter(activity);
        horizontalVideoList.setAdapter(horizontalAdapter);
        videoList.setLayoutManager(new LinearLayoutManager(activity));
        listAdapter = new TeachAItemAdapter(this);
        videoList.setAdapter(listAdapter);

        // The next first play will clear this flag again.
        firstPlay = true;
    }

    @Override
    public void onClick(View v) {
        // One throttle covers every click handled here.
        if (AppUtils.isThrottledOne(500)) return;
        if (v == leftIcon) {
            finish();
        } else if (v == shareIcon) {
            showShareDialog();
        } else if (v == descSwitchLayout) {
            setDescVisible(!descSwitchImage.isSelected());
        } else if (v == videoListWindow) {
            showVideoList();
        } else if (v == videoListLayer) {
            hideVideoList();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.sendVideoCourseDetailRequest();
            presenter.sendVideoCourseResourceListRequest();
        }
        if (player != null) {
            player.release();
        }
        if (videoListLayer.isShown()) {
            hideVideoList();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In landscape, back first returns the player to portrait. Then it closes an open list
            // panel. Only after that does it leave the screen.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (player != null) {
                    player.setProtrait();
                    return true;
                }
            }
            if ((videoListLayer != null) && videoListLayer.isShown()) {
                hideVideoList();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Runs on every pause, so one video can be reported several times.
        super.onPause();
        //保存视频进度信息
        recordPlayStat();
        if (player != null) {
            player.pauseVideo();
        }
    }
}
