/*
 * Plays one music track from an album, taking its data either from the server through
 * BuyMusicPresenter or from a stored download record in LocalMusicDatabase. The purchase-check
 * result goes to bindMusicData, which picks a trial clip, downloaded files or decoded online URLs
 * and hands one to PlayerController. The player listener then drives the CD rotation, the
 * 30-second trial cutoff and the play reports sent through reportPlay. Purchases, track navigation
 * and deletions all end by calling loadMusic again, so the screen rebinds from fresh data.
 * Download progress comes back through PlayerReceiver and is matched against localKey.
 */
package com.talvalio.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.BuyMusicModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.dialog.AlertDialogHelper;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkState;
import com.dorlelor.device.NetworkUtil;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.ThreadUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.player.PlayerController;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.talvalio.db.LocalMusicDatabase;
import com.talvalio.music.album.BuyMusicPresenter;
import com.talvalio.services.LoadNBMService;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.NetworkManager;
import com.valtarex.api.ServiceApi;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.record.CommonRecordBean;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;
import live.share.LiveShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener, so onClick tells views apart by comparing them with the bound
 * fields. Setup has an order. initVariables sets context, which initView reads. initView creates
 * the presenter, the dialogs and audioPlayer, which initListeners attaches callbacks to. initData2
 * uses loadingHelper and relies on those callbacks being in place.
 */
