/*
 * Runs a player match-info screen whose inline video view and full-screen overlay view share one
 * VideoPlayerControl. initView creates the player, network monitor and list adapter, and initData2
 * then wires listeners onto them, so initData2 needs initView to have run first. Player callbacks
 * carry an index that getVideoView maps to a view: -1 selects the overlay and any other value
 * selects the inline view. The inline and overlay surface callbacks move the shared player between
 * the two surfaces and copy play and menu state across. The back key, the left title icon and
 * onDestroy all end in releaseResources.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoPlayerControl;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.R;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.NetManager;
import com.talvalio.match.adapter.PMatchInfoListAdapter;

public class PlayerMatchInfoActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set to this in initVariables and used as the Context for the share dialog, the launcher, the
     * grid layout manager and the adapter.
     */
    private Activity activity;
    private LoadingDialog titleBarHelper;

    //网络监听
    private NetManager netManager;
    /**播放器控制*/
    private VideoPlayerControl mediaPlayer;
    //当前播放器
    private VideoControlView currentPlayer;
    //播放器和界面
    private VideoControlView playerView;
    /**
     * Full-screen overlay, hidden in initView and bound to index -1 through setFromPosition, which
     * is the index getVideoView routes to it.
     */
    private VideoControlView fullScreenPlayer;

    //标题
    private String title;
    /**
     * Forwarded unchanged to ActivityLauncher.openShare; onClick opens the share dialog only when
     * matchId is non-empty.
     */
    private String matchId, matchType, matchGroupId, matchStage;

    private String typeId;
    /**
     * Read from the launching intent, then replaced by the id passed to a list item click before
     * the info is requested again.
     */
    private String userId;

    /**
     * Created in initView; its item click listener is attached in initData2.
     */
    private PMatchInfoListAdapter matchInfoAdapter;

    /**状态条*/
    private LinearLayout titleRootLayout;
    private View statusBarView;
    /**标题*/
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon, titleIcon;
    private TextView leftText, rightText, titleText;

    /**无数据布局*/
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne, noDataTextTwo;
    private TextView noDataButton;

    private RelativeLayout rootLayout;
    private RefreshRootLayout refreshLayout;
    private ImageView playerIcon;
    private TextView playerNameText;//名字
    private TextView playerNumText;
    private LinearLayout likeLayout;//点赞布局
    private TextView likeCountText;//点赞数
    /**
     * Two-column grid whose layout manager turns off vertical scrolling.
     */
    private RecyclerView matchInfoList;

    /**
     * Each reference is nulled after release, so a second call (exitPage followed by onDestroy)
     * skips both releases. Player callbacks that check mediaPlayer for null also do nothing
     * afterwards.
     */
    private void releaseResources() {
        // 释放播放器所占用的资源
        if (mediaPlayer != null) {
            mediaPlayer.release();// 释放播放器
        }
        mediaPlayer = null;
        if (netManager != null) {
            netManager.release();
        }
        netManager = null;
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        // Releasing before finish stops playback and network listening at once rather than waiting
        // for onDestroy.
        releaseResources();
        finish();
    }

    /**
     * 显示分享弹框
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String type) {
                // The share launches only when AppUtils.isThrottledOne(500) returns false.
                if (!AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openShare(activity, type, matchId, matchType, matchGroupId, matchStage, 0);
                }
            }
        });
        shareDialog.showDialog();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_player_match_info2;
    }

    @Override
    public void initVariables() {
        activity = this;
        Intent intent = getIntent();
        // When an extra is absent, getStringExtra returns null and the field stays null.
        if (null != intent) {
            userId = intent.getStringExtra("userId");
            typeId = intent.getStringExtra("typeId");
        }
    }

    @Override
    public void initListeners() {
        // Issues the first match-info request, using the userId read in initVariables.
        requestMatchInfo();
    }

    @Override
    public void initData2() {
        // Both title icons go to this activity's onClick, which tells them apart by view identity.
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        // 设置下拉加载
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }

        });
        //点赞操作
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("tag","点赞啦");
                // The like layout stays disabled after the first tap, so later taps on it are not
                // handled.
                likeLayout.setEnabled(false);
            }
        });
        // 列表点击
        matchInfoAdapter.setOnItemClickListener(new PMatchInfoListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String uId) {
                // Stops the shared player and marks the inline view paused before switching
                // userId, so the previous player's video does not keep playing while new info
                // loads.
                mediaPlayer.stop();
                playerView.setPlayStatus(false);
                userId = uId;
                requestMatchInfo();
            }
        });
        //网络接口回调
        netManager.setListener(new NetManager.NetStateListener() {
            @Override
            public void onMobileConnected() {
                // The mobile-data warning appears only when the session's net-check flag is false
                // and the current view is playing; with no current view, isplay is false and
                // nothing happens.
                if (!UserSession.getInstance().isNetCheck()) {
                    boolean isplay = currentPlayer != null && currentPlayer.isPlaying();
                    if (isplay) {
                        currentPlayer.showMobileNetDialog();
                    }
                }
            }

            @Override
            public void onWifiConnected() {
            }

            @Override
            public void onDisconnected() {
            }
        });
        playerView.setViewListener(new VideoControlView.ViewListener() {

            @Override
            public void onSurfaceReady(int position, SurfaceHolder surfaceHolder) {
                // The shared player is paused and the previous current view dismissed before the
                // inline view becomes currentPlayer. A visible surface gets its holder rebound for
                // this position; otherwise the surface is shown first.
                if (playerView != null) {
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                    if (currentPlayer != null) {
                        currentPlayer.setDismissView();
                    }
                    currentPlayer = playerView;
                    if (playerView.isSurfaceVisible()) {
                        LogUtils.d("kkkkkkkkkkkkk" + position);
                        //重新设置SurfaceHolder
                        if (mediaPlayer != null) {
                            mediaPlayer.setSurfaceHolder(position, surfaceHolder);
                        }
                    } else {
                        LogUtils.d("sssssssssssssss" + position);
                        playerView.showSurface();
                    }
                }

            }

            @Override
            public void onExitRequested(int position, String uuid) {

                // On the inline view this callback opens the full-screen overlay and needs all
                // four references non-null. The overlay copies the top and bottom menu state and
                // the play state from currentPlayer.
                if (playerView != null && mediaPlayer != null && fullScreenPlayer != null && currentPlayer != null) {
                    fullScreenPlayer.setVisibility(View.VISIBLE);
                    fullScreenPlayer.showSurface();
                    fullScreenPlayer.setFullScreen();
                    //隐藏相关控件
                    fullScreenPlayer.hideControl(currentPlayer.hideTopMenu);
                    fullScreenPlayer.hideControl(currentPlayer.hideBottomMenu);
                    //同步播放状态
                    fullScreenPlayer.setPlayStatus(!mediaPlayer.isPaused());
                    fullScreenPlayer.hideFirstFrame();
                }

            }

            @Override
            public void onSurfaceCreated(int position) {
                if (playerView != null) {
                    //设置当前视频播放器的SurfaceHolder
                    if (mediaPlayer != null) {
                        // Binding the inline surface to the shared player is also where the
                        // overlay gets dismissed and hidden. Leaving full screen therefore
                        // finishes here, once the inline surface exists again.
                        mediaPlayer.setSurfaceHolder(position, playerView.getSurfaceHolder());
                        if (fullScreenPlayer != null && fullScreenPlayer.isSurfaceVisible()) {
                            fullScreenPlayer.setDismissView();
                            fullScreenPlayer.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onPlayCenterClicked(int position) {

            }

        });

        fullScreenPlayer.setViewListener(new VideoControlView.ViewListener() {

            @Override
            public void onSurfaceReady(int position, SurfaceHolder surfaceHolder) {
            }

            @Override
            public void onExitRequested(int position, String uuid) {
                // Restores the inline surface and copies its menu and play state back. The overlay
                // itself is hidden later, in the inline view's onSurfaceCreated.
                if (mediaPlayer != null && currentPlayer != null) {
                    currentPlayer.showSurface();
                    currentPlayer.hideControl(currentPlayer.hideTopMenu);
                    currentPlayer.hideControl(currentPlayer.hideBottomMenu);
                    currentPlayer.setPlayStatus(!mediaPlayer.isPaused());
                }

            }

            @Override
            public void onSurfaceCreated(int position) {
                if (mediaPlayer != null && fullScreenPlayer != null) {
                    // Only a shown overlay takes over playback. It binds with index -1, so later
                    // player callbacks route to the overlay through getVideoView, and the inline
                    // view is dismissed.
                    if (fullScreenPlayer.isShown()) {
                        LogUtils.i("msg", "surfaceHolderCreated" + position);

                        mediaPlayer.setSurfaceHolder(-1, fullScreenPlayer.getSurfaceHolder());
                        if (currentPlayer != null) {
                            currentPlayer.setDismissView();
                        }

                    }
                }

            }

            @Override
            public void onPlayCenterClicked(int position) {

            }

        });

        // Each callback finds its target view with getVideoView(index) and changes only that view,
        // so inline and overlay states stay separate.
        mediaPlayer.setPlayerListener(new VideoPlayerControl.PlayerListener() {
            @Override
            public void onLoading(int index) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    //设置为播放状态
                    videoControlView.setPlayStatus(true);
                    videoControlView.showProgressWheel();
                }

            }

            @Override
            public void onPause(int index) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    //设置为暂停状态
                    videoControlView.setPlayStatus(false);
                    videoControlView.hideProgressWheel();
                }

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSeekUpdate(int index, int cuValue, int maxValue) {
            }

            @Override
            public void onPlay(int index) {

                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    //设置为播放状态
                    videoControlView.setPlayStatus(true);
                }
            }

            @Override
            public void onHideMenus(int index) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    //隐藏播放器上下菜单
                    videoControlView.hideControl(videoControlView.hideTopMenu);
                    videoControlView.hideControl(videoControlView.hideBottomMenu);
                }

            }


            @Override
            public void onShowMenus(int index) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    videoControlView.showTopMenu();
                    videoControlView.showBottomMenu();
                }

            }

            @Override
            public void onPlayInterrupted(int index, int totalValue, int cuId, long personId) {
                // This callback selects the view by cuId rather than index: cuId -1 updates the
                // overlay, any other value the inline view.
                VideoControlView videoControlView = getVideoView(cuId);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                    //更改播放图标
                    videoControlView.showPlaybackControls();
                }
            }

            @Override
            public void onBufferingUpdate(int index, int cuValue, int maxValue) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    // Buffering progress fills the secondary seek bar, e.g. (40, 100) marks 40 of
                    // 100 as buffered.
                    videoControlView.hideProgressWheel();
                    videoControlView.setSeekBarSecProgress(cuValue, maxValue);
                }
            }

            @Override
            public void onStop(int index) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                }
            }

            @Override
            public void onProgressUpdate(int index, int cuValue, int maxValue) {
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    videoControlView.hideProgressWheel();
                    videoControlView.setSeekBarProgress(cuValue, maxValue);
                }
            }

            @Override
            public void onCompletion(int index) {

                // On completion the menus are hidden, the view shows paused, and the first frame
                // is shown again.
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    // 隐藏播放器上下菜单
                    videoControlView.hideControl(videoControlView.hideTopMenu);
                    videoControlView.hideControl(videoControlView.hideBottomMenu);
                    videoControlView.setPlayStatus(false);
                    //显示首帧
                    videoControlView.showFirstFrame();
                }
            }

            @Override
            public void onPrepared(int index, int videoWidth, int videoHeight, int maxDuration) {
                // Both seek bars restart at zero against the new duration; for maxDuration 90000,
                // primary and secondary progress both become 0 of 90000.
                VideoControlView videoControlView = getVideoView(index);
                if (videoControlView != null) {
                    videoControlView.hideProgressWheel();
                    videoControlView.hideFirstFrame();
                    videoControlView.setVideoWH();
                    videoControlView.showTopMenu();
                    videoControlView.showBottomMenu();
                    videoControlView.setSeekBarProgress(0, maxDuration);
                    videoControlView.setSeekBarSecProgress(0, maxDuration);
                }
            }
        });
    }

    @Override
    public void initView() {
        // 设置屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleBarHelper = new LoadingDialog(this);
        // This single player instance is shared by both views and the player listener, and
        // releaseResources frees it.
        mediaPlayer = new VideoPlayerControl();
        netManager = new NetManager(this);

        // 初始化标题
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        // 初始化无数据布局
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // The no-data layout starts hidden.
        noDataLayout.setVisibility(View.GONE);
        //主界面
        rootLayout = findViewById(R.id.activity_player_match_info);
        refreshLayout = findViewById(R.id.rrl_root_match_info);
        playerView = findViewById(R.id.vcv_play);
        playerIcon = findViewById(R.id.iv_player_icon);
        playerNameText = findViewById(R.id.tv_player_name);
        playerNumText = findViewById(R.id.tv_player_num);
        likeLayout = findViewById(R.id.ll_zhuwei);
        likeCountText = findViewById(R.id.tv_zhuwei_num);
        matchInfoList = findViewById(R.id.rv_matchinfo_c);
        //全屏
        fullScreenPlayer = findViewById(R.id.vcv_play_full);
        //设置默认不刷新
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setPullLoadEnable(true);
        // 设置标题
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title, rightText, null, rightIcon, R.drawable.jpfenxiang, statusBarView, AppConfig.statusBarHeight);
        // 设置标题颜色
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBarLayout.setBackgroundColor(ViewBinder.defaultColor);
        // 设置RecyclerView布局管理器
        matchInfoList.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;//标记为false,RecyclerView不能滚动
            }
        });
        matchInfoAdapter = new PMatchInfoListAdapter(activity);
        matchInfoList.setAdapter(matchInfoAdapter);
        // 默认不显示全屏
        fullScreenPlayer.setVisibility(View.GONE);
        // 关联播放器
        fullScreenPlayer.setVideoMediaPlayer(mediaPlayer);
        fullScreenPlayer.setFromPosition(-1);
        playerView.setVideoMediaPlayer(mediaPlayer);
    }

    /**
     * 获取界面播放器控制对象,用于不同播放器播放时刷新操作
     *
     * @param position item的位置
     */
    public VideoControlView getVideoView(int position) {
        LogUtils.e("ollll", "po=" + position);
        // Only -1 maps to the overlay; positions such as 0 or 3 both return playerView.
        return position == -1 ? fullScreenPlayer : playerView;
    }


    @Override
    public void onClick(View view) {
        // Clicks are handled only when AppUtils.isThrottledOne(500) returns false.
        if (!AppUtils.isThrottledOne(500)) {
            if (view == leftIcon) {
                // When the overlay is showing, the left icon leaves full screen instead of closing
                // the page.
                if (fullScreenPlayer != null && fullScreenPlayer.isShown()) {
                    fullScreenPlayer.handleExitClick();
                } else {
                    exitPage();
                }

            } else if (view == rightIcon) {//分享
                if (!TextUtils.isEmpty(matchId)) {
                    showShareDialog();
                }
            }
        }
    }

    private void requestMatchInfo() {

    }

    @Override
    protected void onDestroy() {
        // If exitPage already ran, both references are null here and nothing is released twice.
        releaseResources();
        super.onDestroy();
    }

    //系统按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the left icon but without the throttle, and returning true consumes
        // the key in both branches, so the default back handling never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fullScreenPlayer != null && fullScreenPlayer.isShown()) {
                fullScreenPlayer.handleExitClick();
                return true;
            }
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and network listening pause together, but onResume resumes only the network
        // monitor, so the video stays paused on return.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (netManager != null) {
            netManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (netManager != null) {
            netManager.resume();
        }
    }
}