public class NBMPlayerActivity extends BaseNActivity
        implements View.OnClickListener {

    // ==================== Constants ====================
    private static final String KEY_ALBUM_ID = "albumId";
    /**
     * Names of the launch extras read in initVariables. A caller has to use the same keys, and
     * musicIdList must be put as an Integer ArrayList extra for getIntegerArrayListExtra to find
     * it.
     */
    private static final String KEY_MUSIC_ID = "musicId";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_AUTHOR = "author";
    private static final String KEY_U_PRICE = "uPrice";
    private static final String KEY_VIP_U_PRICE = "vipUPrice";
    private static final String KEY_IS_LOCAL = "isLocal";
    private static final String KEY_MUSIC_ID_LIST = "musicIdList";
    /**
     * The one player error code that onError2 treats as recoverable: instead of showing an error,
     * playback restarts if the user had it playing.
     */
    private static final int ERROR_CODE_AUDIO_FOCUS = -38;
    /**
     * Joins albumId and musicId into localKey; album "12" and music "34" give "12-34". The same
     * key names the database row, the download service job and the broadcasts PlayerReceiver
     * accepts.
     */
    private static final String LOCAL_KEY_SEPARATOR = "-";

    // ==================== Basic ====================
    private Context context;
    /**
     * Read once in initView to size the top background to 65% of this height.
     */
    private int screenHeight;

    // ==================== Intent Data ====================
    private String musicId;
    private String albumId;
    private String category;
    private String author;
    /**
     * Prices quoted by showBuyDialog. Both default to 0 when the extra is absent.
     */
    private int uPrice;
    private int vipUPrice;
    /**
     * When true, initData2 skips the server check and binds from the stored record, and
     * updatePrevNextState keeps prev/next disabled.
     */
    private boolean isLocal;
    /**
     * Ordered ids for prev/next; currentIndex points into it, and musicId is rewritten from it on
     * every step.
     */
    private ArrayList<Integer> musicIdList;

    // ==================== Music Model ====================
    private BuyMusicModel buyMusicModel;
    /**
     * Record id attached to every play report. It comes from the server data id, or is parsed from
     * musicId for local playback.
     */
    private int musicAlbumResId = 0;
    /**
     * Empty until a track is bound; showRetryDownloadDialog checks for emptiness before deleting a
     * database row.
     */
    private String localKey = "";
    private String songName;
    private String sharedUrl;
    private String coverUrl;
    /**
     * Purchase flag from the server; bindMusicData treats only the value 1 as purchased.
     */
    private int buyState;
    /**
     * Shared instance used to parse stored JSON and to serialise the model handed to the download
     * service.
     */
    private Gson gson = new Gson();

    // ==================== URLs ====================
    private String originUrl;
    /**
     * Hold either local file paths or decoded online URLs, assigned in bindMusicData or
     * loadLocalMusic; switchTrackSource loads whichever one matches useOrigin.
     */
    private String accompanimentUrl;
    /**
     * Set when a stored record's files are missing, so that onPrepared2 offers a redownload once
     * the fallback stream is ready.
     */
    private boolean needRedownload;

    // ==================== States ====================
    private boolean isPurchased;
    /**
     * Written only by setTabSelected; switchTrackSource reads it to choose the URL.
     */
    private boolean useOrigin;  // true=original, false=accompaniment
    /**
     * Once the user deletes the download, later rebinds skip the "dk" report in bindMusicData.
     */
    private boolean localDeleted = false;
    /**
     * Lets onProgress send at most one start report per load. It is cleared on each new load, near
     * end and completion.
     */
    private boolean hasReportedPlay = false;
    /**
     * Set after the first start report, so a later resume through the play button sends the report
     * again.
     */
    private boolean reportPending = false;
    /**
     * Set when a stored record's URLs no longer match the server's, so onPrepared2 offers a fresh
     * download.
     */
    private boolean downloadPending;

    // ==================== Audio Player ====================
    private PlayerController audioPlayer;
    /**
     * Created in setupCdRotation only when cdIcon was found.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * The play state the user asked for, mirrored from playIcon. After a reload, onPrepared2 reads
     * it to decide whether to resume.
     */
    private boolean isAudioPlaying = false;
    /**
     * Set by prev/next, source switching and deletion. Together with isAudioPlaying, it lets
     * onPrepared2 start the newly loaded track automatically.
     */
    private boolean trackChanged = false;
    /**
     * Stays -1 when there is no list or musicId is not in it, and updatePrevNextState then
     * disables both prev and next.
     */
    private int currentIndex = -1;

    // ==================== Presenter & Dialog ====================
    private BuyMusicPresenter presenter;
    private AlertDialogHelper purchaseHelper;
    private MessageDialog buyDialog;
    private LoadingDialog loadingHelper;
    private ShareDialog shareDialog;

    // ==================== Receiver ====================
    private PlayerReceiver progressReceiver;

    // ==================== Views ====================
    private LinearLayout rootLayout;
    private RelativeLayout backgroundRelative;
    private ImageView coverBackground;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private FrameLayout cdPlayerLayout;
    private ImageView cdIcon;
    private TextView auditionText;
    private LinearLayout auditionOverLayout;
    private TextView buyGoldOverText;
    private TextView openVipOverText;
    private RelativeLayout bottomLayout;
    private ImageView repeatIcon;
    private ImageView lastIcon;
    private ImageView playIcon;
    private ImageView nextIcon;
    private TextView startTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private ImageView loadIcon;
    private TextView accompanimentButton;
    private TextView originalButton;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_nbmplayer;
    }

    /**
     * Reads the launch extras, finds musicId inside musicIdList and registers the
     * download-progress receiver. context is assigned here and initView reads it, so this has to
     * run first.
     */
    @Override
    public void initVariables() {
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        context = this;
        screenHeight = ScreenUtils.getScreenHeight(this);

        Intent intent = getIntent();
        if (intent != null) {
            albumId = intent.getStringExtra(KEY_ALBUM_ID);
            musicId = intent.getStringExtra(KEY_MUSIC_ID);
            category = intent.getStringExtra(KEY_CATEGORY);
            author = intent.getStringExtra(KEY_AUTHOR);
            uPrice = intent.getIntExtra(KEY_U_PRICE, 0);
            vipUPrice = intent.getIntExtra(KEY_VIP_U_PRICE, 0);
            isLocal = intent.getBooleanExtra(KEY_IS_LOCAL, false);
            musicIdList = intent.getIntegerArrayListExtra(KEY_MUSIC_ID_LIST);
        }
        // The linear scan keeps the last match: list [5, 9, 7] with musicId "9" gives currentIndex
        // 1. An id that is not in the list leaves currentIndex at -1.
        if (musicIdList != null && musicIdList.size() > 0) {
            int inputId = AppUtils.toInt(musicId);
            for (int i = 0; i < musicIdList.size(); i++) {
                int musicIdInt = musicIdList.get(i);
                if (inputId == musicIdInt) {
                    currentIndex = i;
                }
            }
        } else {
            currentIndex = -1;
        }
        // Stays registered until onDestroy unregisters it, so download broadcasts reach this
        // screen for its whole lifetime.
        progressReceiver = new PlayerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ProjectConfig.getInstance().getSettings().getDownloadAction());
        context.registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * Online tracks go through the purchase check, whose answer arrives in onPurchaseChecked.
     * Local tracks are bound straight from the database and reported as "dk" here, because no
     * server check will trigger that report.
     */
    @Override
    public void initData2() {
        if (!isLocal) {
            loadMusic();
        } else {
            loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            loadLocalMusic();
            reportPlay("dk");
        }
    }

    /**
     * Wires the click handler and the callbacks of the presenter, the dialogs and the player. All
     * of these objects are created in initView, which must therefore have run.
     */
    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        loadIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        lastIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        repeatIcon.setOnClickListener(this);
        accompanimentButton.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        buyGoldOverText.setOnClickListener(this);
        openVipOverText.setOnClickListener(this);

        // Every presenter callback dismisses the loading dialog first. UI work in some of them is
        // posted through runOnUiThread, so it runs on the main thread whichever thread delivers
        // the callback.
        presenter.setListener(new BuyMusicPresenter.BuyMusicListener() {
            @Override
            public void onCheckFailed(String msg) {
                loadingHelper.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showBlackToast(msg);
                        }
                    }
                });
            }

            @Override
            public void onPurchaseChecked(final BuyMusicModel model) {
                loadingHelper.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindMusicData(model);
                    }
                });
            }

            @Override
            public void onBuySuccess() {
                loadingHelper.dismiss();
                isPurchased = true;
                auditionOverLayout.setVisibility(View.INVISIBLE);
                cdPlayerLayout.setVisibility(View.VISIBLE);
                auditionText.setVisibility(View.GONE);
                if (audioPlayer != null) {
                    audioPlayer.setUnlimitedSeek(isPurchased);
                }
                ToastUtils.showBlackToast(context.getString(R.string.basetxt_purchassuccess1615));
                loadMusic();
            }

            @Override
            public void onBuyFailed(String message) {
                loadingHelper.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showBlackToast(message);
                }
            }

            @Override
            public void onPurchaseAllowed() {
                loadingHelper.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserSession.getInstance().notifyCallback();
                        LiveShareHelper.releaseRoom();
                        ActivityLauncher.openSplash(context, "ToLogin", "ss");
                        finish();
                    }
                });
            }
        });

        // The purchase prompt reports the chosen option as a string. "one" and the localized buy
        // label both start a purchase, "two" opens the members exchange screen, and any other
        // content does nothing.
        purchaseHelper.setListener(new AlertDialogHelper.ButtonListener() {
            @Override
            public void onInput(String content) {
                if (AppUtils.isEqualOrBothEmpty(content, "one")) {
                    loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    presenter.buyMusic(albumId, musicId);
                }
                if (AppUtils.isEqualOrBothEmpty(content, "two")) {
                    ActivityLauncher.openMembersExchange(context, "nbmDetail", 0, false, "");
                }
                if (AppUtils.isEqualOrBothEmpty(content, context.getString(R.string.buy))) {
                    loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    presenter.buyMusic(albumId, musicId);
                }
            }

            @Override
            public void onConfirm() {
            }
        });

        // Confirm starts a purchase for the current albumId and musicId; the result arrives in
        // onBuySuccess or onBuyFailed.
        buyDialog.setOnButtonListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                presenter.buyMusic(albumId, musicId);
            }
        });

        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String channel) {
                // At most one share per 500 ms. The subtitle is "category author", or only author
                // when category is empty, and falls back to a localized default; category "Pop"
                // with author "X" gives "Pop X". An empty songName is replaced by the same
                // default, and the replacement stays in the field.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                String info = TextUtils.isEmpty(category) ? author : category + " " + author;
                if (TextUtils.isEmpty(info)) {
                    info = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                if (TextUtils.isEmpty(songName)) {
                    songName = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                ActivityLauncher.openShare((Activity) context, channel, sharedUrl, songName, info, coverUrl, 0);
            }
        });

        audioPlayer.setListener(new PlayerController.PlayerListener() {
            @Override
            public void onPrepared2() {
                hasReportedPlay = false;
                reportPending = false;
                int duration = audioPlayer.getDuration();
                totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
                loadingHelper.dismiss();
                LogUtils.e("tag", "nbmplayer 准备完成！isAudioPlaying:" + isAudioPlaying);
                if (trackChanged && isAudioPlaying) {
                    audioPlayer.play();
                    resumeRotation();
                }
                playIcon.setSelected(isAudioPlaying);
                if (needRedownload) {
                    showRedownloadDialog();
                }
                if (downloadPending) {
                    if (buyMusicModel != null) {
                        showRetryDownloadDialog();
                    }
                }
            }

            @Override
            public void onProgress(int mCurPosition) {
                if (isPurchased) {
                    // 已购买的情况，上报播放
                    if (mCurPosition > 0 && !hasReportedPlay) {
                        hasReportedPlay = true;
                        String type = originalButton.isSelected() ? "bfYq" : "bfBz";
                        reportPlay(type);
                        reportPending = true;
                    }
                    return;
                }
                LogUtils.e("nbm", "payCurPosition:" + mCurPosition);
                // Unpurchased tracks stop after 30 seconds of trial playback
                if (mCurPosition >= 30 * 1000) {
                    // Positions here are in milliseconds, so 30000 is the limit. Pausing also
                    // clears playIcon and isAudioPlaying, so the player shows as stopped under the
                    // trial-over panel.
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                        playIcon.setSelected(false);
                        isAudioPlaying = false;
                        pauseRotation();
                    }
                    auditionOverLayout.setVisibility(View.VISIBLE);
                    cdPlayerLayout.setVisibility(View.INVISIBLE);
                    auditionText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNearEnd() {
                hasReportedPlay = false;
                reportPending = false;
                if (isPurchased) {
                    String type = originalButton.isSelected() ? "bwYq" : "bwBz";
                    reportPlay(type);
                }
            }

            @Override
            public void onCompletion() {
                if (!isPurchased) {
                    if (isAudioPlaying) {
                        LogUtils.e("nbm", "onCompletion:");
                        auditionOverLayout.setVisibility(View.VISIBLE);
                        cdPlayerLayout.setVisibility(View.INVISIBLE);
                        auditionText.setVisibility(View.INVISIBLE);
                    }
                }
                playIcon.setSelected(false);
                isAudioPlaying = false;
                audioPlayer.reset();
                rotateAnimator.end();
                rotateAnimator.cancel();
                hasReportedPlay = false;
                reportPending = false;
                if (isPurchased) {
                    String type = originalButton.isSelected() ? "bwYq" : "bwBz";
                    reportPlay(type);
                }
            }

            @Override
            public void onError2(int type, int extra) {
                if (type == ERROR_CODE_AUDIO_FOCUS) {
                    LogUtils.e("tag", "onPlayError i == -38！isAudioPlaying:" + isAudioPlaying);
                    if (isAudioPlaying) {
                        audioPlayer.play();
                        resumeRotation();
                    }
                } else {
                    loadingHelper.dismiss();
                    ToastUtils.showBlackToast("PlayError！\nErrorCode：" +
                            type + "  ErrorInfo:" + extra);
                }
            }

            @Override
            public void onSeek(int playDragPositon) {
                if (isPurchased) {
                    return;
                }
                LogUtils.e("nbm", "playDragPositon:" + playDragPositon);
                if (playDragPositon >= 30 * 1000) {
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                        playIcon.setSelected(false);
                        isAudioPlaying = false;
                        pauseRotation();
                    }
                    auditionOverLayout.setVisibility(View.VISIBLE);
                    cdPlayerLayout.setVisibility(View.INVISIBLE);
                    auditionText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Creates the dialogs, presenter and player and looks up every view. It reads context, so
     * initVariables must have run first. It ends by selecting the original tab, building the trial
     * label and the rotation, and enabling prev/next from the list read earlier.
     */
    @Override
    public void initView() {
        loadingHelper = new LoadingDialog(this);
        presenter = new BuyMusicPresenter();
        purchaseHelper = new AlertDialogHelper(this);
        buyDialog = new MessageDialog(this);
        buyDialog.setOutsideCancelable(false);
        buyDialog.setConfirmText(context.getString(R.string.buy));
        buyDialog.setCancelText(context.getString(R.string.cancel));
        shareDialog = new ShareDialog(context);

        rootLayout = findViewById(R.id.activity_nbmplayer);
        backgroundRelative = findViewById(R.id.rl_top);
        coverBackground = findViewById(R.id.iv_bg_player);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        cdPlayerLayout = findViewById(R.id.rl_cd_player);
        cdIcon = findViewById(R.id.iv_cd_icon);
        auditionText = findViewById(R.id.tv_audition);
        auditionOverLayout = findViewById(R.id.ll_audition_over);
        buyGoldOverText = findViewById(R.id.tv_buy_gold_over);
        openVipOverText = findViewById(R.id.tv_open_vip_over);
        bottomLayout = findViewById(R.id.rl_bottom);
        repeatIcon = findViewById(R.id.iv_repeat);
        lastIcon = findViewById(R.id.iv_last);
        playIcon = findViewById(R.id.iv_play);
        nextIcon = findViewById(R.id.iv_next);
        startTimeText = findViewById(R.id.tv_start_time);
        totalTimeText = findViewById(R.id.tv_total_time);
        seekBar = findViewById(R.id.sb_music);
        loadIcon = findViewById(R.id.iv_load_player);
        accompanimentButton = findViewById(R.id.btn_accompaniment);
        originalButton = findViewById(R.id.btn_ost);

        // Starts with the CD panel shown and the trial label hidden; bindMusicData shows the label
        // only for unpurchased tracks.
        auditionOverLayout.setVisibility(View.INVISIBLE);
        cdPlayerLayout.setVisibility(View.VISIBLE);
        auditionText.setVisibility(View.INVISIBLE);

        // The title bar gets a back arrow on the left and a share icon on the right; onClick
        // handles those two icons as leftIcon and rightIcon.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, null, rightText, null, rightIcon, R.drawable.jpfenxiang,
                statusBarView, AppConfig.TITLE_BAR_STYLE);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarLayout.setBackgroundColor(Color.TRANSPARENT);
        // The background height is 65% of the screen, so a 2400 px screen gives 1560 px.
        AppUtils.setViewSize(backgroundRelative, -1, (int) (screenHeight * 0.65));

        // PlayerController gets the seek bar and both time labels. setTabSelected(true) then makes
        // the original track the default source.
        audioPlayer = new PlayerController(seekBar, startTimeText, totalTimeText);
        setTabSelected(true);
        setupAuditionText();
        setupCdRotation();
        updatePrevNextState();
    }

    /**
     * One full turn every 50 seconds, linear and repeating forever, so the speed stays constant.
     * Nothing starts here; only resumeRotation starts the spin.
     */
    private void setupCdRotation() {
        if (cdIcon != null) {
            rotateAnimator = ObjectAnimator.ofFloat(cdIcon, "rotation", 0, 360);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(50 * 1000);
        }
    }

    /**
     * Builds the trial label: the trial text followed by a clickable buy word. LinkMovementMethod
     * is needed for the ClickableSpan to get taps, and a highlight colour of 0 hides the tap
     * highlight.
     */
    private void setupAuditionText() {
        String ss = getString(R.string.shiting);
        String buy = getString(R.string.buy);
        SpannableString spannableString = new SpannableString(buy);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // Taps on the buy word are throttled to one per 500 ms before the buy dialog
                // opens.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                showBuyDialog();
            }

            // Draws the buy word in a fixed colour with no underline.
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(0xFF4A90E2);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        auditionText.setMovementMethod(LinkMovementMethod.getInstance());
        auditionText.setHighlightColor(0);
        auditionText.setText(ss);
        auditionText.append(spannableString);
    }

    /**
     * On API 19 and later the animator is paused in place, so resumeRotation continues from the
     * same angle. Older versions lack pause, so the animation is ended and cancelled instead.
     */
    public void pauseRotation() {
        if (rotateAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (rotateAnimator.isRunning()) {
                    rotateAnimator.pause();
                }
            } else {
                rotateAnimator.end();
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * Spins only while the CD panel is visible, so nothing rotates behind the trial-over panel. A
     * started and paused animator is resumed; in any other state it is started from the beginning,
     * including after end and cancel.
     */
    public void resumeRotation() {
        if (rotateAnimator != null && cdPlayerLayout.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (rotateAnimator.isStarted() && rotateAnimator.isPaused()) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            } else {
                rotateAnimator.start();
            }
        }
    }

    /**
     * The only writer of useOrigin, keeping it in step with which of the two buttons shows as
     * selected.
     */
    private void setTabSelected(boolean useOriginal) {
        useOrigin = useOriginal;
        accompanimentButton.setSelected(!useOriginal);
        originalButton.setSelected(useOriginal);
    }

    /**
     * Reloads the player with the URL matching useOrigin. Because trackChanged is set, onPrepared2
     * for the new load restarts playback if the user was playing. When the wanted URL is empty, a
     * toast is shown, the loading dialog closes and the button selection flips back.
     */
    public void switchTrackSource() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.cancel();
        }
        trackChanged = true;
        loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), true);
        if (useOrigin) {
            // Expects originUrl and accompanimentUrl to hold strings, as assigned when a track is
            // bound.
            if (originUrl.isEmpty()) {
                ToastUtils.showBlackToast(getString(R.string.nbm_play_tip1));
                loadingHelper.dismiss();
                accompanimentButton.setSelected(true);
                originalButton.setSelected(false);
            } else {
                hasReportedPlay = false;
                reportPending = false;
                audioPlayer.load(originUrl);
            }

        } else if (accompanimentUrl.isEmpty()) {
            ToastUtils.showBlackToast(getString(R.string.nbm_play_tip2));
            loadingHelper.dismiss();
            accompanimentButton.setSelected(false);
            originalButton.setSelected(true);
        } else {
            hasReportedPlay = false;
            reportPending = false;
            audioPlayer.load(accompanimentUrl);
        }
    }

    /**
     * Starts a fresh server purchase check for albumId and musicId. Purchases, prev/next and
     * deletion all come through here, and the answer rebinds the screen through onPurchaseChecked
     * and bindMusicData.
     */
    private void loadMusic() {
        hasReportedPlay = false;
        reportPending = false;
        if (presenter != null) {
            loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            presenter.checkMusicPurchase(albumId, musicId);
        }
    }

    /**
     * Decides what the player loads. With no data it clears buyMusicModel and stops. An
     * unpurchased track with a trial URL plays the trial. Otherwise a complete stored download
     * whose URLs still match the server's plays from its files when they exist; missing files fall
     * back to the online URLs and drop the record. Changed URLs play online and offer a new
     * download. Without any stored record the online URLs play.
     */
    private void bindMusicData(BuyMusicModel buyMusicModel) {
        downloadPending = false;
        // The download icon is dimmed and disabled while offline.
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            loadIcon.setEnabled(false);
            loadIcon.setAlpha(0.3f);
        } else {
            loadIcon.setEnabled(true);
            loadIcon.setAlpha(1f);
        }
        auditionOverLayout.setVisibility(View.INVISIBLE);
        cdPlayerLayout.setVisibility(View.VISIBLE);
        BuyMusicModel.DataBean dataBean = buyMusicModel.getData();
        if (dataBean == null) {
            this.buyMusicModel = null;
            loadingHelper.dismiss();
        } else {
            musicAlbumResId = dataBean.getId();
            this.buyMusicModel = buyMusicModel;
            localKey = albumId + LOCAL_KEY_SEPARATOR + musicId;
            sharedUrl = dataBean.getShared_url();
            songName = dataBean.getName();
            if (TextUtils.isEmpty(songName)) {
                songName = "";
            }
            titleText.setText(songName);
            buyState = dataBean.getIsBuy();
            // Only buyState 1 counts as purchased; anything else keeps the trial label. The "dk"
            // report is skipped after a local deletion, so the rebind caused by deleting does not
            // count as another open.
            if (buyState == 1) {
                isPurchased = true;
                auditionText.setVisibility(View.GONE);
                if (!localDeleted) {
                    reportPlay("dk");
                }
            } else {
                isPurchased = false;
                auditionText.setVisibility(View.VISIBLE);
            }
            coverUrl = dataBean.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                // Image widths come from the views' current widths, which are 0 if layout has not
                // happened yet.
                ImageLoader2.loadRoundImage(context, cdIcon, coverUrl, cdIcon.getWidth(), R.drawable.zhanwei_yuan);
                ImageLoader2.loadBackgroundImage(context, coverBackground, coverUrl,
                        coverBackground.getWidth(), 0, 250);
            }
            if (audioPlayer != null) {
                String trialUrl = dataBean.getTrial_url();
                // The seek limit follows the purchase state on every bind, so moving from a
                // purchased track to an unpurchased one turns the limit back on.
                audioPlayer.setUnlimitedSeek(isPurchased);
                // The trial branch returns early, so no download record is checked for unpurchased
                // tracks. An unpurchased track without a trial URL falls through to the full URLs
                // below.
                if (!isPurchased && !TextUtils.isEmpty(trialUrl)) {
                    setTabSelected(true);
                    audioPlayer.load(trialUrl);
                    return;
                }
                LocalMusicDatabase dbManager = LocalMusicDatabase.getInstance(context);
                LocalNBMusicModel localNBMusicModel = dbManager.find(localKey);
                // A stored record counts only when both file paths are present and its load status
                // is "1"; otherwise the last branch loads the online URLs.
                if (localNBMusicModel != null && !TextUtils.isEmpty(localNBMusicModel.getOrigin_path()) &&
                        !TextUtils.isEmpty(localNBMusicModel.getAp_path()) && AppUtils.isEqualOrBothEmpty("1",
                        localNBMusicModel.getJson_load_status())) {
                    String localNBMusicData = localNBMusicModel.getJson_data();
                    // The stored JSON is the whole model saved when the download started. Its
                    // still-encoded URLs can therefore be compared with the server's directly,
                    // without decoding either side.
                    BuyMusicModel localBuyMusicModel = gson.fromJson(localNBMusicData, BuyMusicModel.class);
                    BuyMusicModel.DataBean localDataBean = localBuyMusicModel.getData();
                    BuyMusicModel.DataBean.UrlBean localUrlBean = localDataBean.getUrl();
                    String localOrigin = "";
                    String localAccompaniment = "";
                    if (localUrlBean != null) {
                        localOrigin = localUrlBean.getOrigin();
                        localAccompaniment = localUrlBean.getAccompaniment();
                    }
                    String onlineOrigin = "";
                    String onlineAccompaniment = "";
                    BuyMusicModel.DataBean.UrlBean onlineUrlBean = dataBean.getUrl();
                    if (onlineUrlBean != null) {
                        onlineOrigin = onlineUrlBean.getOrigin();
                        onlineAccompaniment = onlineUrlBean.getAccompaniment();
                    }
                    boolean condition1 = AppUtils.isEqualOrBothEmpty(localOrigin, onlineOrigin);
                    boolean condition2 = AppUtils.isEqualOrBothEmpty(localAccompaniment, onlineAccompaniment);
                    // Both encoded URLs must match before the stored files are used; any
                    // difference means the server has newer audio.
                    if (condition1 && condition2) {
                        downloadPending = false;
                        loadIcon.setSelected(true);
                        String localOriginPath = localNBMusicModel.getOrigin_path();
                        String localAccompanimentPath = localNBMusicModel.getAp_path();
                        boolean accompanimentValid = FileUtils.fileExists(localAccompanimentPath);
                        boolean originValid = FileUtils.fileExists(localOriginPath);
                        // Both files must exist; a single missing file counts as a broken
                        // download.
                        if (accompanimentValid && originValid) {
                            loadIcon.setSelected(true);
                            needRedownload = false;
                            originUrl = localOriginPath;
                            accompanimentUrl = localAccompanimentPath;
                        } else {
                            loadIcon.setSelected(false);
                            needRedownload = true;
                            if (onlineUrlBean != null) {
                                String originUrl_encode = onlineUrlBean.getOrigin();
                                // Each online URL goes through base64Decode twice to become a
                                // playable address; the same two-step decoding appears in every
                                // branch that uses online URLs.
                                originUrl_encode = ThreadUtils.base64Decode(originUrl_encode);
                                originUrl = ThreadUtils.base64Decode(originUrl_encode);
                                String accompanimentUrl_encode = onlineUrlBean.getAccompaniment();
                                accompanimentUrl_encode = ThreadUtils.base64Decode(accompanimentUrl_encode);
                                accompanimentUrl = ThreadUtils.base64Decode(accompanimentUrl_encode);
                            } else {
                                ToastUtils.showBlackToast(context.getString(R.string.basetxt_local_cfailure5254));
                            }
                            // The stale row is deleted, so the download icon and a later download
                            // start from scratch; needRedownload makes onPrepared2 offer that
                            // download.
                            dbManager.delete(localKey);
                        }
                        LogUtils.e("tag", "本地 originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                        setTabSelected(true);
                        audioPlayer.load(originUrl);
                    } else {
                        // The server URLs changed since the download. The status is rewritten to
                        // "1", the icon stays selected (so a tap offers deletion), the online
                        // original plays, and downloadPending makes onPrepared2 offer a new
                        // download.
                        downloadPending = true;
                        dbManager.setLoadStatus(localKey, "1");
                        loadIcon.setSelected(true);
                        if (onlineUrlBean != null) {
                            String originUrl_encode = onlineUrlBean.getOrigin();
                            originUrl_encode = ThreadUtils.base64Decode(originUrl_encode);
                            originUrl = ThreadUtils.base64Decode(originUrl_encode);
                            String accompanimentUrl_encode = onlineUrlBean.getAccompaniment();
                            accompanimentUrl_encode = ThreadUtils.base64Decode(accompanimentUrl_encode);
                            accompanimentUrl = ThreadUtils.base64Decode(accompanimentUrl_encode);
                            LogUtils.e("tag", "originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                            setTabSelected(true);
                            audioPlayer.load(originUrl);
                        }
                    }
                } else {
                    // With no usable record the icon shows not-downloaded and the decoded online
                    // original is loaded. A missing url block ends with a failure toast instead.
                    loadIcon.setSelected(false);
                    BuyMusicModel.DataBean.UrlBean urlBean = dataBean.getUrl();
                    if (urlBean != null) {
                        String originUrl_encode = urlBean.getOrigin();
                        originUrl_encode = ThreadUtils.base64Decode(originUrl_encode);
                        originUrl = ThreadUtils.base64Decode(originUrl_encode);
                        String accompanimentUrl_encode = urlBean.getAccompaniment();
                        accompanimentUrl_encode = ThreadUtils.base64Decode(accompanimentUrl_encode);
                        accompanimentUrl = ThreadUtils.base64Decode(accompanimentUrl_encode);
                        LogUtils.e("tag", "originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                        setTabSelected(true);
                        audioPlayer.load(originUrl);
                    } else {
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_audio_d_failed2927));
                        loadingHelper.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Enables prev/next from currentIndex. For a list of 3, index 0 enables only next, index 2
     * only prev, and index 1 both. Local playback, no list, a single item or an index out of range
     * disables both, and the prev/next click branches rely on this to keep currentIndex inside the
     * list.
     */
    private void updatePrevNextState() {
        if (!isLocal && musicIdList != null && musicIdList.size() > 0) {
            if (currentIndex >= 0 && currentIndex < musicIdList.size()) {
                if (musicIdList.size() <= 1) {
                    lastIcon.setEnabled(false);
                    nextIcon.setEnabled(false);
                } else if (currentIndex == 0) {
                    lastIcon.setEnabled(false);
                    nextIcon.setEnabled(true);
                } else if (currentIndex == musicIdList.size() - 1) {
                    lastIcon.setEnabled(true);
                    nextIcon.setEnabled(false);
                } else {
                    lastIcon.setEnabled(true);
                    nextIcon.setEnabled(true);
                }
                return;
            }
        }
        lastIcon.setEnabled(false);
        nextIcon.setEnabled(false);
    }

    /**
     * Sends one log record with topic "MusicAlbum". It carries the user id, musicAlbumResId, the
     * event code x and a fixed "jp" tag. Callers pass "dk" when a track is bound, "bf" codes on
     * the first progress or a resume, and "bw" codes near the end or at completion. Failures are
     * only logged and never retried.
     */
    private void reportPlay(String x) {
        UserInfoUtil ins = UserInfoUtil.Companion.getInstanceLazy();
        CommonRecordBean recordBean = new CommonRecordBean();
        recordBean.setUserId(ins.getUserId());
        recordBean.setMusicAlbumResId(musicAlbumResId);
        recordBean.setVideoType(x);
        recordBean.setAppt("jp");
        Map<String, Object> recordMap = new HashMap<>();
        recordMap.put("topic", "MusicAlbum");
        // musicAlbumResId is read when the call is made, so a report always names whichever track
        // was bound last.
        String record = new Gson().toJson(recordBean);
        recordMap.put("data", record);
        ServiceApi ins2 = ServiceApi.instance;
        ins2.addAppLog(recordMap, new NetworkManager.SuccessCallback<BaseNetModel<?>>() {
            @Override
            public void onSuccess(BaseNetModel<?> model) {
                // A response that arrives with a non-zero code counts as a failure and is only
                // logged.
                int failCode = model.getCode();
                if (failCode != 0) {
                    String failMsg = model.getMessage();
                    LogUtils.e("record", "failCode:" + failCode + "  failMsg:" + failMsg);
                }
            }
        }, new NetworkManager.ErrorCallback() {
            @Override
            public void onError(int failCode, String failMsg) {
                LogUtils.e("record", "failCode:" + failCode + "  failMsg:" + failMsg);
            }
        });
    }

    /**
     * Every click is throttled to one per 500 ms and then matched by identity against the bound
     * views; each matched branch returns or is the last branch.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
            return;
        }
        if (v == rightIcon) {
            ShareDialog shareDialog = this.shareDialog;
            if (shareDialog != null) {
                shareDialog.showDialog();
            }
            return;
        }
        if (v == buyGoldOverText) {
            if (presenter != null) {
                loadingHelper.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                presenter.buyMusic(albumId, musicId);
            }
            return;
        }
        if (v == openVipOverText) {
            ActivityLauncher.openMembersExchange(context, "nbmPlayer", 0, false, "");
            return;
        }
        // A selected download icon means a download exists, so a tap offers deletion. Otherwise a
        // download starts, unless the service instance reports one already running for localKey.
        if (v == loadIcon) {
            if (loadIcon.isSelected()) {
                showDeleteDialog();
            } else {
                if (LoadNBMService.getInstance() != null && LoadNBMService.getInstance().isDownloading(localKey)) {
                    ToastUtils.showBlackToast(context.getString(R.string.downloading_nbm));
                } else {
                    downloadMusic();
                }
            }
            return;
        }
        if (v == playIcon) {
            // An empty current URL means nothing has been loaded, for example when bindMusicData
            // found no URLs, so there is nothing to play.
            if (TextUtils.isEmpty(audioPlayer.getCurrentUrl())) {
                ToastUtils.showBlackToast(context.getString(R.string.basetxt_playba_exist3122));
                return;
            }
            if (audioPlayer != null) {
                int temp = audioPlayer.getCurrentPosition();
                LogUtils.e("tag", "curPosition:" + temp);
                // Unpurchased users at 30 seconds or later cannot resume; they get a toast
                // instead.
                if (temp >= 30 * 1000 && !isPurchased) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_listen_ase_buy4942));
                    return;
                }
            }
            boolean playing = audioPlayer.isPlaying();
            if (playing) {
                audioPlayer.pause();
                pauseRotation();
            } else {
                resumeRotation();
                audioPlayer.play();
                // After the first start report for this load has gone out, each resume sends the
                // start report again.
                if (reportPending) {
                    String type = originalButton.isSelected() ? "bfYq" : "bfBz";
                    reportPlay(type);
                }
            }
            // The icon is toggled instead of reading isPlaying again, so the icon and
            // isAudioPlaying always flip together.
            playIcon.setSelected(!playIcon.isSelected());
            isAudioPlaying = playIcon.isSelected();
            return;
        }
        // 上一首
        if (v == lastIcon) {
            // Steps back one place in musicIdList and reloads through loadMusic. currentIndex
            // stays in range only because updatePrevNextState disables this button at index 0.
            // Stopping leaves isAudioPlaying as it was, so with trackChanged set the new track
            // plays on its own if the previous one was playing.
            trackChanged = true;
            currentIndex--;
            musicId = String.valueOf(musicIdList.get(currentIndex));
            updatePrevNextState();
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            pauseRotation();
            hasReportedPlay = false;
            reportPending = false;
            loadMusic();
            return;
        }
        // 下一首
        if (v == nextIcon) {
            // Mirror of the previous-track branch. updatePrevNextState disables this button at the
            // last index, which keeps the increment inside the list.
            trackChanged = true;
            currentIndex++;
            musicId = String.valueOf(musicIdList.get(currentIndex));
            updatePrevNextState();
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            pauseRotation();
            hasReportedPlay = false;
            reportPending = false;
            loadMusic();
            return;
        }
        if (v == repeatIcon) {
            // Toggles looping on the player and mirrors the state in the icon's selected flag.
            boolean replaying = audioPlayer.isLooping();
            if (!replaying) {
                audioPlayer.setLooping(true);
                repeatIcon.setSelected(true);
            } else {
                audioPlayer.setLooping(false);
                repeatIcon.setSelected(false);
            }
        } else if (v == originalButton) {
            // Switching source needs a purchase, so unpurchased users get the buy dialog. Tapping
            // the source that is already selected does nothing.
            if (!isPurchased) {
                showBuyDialog();
                return;
            }
            if (!originalButton.isSelected()) {
                pauseRotation();
                setTabSelected(true);
                switchTrackSource();
            }
        } else if (v == accompanimentButton) {
            if (!isPurchased) {
                showBuyDialog();
                return;
            }
            if (!accompanimentButton.isSelected()) {
                pauseRotation();
                setTabSelected(false);
                switchTrackSource();
            }
        }
    }

    /**
     * Unregisters the receiver registered in initVariables, releases the player and drops the
     * animator and the two long-lived dialogs.
     */
    @Override
    protected void onDestroy() {
        context.unregisterReceiver(progressReceiver);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer.unregisterRecordingCallback();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            cdIcon.clearAnimation();
        }
        if (buyDialog != null) {
            buyDialog.dismiss();
            buyDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on every resume, so a coin balance that changed elsewhere updates the panel: users with
     * a positive coin count do not see the VIP button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (openVipOverText != null) {
            if (UserInfoUtil.Companion.getInstanceLazy().getJpCoin() > 0) {
                openVipOverText.setVisibility(View.GONE);
            } else {
                openVipOverText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The coin count chooses the dialog. With coins, the simple confirm dialog quotes vipUPrice.
     * Without coins, the helper dialog quotes uPrice and adds a member option quoting vipUPrice,
     * so uPrice 10 and vipUPrice 8 show 10 and 8 on those two lines. Both variants run only when
     * purchaseHelper exists.
     */
    private void showBuyDialog() {
        if (purchaseHelper != null) {
            if (UserInfoUtil.Companion.getInstanceLazy().getJpCoin() > 0) {
                buyDialog.setTitleText(context.getString(R.string.basetxt_left03) +
                        songName + context.getString(R.string.basetxt_right03));
                buyDialog.setMessageText(context.getString(R.string.basetxt_buying_c_needs2318) +
                        vipUPrice + context.getString(R.string.basetxt_gold_end_tag));
                buyDialog.showDialog();
            } else {
                purchaseHelper.show(context.getString(R.string.basetxt_left03) +
                                songName + context.getString(R.string.basetxt_right03),
                        uPrice + context.getString(R.string.basetxt_gold_coe_music2418),
                        context.getString(R.string.nbm_vip_buy1) + "(" + vipUPrice +
                                context.getString(R.string.nbm_vip_buy2) + ")",
                        null, context.getString(R.string.cancel), true);
            }
        }
    }

    /**
     * Confirm deletes both downloaded files and the database row, marks the icon not-downloaded
     * and reloads from the server. localDeleted stops that rebind from sending another "dk"
     * report. It expects a row for localKey, which a selected download icon implies.
     */
    private void showDeleteDialog() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(context.getString(R.string.basetxt_the_musad_file6948));
        dialog.setCancelText(context.getString(R.string.cancel));
        dialog.setConfirmText(context.getString(R.string.basetxt_delete66));
        dialog.setOnButtonListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                LocalMusicDatabase dbManager = LocalMusicDatabase.getInstance(context);
                LocalNBMusicModel localNBMusicModel = dbManager.find(localKey);
                String localOriginPath = localNBMusicModel.getOrigin_path();
                String localAccompanimentPath = localNBMusicModel.getAp_path();
                FileUtils.deleteRecursively(localOriginPath);
                FileUtils.deleteRecursively(localAccompanimentPath);
                dbManager.delete(localKey);
                loadIcon.setSelected(false);
                trackChanged = true;
                localDeleted = true;
                loadMusic();
            }
        });
        dialog.showDialog();
    }

    /**
     * Show download error dialog
     */
    private void showDownloadError(String failMessage) {
        // Falls back to a generic message when the service gave none; the dialog has only an
        // acknowledge button.
        if (TextUtils.isEmpty(failMessage)) {
            failMessage = getString(R.string.audio_download_fail_str);
        }
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(String.valueOf(failMessage));
        dialog.setCancelText(null);
        dialog.setConfirmText(context.getString(R.string.basetxt_oh_i_see812));
        dialog.showDialog();
    }

    /**
     * Shown after playback is prepared when the stored download is out of date. Confirming deletes
     * the old row when a key exists, clears the icon and starts a new download.
     */
    private void showRetryDownloadDialog() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(context.getString(R.string.basetxt_audio__again4445));
        dialog.setCancelText(context.getString(R.string.basetxt_next_time912));
        dialog.setConfirmText(context.getString(R.string.basetxt_redownload1012));
        dialog.setOnButtonListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(localKey)) {
                    LocalMusicDatabase.getInstance(context).delete(localKey);
                }
                loadIcon.setSelected(false);
                needRedownload = false;
                downloadMusic();
            }
        });
        dialog.showDialog();
    }

    /**
     * Shown when stored files went missing. Cancelling, or confirming past the throttle, clears
     * needRedownload, so later prepares of this bind do not offer it again.
     */
    private void showRedownloadDialog() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(context.getString(R.string.basetxt_the_lo_again11387));
        dialog.setCancelText(context.getString(R.string.basetxt_oh_i_see812));
        dialog.setConfirmText(context.getString(R.string.basetxt_redownload1012));
        dialog.setOnButtonListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                needRedownload = false;
            }

            @Override
            public void onConfirm() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                needRedownload = false;
                downloadMusic();
            }
        });
        dialog.showDialog();
    }

    /**
     * Wraps the model JSON in an "nbmusic" LoadDataModel. It hands the model to the running
     * service instance directly, or starts the service with the same values as extras when no
     * instance exists. category and author are passed along in both cases.
     */
    private void startDownloadService(String keyString, String modelJson) {
        LoadDataModel dataModel = new LoadDataModel();
        dataModel.setType("nbmusic");
        dataModel.setData(modelJson);
        ToastUtils.showBlackToast(context.getString(R.string.downloading_nbm));
        if (LoadNBMService.getInstance() != null) {
            LoadNBMService.getInstance().startDownload(keyString, dataModel, category, author);
        } else {
            Intent intent = new Intent(context, LoadNBMService.class);
            intent.putExtra("key", keyString);
            intent.putExtra("data", dataModel);
            intent.putExtra("category", category);
            intent.putExtra("author", author);
            context.startService(intent);
        }
    }

    /**
     * Checks run in order: purchase, storage permission, free space, buyMusicModel present,
     * network connected, then a mobile-data confirmation unless the session's net-check flag is
     * already set. The permission path repeats the same checks inside its granted callback.
     */
    private void downloadMusic() {
        if (!isPurchased) {
            showBuyDialog();
            return;
        }
        if (!PermissionHelper.instance.isStorageGroupGranted(context)) {
            PermissionHelper.instance.requestStorage(context, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    // A partial grant is treated like a refusal and shows the storage-permission
                    // toast.
                    if (allGranted) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!FileUtils.isSpaceEnough(context)) {
                                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_insuff_space2621));
                                    return;
                                }
                                if (buyMusicModel != null) {
                                    if (!NetworkState.isNetworkConnected(AppInit.appContext)) {
                                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_at_prestatus6237));
                                        return;
                                    }
                                    if (NetworkState.isMobileNetwork(context) && !UserSession.getInstance().isNetCheck()) {
                                        showDownloadingDialog();
                                    } else {
                                        startDownloadService(localKey, gson.toJson(buyMusicModel));
                                    }
                                } else {
                                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_failed_rmation3427));
                                }
                            }
                        });
                    } else {
                        ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean denied) {
                    ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
                    // When denied is true, the permission settings screen is opened so the user
                    // can grant access there.
                    if (denied) {
                        XXPermissions.startPermissionActivity(context, permissions);
                    }
                }
            });
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!FileUtils.isSpaceEnough(context)) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_insuff_space2621));
                    return;
                }
                if (buyMusicModel != null) {
                    if (!NetworkState.isNetworkConnected(AppInit.appContext)) {
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_at_prestatus6237));
                        return;
                    }
                    // On mobile data without the session flag the user is asked first; otherwise
                    // the download starts at once.
                    if (NetworkState.isMobileNetwork(context) && !UserSession.getInstance().isNetCheck()) {
                        showDownloadingDialog();
                    } else {
                        startDownloadService(localKey, gson.toJson(buyMusicModel));
                    }
                } else {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_failed_rmation3427));
                }
            }
        });
    }

    /**
     * Mobile-data warning. Confirming sets the session's net-check flag, so later downloads skip
     * this dialog, and then starts the download.
     */
    public void showDownloadingDialog() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessageText(context.getString(R.string.basetxt_please_state5140));
        dialog.setCancelText(context.getString(R.string.basetxt_cancel_downloading1112));
        dialog.setConfirmText(context.getString(R.string.basetxt_continoading2012));
        dialog.setOnButtonListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                UserSession.getInstance().setNetCheck(true);
                startDownloadService(localKey, gson.toJson(buyMusicModel));
            }
        });
        dialog.showDialog();
    }

    /**
     * Binds a track purely from its stored record. The track is treated as purchased,
     * musicAlbumResId is parsed from musicId, and category, author, title and cover come from the
     * stored data. Both files must exist to be played; otherwise the decoded URLs from the stored
     * JSON play, the row is deleted and needRedownload triggers the offer. Any exception only
     * closes the loading dialog.
     */
    private void loadLocalMusic() {
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            loadIcon.setEnabled(false);
            loadIcon.setAlpha(0.3f);
        } else {
            loadIcon.setEnabled(true);
            loadIcon.setAlpha(1f);
        }
        auditionOverLayout.setVisibility(View.INVISIBLE);
        cdPlayerLayout.setVisibility(View.VISIBLE);
        auditionText.setVisibility(View.INVISIBLE);
        try {
            musicAlbumResId = AppUtils.toInt(musicId);
            localKey = albumId + LOCAL_KEY_SEPARATOR + musicId;
            loadIcon.setSelected(true);
            isPurchased = true;
            PlayerController playerController = audioPlayer;
            if (playerController != null) {
                playerController.setUnlimitedSeek(isPurchased);
            }
            LocalMusicDatabase dbManager = LocalMusicDatabase.getInstance(context);
            LocalNBMusicModel localNBMusicModel = dbManager.find(localKey);
            // A missing row or an incomplete load status leaves nothing to play, so the loading
            // dialog closes and nothing is loaded.
            if (localNBMusicModel == null || !AppUtils.isEqualOrBothEmpty("1",
                    localNBMusicModel.getJson_load_status())) {
                loadIcon.setSelected(false);
                loadingHelper.dismiss();
                return;
            }
            // Stored category and author replace the intent values, with empty strings instead of
            // null, so sharing and later downloads use the stored ones.
            String jsonCategory = localNBMusicModel.getJson_category();
            if (TextUtils.isEmpty(jsonCategory)) {
                jsonCategory = "";
            }
            category = jsonCategory;
            String jsonAuthor = localNBMusicModel.getJson_author();
            if (TextUtils.isEmpty(jsonAuthor)) {
                jsonAuthor = "";
            }
            author = jsonAuthor;
            String musicData = localNBMusicModel.getJson_data();
            BuyMusicModel buyMusicModel = gson.fromJson(musicData, BuyMusicModel.class);
            BuyMusicModel.DataBean dataBean = buyMusicModel.getData();
            String onlineOriginUrl = "";
            String onlineAccompanimentUrl = "";
            if (dataBean != null) {
                sharedUrl = dataBean.getShared_url();
                songName = dataBean.getName();
                if (TextUtils.isEmpty(songName)) {
                    songName = "";
                }
                titleText.setText(songName);
                coverUrl = dataBean.getCover_url();
                if (!TextUtils.isEmpty(coverUrl)) {
                    ImageLoader2.loadBackgroundImage(context, coverBackground, coverUrl,
                            coverBackground.getWidth(), 0, 250);
                    ImageLoader2.loadRoundImage(context, cdIcon, coverUrl,
                            cdIcon.getWidth(), R.drawable.zhanwei_yuan);
                }
                BuyMusicModel.DataBean.UrlBean urlBean = dataBean.getUrl();
                if (urlBean != null) {
                    String originUrl_encode = urlBean.getOrigin();
                    originUrl_encode = ThreadUtils.base64Decode(originUrl_encode);
                    onlineOriginUrl = ThreadUtils.base64Decode(originUrl_encode);
                    String accompanimentUrl_encode = urlBean.getAccompaniment();
                    accompanimentUrl_encode = ThreadUtils.base64Decode(accompanimentUrl_encode);
                    onlineAccompanimentUrl = ThreadUtils.base64Decode(accompanimentUrl_encode);
                }
            }
            String localOriginPath = localNBMusicModel.getOrigin_path();
            String localAccompanimentPath = localNBMusicModel.getAp_path();
            boolean accompanimentValid = FileUtils.fileExists(localAccompanimentPath);
            boolean originValid = FileUtils.fileExists(localOriginPath);
            if (accompanimentValid && originValid) {
                loadIcon.setSelected(true);
                needRedownload = false;
                originUrl = localOriginPath;
                accompanimentUrl = localAccompanimentPath;
            } else {
                loadIcon.setSelected(false);
                needRedownload = true;
                originUrl = onlineOriginUrl;
                accompanimentUrl = onlineAccompanimentUrl;
                dbManager.delete(localKey);
            }
            LogUtils.e("tag", "本地乐曲 originUrl：" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
            setTabSelected(true);
            audioPlayer.load(originUrl);
        } catch (Exception e) {
            loadingHelper.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reacts to download broadcasts whose key equals localKey. A progress value of exactly 2.0
     * selects the download icon; an error shows the service's message and clears the icon. The
     * work is posted to the main thread, and any exception is only printed.
     */
    class PlayerReceiver extends BroadcastReceiver {
        public void onReceive(final Context context, final Intent received) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (received != null) {
                            String action = received.getAction();
                            String key = received.getStringExtra("key");
                            float progress = received.getFloatExtra("progress", 0);
                            boolean err = received.getBooleanExtra("error", false);
                            LogUtils.log("action" + action + "key=" + key + "pr=" + progress + "err" + err);
                            if (AppUtils.isEqualOrBothEmpty(action, ProjectConfig.getInstance().getSettings().getDownloadAction())) {
                                if (AppUtils.isEqualOrBothEmpty(key, localKey)) {
                                    if (!err) {
                                        if (progress != 1.0f && progress == 2.0f) {
                                            loadIcon.setSelected(true);
                                        }
                                    } else {
                                        // The message comes from the service instance; if that
                                        // lookup throws, the catch below swallows it and no dialog
                                        // is shown.
                                        String failMessage = LoadNBMService.getInstance().getErrorMessage(localKey);
                                        showDownloadError(failMessage);
                                        loadIcon.setSelected(false);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
