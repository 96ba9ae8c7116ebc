package com.talvalio.book.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.cm.models.LibTeachTextBookAudioList;
import com.dorlelor.cm.models.LocalMusicModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkState;
import com.dorlelor.device.NetworkUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.player.PlayerController;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.talvalio.book.adapter.NAPlayerListAdapter;
import com.talvalio.book.audio.AudioDetailLoader;
import com.talvalio.manager_common.TeachContentManager;
import com.talvalio.services.LoadLocalMusicService;
import com.talvalio.db.LocalTextbookDatabase;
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
 * Player screen for the audios of a textbook.
 *
 * <p>Plays the downloaded file of an audio when it is present, otherwise the
 * remote url. The "load" button downloads or deletes the local file, and a
 * slide-in list switches between the audios of the book.
 */
public class BAPlayerActivity extends BaseNActivity implements View.OnClickListener {


    // ── View refs — header ────────────────────────────────────────────────────
    private RelativeLayout titleBar;                   // Top header root
    private ImageView back;                            // Back arrow
    private TextView left;                             // Left text
    private ImageView rightIcon;                       // Right icon
    private TextView tvRight;                          // Right text
    private TextView tvTitle;                          // Title text
    private ImageView ivTitle;                         // Title icon

    // ── View refs — bottom control ────────────────────────────────────────────
    private RelativeLayout bottomControl;              // Bottom player surface
    private TextView musicTitle;                       // Book title line
    private TextView lessonNum;                        // "Lesson N" line
    private TextView lessonName;                       // Audio name line
    private ImageView repeat;                          // Repeat-mode toggle button
    private ImageView last;                            // Previous audio button
    private ImageView play;                            // Play / pause toggle
    private ImageView next;                            // Next audio button
    private ImageView menu;                            // Opens the audio-list side panel
    private TextView startTime;                        // Elapsed time text
    private TextView totalTime;                        // Total time text
    private SeekBar music;                             // Playback progress bar
    /**
     * Its selected state doubles as the downloaded flag: onClick opens the delete dialog when it
     * is selected and starts a download otherwise, so every load path and the download receiver
     * keep it in step with the store. Its enabled state and alpha (0.3 when offline, 1.0 when
     * connected) are reset each time an audio is loaded.
     */
    private ImageView load;                            // Download / delete toggle
    private ImageView iv_icon;                         // Book cover image

    // ── View refs — side panel ────────────────────────────────────────────────
    private RelativeLayout flListRoot;                 // Full-screen overlay behind the list
    private LinearLayout listRoot;                     // The slide-in panel itself (translated)
    /**
     * Shows the grouped list through NAPlayerListAdapter with a vertical LinearLayoutManager set
     * up in initView.
     */
    private RecyclerView listRecyclerView;

    // ── State ────────────────────────────────────────────────────────────────
    private NAPlayerListAdapter adapter;
    /**
     * Built in initView around the seek bar and the two time texts, which it updates itself;
     * released and unhooked in onDestroy.
     */
    private PlayerController playerController;
    // Lesson text of the current audio; used to highlight its row in the side panel.
    private String musicLessonNum = "";
    /**
     * Holds the detail's name, or stays empty when the detail has none and the number-plus-title
     * fallback is used for the labels instead.
     */
    private String musicName;
    // Mirrors the play button's selected state.
    private boolean isPlaying = false;
    /**
     * Both arrive as intent extras "mid" and "bookId"; musicId changes whenever the user picks
     * another audio, while textBookId stays fixed for the screen's life. Either stays null when
     * the extra is missing.
     */
    private String musicId, textBookId;
    // Set when switching audios; playback restarts once the new audio is
    // prepared if audio was playing.
    private boolean needPlay = false;
    // Opened for a downloaded audio (intent extra "isLocal").
    private boolean isLocal;

    // Ids of all audios of the book in list order, used for prev/next.
    private List<Integer> idList = new ArrayList<>();

    /** Grouped audio list of the book, shown in the side panel. */
    private List<LibTeachTextBookAudioList.DataBean> idListResponse;

    /**
     * Set to this activity in initVariables; every dialog, toast string and store lookup goes
     * through it, so it must be set before any of them run.
     */
    private Context mContext;

    /**
     * Its pending callbacks and messages are removed, and the reference cleared, in onDestroy.
     */
    private Handler handler = new Handler();

    // Key of the audio in the local store: "bookId-mediaId".
    private String audioId = "";
    // Id of the current audio, sent with the play records.
    private int appt = 0;
    /**
     * Last server detail whose data was non-null; it is serialized as the payload of a download,
     * so checkDownMusic does nothing beyond the space check while it is null, as after a response
     * without data or in local mode, where playMusicForId never sets it.
     */
    private LibTeachTextBookAudioDetail detail = null;

    // When set, the download prompt is shown once the player is prepared.
    private boolean noDown = false;
    // Set when the stored audio's url differs from the current one; the
    // re-download prompt is shown once the player is prepared.
    private boolean localCheck = false;

    /**
     * Flags for the play records.
     * <ul>
     *   <li>{@code isPlay} — "bf" was already sent for the current playback.</li>
     *   <li>{@code isFinish} — set once "bf" was sent, so resuming from the
     *       play button sends "bf" again.</li>
     * </ul>
     * Both are cleared when a new audio is loaded, prepared or finished.
     */
    private boolean isPlay = false, isFinish = false;

    /**
     * Shared by the download paths, which serialize detail, and the load paths, which parse the
     * detail stored with a downloaded file.
     */
    private Gson gson = new Gson();

    /**
     * Sends a record for the current audio under the "TextBookRes" topic.
     *
     * @param ch "dk" = audio opened, "bf" = playback started, "bw" = playback finished
     */
    private void sendRecord(String ch) {
        // The user id comes from the lazily created UserInfoUtil singleton, and appt identifies
        // the audio, so appt must be set by a load path before the record is meaningful.
        UserInfoUtil user = UserInfoUtil.Companion.getInstanceLazy();
        CommonRecordBean item = new CommonRecordBean();
        item.setUserId(user.getUserId());
        item.setTextBookResId(appt);
        item.setVideoType(ch);
        item.setAppt("jp");
        // The payload is a map with a fixed topic and the record bean serialized to a JSON string
        // under "data".
        Map<String, Object> map = new HashMap<>();
        map.put("topic", "TextBookRes");
        map.put("data", new Gson().toJson(item));
        // Fire and forget: a non-zero result code and a transport error are only logged, never
        // retried, and nothing in the activity waits on the outcome.
        ServiceApi.INSTANCE.addAppLog(map, new NetworkManager.SuccessCallback<BaseNetModel<?>>() {
                    @Override
                    public void onSuccess(BaseNetModel<?> result) {
                        if (result.getCode() != 0) {
                            LogUtils.e("record", "failCode:" + result.getCode() + "  failMsg:" + result.getMessage());
                        }
                    }
                },
                new NetworkManager.ErrorCallback() {
                    @Override
                    public void onError(int failCode, String failMsg) {
                        LogUtils.e("record", "failCode:" + failCode + "  failMsg:" + failMsg);
                    }
                });

    }



    /** Position of {@link #musicId} within {@link #idList}, -1 if not found. */
    private int index = -1;

    /** Loads the audio list of the book. */
    private TeachContentManager contentManager;

    /**
     * Shows/enables the prev/next/play-list buttons from {@link #idList} and
     * {@link #index}.
     */
    private void setButtonStatus() {
        // Example: in local mode, with an empty list, or with index -1 (musicId not found), both
        // arrows are disabled and the list button is hidden, so the list can't be opened and index
        // is never used.
        if (isLocal || idList == null || idList.size() <= 0 || index < 0 || index >= idList.size()) {
            last.setEnabled(false);
            next.setEnabled(false);
            menu.setVisibility(View.INVISIBLE);
            return;
        }
        menu.setVisibility(View.VISIBLE);
        // A one-audio book shows the list button but leaves both arrows off.
        if (idList.size() <= 1) {
            last.setEnabled(false);
            next.setEnabled(false);
            return;
        }
        // With five ids, index 0 gives prev off and next on, index 4 gives prev on and next off,
        // and index 2 falls through to both on. Keeping the arrows off at the ends is what keeps
        // onClick's index-- and index++ inside idList.
        if (index == 0) {
            last.setEnabled(false);
            next.setEnabled(true);
            return;
        }
        if (index == idList.size() - 1) {
            last.setEnabled(true);
            next.setEnabled(false);
            return;
        }
        last.setEnabled(true);
        next.setEnabled(true);
    }

    /** Re-derives {@link #index} by looking up {@link #musicId} in {@link #idList}. */
    private void initIndex() {
        // An empty list returns early and leaves index at its previous value.
        if (idList.size() <= 0) {
            return;
        }
        // The loop does not stop at the first match, so a duplicated id resolves to its last
        // position; when nothing matches, index keeps whatever it held before.
        for (int i = 0; i < idList.size(); i++) {
            // The integer id is turned into its decimal text before comparing, so musicId "345"
            // matches the id 345 only when it carries exactly that text.
            if (AppUtils.isEqualOrBothEmpty(musicId, String.valueOf(idList.get(i)))) {
                index = i;
            }
        }
    }

    // ── Geometry ────────────────────────────────────────────────────────────
    /** Distance the side panel slides in and out (428dp). */
    private int panelOffsetY;

    // ── Side panel ───────────────────────────────────────────────────────────
    /** Slides the audio-list panel in and highlights the current audio. */
    private void showList() {
        // The adapter is told both the selected id and the lesson text before the panel appears,
        // so the highlighted row matches the audio loaded last.
        if (adapter != null) {
            LogUtils.e("tag", "音乐在列表的位置 mid:" + musicId + "  lessonName:" + musicLessonNum);
            adapter.setSelectedKey(musicId);
            adapter.selectByTitle(musicLessonNum, true);
        }
        // The overlay must be visible before the animation starts, otherwise the panel would slide
        // inside a hidden parent.
        flListRoot.setVisibility(View.VISIBLE);
        // Example: with panelOffsetY at 428dp worth of pixels, the panel starts that far below its
        // resting place and slides up to 0 over 250 ms.
        ObjectAnimator aniShow = ObjectAnimator.ofFloat(listRoot, "translationY", panelOffsetY, 0);
        aniShow.setDuration(250);
        aniShow.start();
    }

    /** Slides the panel out and hides the overlay; reverse of {@link #showList()}. */
    private void hideList() {
        // Runs the same 250 ms slide in reverse, from 0 back down to panelOffsetY.
        ObjectAnimator aniHide = ObjectAnimator.ofFloat(listRoot, "translationY", 0, panelOffsetY);
        aniHide.setDuration(250);
        aniHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is hidden only once the slide ends, so the panel stays visible while
                // it moves out.
                flListRoot.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide also hides the overlay, so it can't be left on screen catching
                // taps.
                flListRoot.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        aniHide.start();
    }

    // ── Download permission / confirm dialogs ───────────────────────────────
    /**
     * Asks the user whether to download the audio again. Confirm → storage
     * permission check, then the download.
     */
    private void showDownMus() {
        // Shown from onPrepared2 when noDown is set, that is, when the stored file for this audio
        // was missing and the url is streamed instead.
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(mContext.getString(R.string.basetxt_the_lo_again11387));
        dialog.setCancelText(mContext.getString(R.string.basetxt_oh_i_see812));
        dialog.setConfirmText(mContext.getString(R.string.basetxt_redownload1012));
        dialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                // When isThrottledOne(500) reports true the confirm does nothing and noDown stays
                // set.
                if (AppUtils.isThrottledOne(500)) return;
                noDown = false;
                // Clearing noDown first keeps a later onPrepared2 from prompting again unless a
                // new load sets it; the download itself then goes through the permission check.
                checkStoragePermission();
            }
            @Override
            public void onCancel() { noDown = false; }
        });
        dialog.show();
    }

    /** Asks the user to delete the downloaded file of the current audio, then reloads it. */
    private void showDeleteDialog() {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(mContext.getString(R.string.basetxt_the_aud_file6948));
        dialog.setCancelText(mContext.getString(R.string.cancel));
        dialog.setConfirmText(mContext.getString(R.string.basetxt_delete66));
        dialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                if (AppUtils.isThrottledOne(500)) return;
                // The file path is read from the stored record, so the file must be deleted before
                // the record; removing the record first would lose the path.
                FileUtils.deleteFile(LocalTextbookDatabase.getInstance(mContext).find(audioId).getAudio_path());
                LocalTextbookDatabase.getInstance(mContext).delete(audioId);
                // The button is cleared and the detail reloaded, so bindAudioDetail finds no
                // record this time and streams the url.
                load.setSelected(false);
                loadAudioList();
            }
            @Override
            public void onCancel() {}
        });
        dialog.show();
    }

    /** Asks for a re-download when the stored audio no longer matches the current one. */
    private void showCheckAgain() {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(mContext.getString(R.string.basetxt_audio__again4445));
        dialog.setCancelText(mContext.getString(R.string.basetxt_next_time912));
        dialog.setConfirmText(mContext.getString(R.string.basetxt_redownload1012));
        dialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                // Only the store record is removed here, and only when a key is set; the file on
                // disk is left, and the fresh download replaces the record.
                if (!TextUtils.isEmpty(audioId)) {
                    LocalTextbookDatabase.getInstance(mContext).delete(audioId);
                }
                // Clears the downloaded state before the download starts, so the receiver's
                // progress broadcasts decide the button from here on.
                load.setSelected(false);
                noDown = false;
                checkStoragePermission();
            }
            @Override
            public void onCancel() {}
        });
        dialog.show();
    }

    private void showNoStoragePermission() {
        ToastUtils.showBlackToast(mContext.getString(R.string.permission_no_need_storage));
    }

    /**
     * Shown when downloading on a mobile network that the user hasn't
     * confirmed yet. On confirm, sets the {@link UserSession} net-check flag
     * so later downloads skip the prompt, and downloads the audio.
     */
    private void showContinueDialog() {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(mContext.getString(R.string.basetxt_please_state5140));
        dialog.setCancelText(mContext.getString(R.string.basetxt_downloading1112));
        dialog.setConfirmText(mContext.getString(R.string.basetxt_continoading2012));
        dialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                if (AppUtils.isThrottledOne(500)) return;
                // The flag lives in the UserSession singleton, so checkDownMusic skips this dialog
                // for later mobile-network downloads as long as that session keeps it.
                UserSession.getInstance().setNetCheck(true);
                startDownloadService(audioId, gson.toJson(detail));
            }
            @Override
            public void onCancel() {}
        });
        dialog.show();
    }

    /**
     * Hands the download off to {@link LoadLocalMusicService}.
     *
     * @param audioId audio identifier (the {@code bookId-mediaId} composite)
     * @param json    serialized {@link LibTeachTextBookAudioDetail} stored with the file
     */
    private void startDownloadService(String audioId, String json) {
        // The detail JSON is wrapped in a LoadDataModel tagged "localmusic" and travels with the
        // audioId key, which the service echoes back as "key" in its progress broadcasts.
        LoadDataModel music = new LoadDataModel();
        music.setType("localmusic");
        music.setData(json);
        // The toast appears before either path is taken, so it shows whether the service is
        // already running or has to be started.
        ToastUtils.showBlackToast(mContext.getString(R.string.basetxt_downlo_added2921));
        // A running service gets the job through its queue directly; otherwise the service is
        // started with the same key and data as intent extras.
        if (LoadLocalMusicService.getInstance() != null) {
            LoadLocalMusicService.getInstance().addToQueue(audioId, music);
        } else {
            Intent intent = new Intent(mContext, LoadLocalMusicService.class);
            intent.putExtra("key", audioId);
            intent.putExtra("data", music);
            mContext.startService(intent);
        }
    }

    /** Downloads the audio once the storage permission is granted. */
    private void checkStoragePermission() {
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        // Already granted goes straight to the download; otherwise the request result decides.
        if (!permissionHelper.isStorageGroupGranted(mContext)) {
            permissionHelper.requestStorage(mContext, new OnPermissionCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissions, boolean never) {
                    showNoStoragePermission();
                    // When the user chose never to be asked again, the toast is followed by the
                    // permission settings screen opened through XXPermissions.
                    if (never) {
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                }
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    // A partial grant is handled the same as a refusal: only a full grant of the
                    // requested group continues to the download.
                    if (all) {
                        checkDownMusic();
                    } else {
                        showNoStoragePermission();
                    }
                }
            });
        } else {
            checkDownMusic();
        }
    }

    /**
     * Starts the download of the current audio.
     *
     * <p>Steps, in order — each step returns early on failure:
     * <ol>
     *   <li>Storage space check.</li>
     *   <li>Network availability.</li>
     *   <li>(Mobile network?) One-time "continue downloading" prompt.</li>
     *   <li>Download.</li>
     * </ol>
     */
    private void checkDownMusic() {
        // Posts to the UI thread because the steps show toasts and dialogs and the method is
        // entered from permission callbacks as well as from clicks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.info("下载音乐：" + audioId);
                // The space check runs first, so a full device refuses the download even while
                // offline.
                if (!FileUtils.hasEnoughSpace(mContext)) {
                    ToastUtils.showBlackToast(mContext.getString(R.string.basetxt_insuff_space2621));
                    return;
                }
                // With no detail there is nothing to serialize, so the download is skipped without
                // any message.
                if (detail != null) {
                    if (!NetworkState.isAvailable(AppInit.appContext)) {
                        ToastUtils.showBlackToast(mContext.getString(R.string.basetxt_at_prestatus6237));
                        return;
                    }
                    // Mobile network — only if the user hasn't okayed it before.
                    if (NetworkState.isMobile(mContext) && !UserSession.getInstance().isNetCheck()) {
                        showContinueDialog();
                        return;
                    }
                    // Same hand-off as the continue dialog's confirm, reached directly on Wi-Fi or
                    // once the mobile prompt was accepted.
                    startDownloadService(audioId, gson.toJson(detail));
                }
            }
        });
    }

    // ── Download broadcast receiver ──────────────────────────────────────────
    /**
     * Listens for download progress of the current audio.
     *
     * <ul>
     *   <li>Progress 1.0 → {@code load.setSelected(true)} (downloaded).</li>
     *   <li>Other progress → {@code load.setSelected(false)}.</li>
     *   <li>Error → shows the service's error message in a dialog.</li>
     * </ul>
     */
    class DownMusLisener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts only carry data; all view changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            String key = intent.getStringExtra("key");
                            float progress = intent.getFloatExtra("progress", 0.0f);
                            boolean isError = intent.getBooleanExtra("error", false);
                            LogUtils.info("action" + action + "key=" + key + "pr=" + progress + "err" + isError);
                            // The action compared here is the same configured action the receiver
                            // is registered for in initView.
                            if (AppUtils.isEqualOrBothEmpty(action, ProjectConfig.getInstance().getSettings().getLoadProgressAction())) {
                                // Broadcasts for other downloads are ignored: while "12-345" is
                                // loaded, progress for "12-346" changes nothing, which is why
                                // audioId must be built the same way everywhere.
                                if (AppUtils.isEqualOrBothEmpty(key, audioId)) {
                                    if (!isError) {
                                        // The float is compared to exactly 1, so a progress of 0.5
                                        // clears the button and only the final 1.0 marks the audio
                                        // as downloaded.
                                        if (progress == 1) {
                                            load.setSelected(true);
                                        } else {
                                            load.setSelected(false);
                                        }
                                    } else {
                                        // The message is looked up from the running service
                                        // instance by the current key, and the button goes back to
                                        // not downloaded.
                                        String msg = LoadLocalMusicService.getInstance().getErrorMessage(audioId);
                                        showErrorDialog(msg);
                                        load.setSelected(false);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** Shows a download error, or a default message when there is none. */
    private void showErrorDialog(String msg) {
        // An empty or null message falls back to the generic download failure text.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.audio_download_fail_str);
        }
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(msg + "");
        dialog.setCancelText(null);
        dialog.setConfirmText(mContext.getString(R.string.basetxt_oh_i_see812));
        dialog.show();
    }

    // ─── Layout + lifecycle ─────────────────────────────────────────────────
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_baplayer;
    }

    private DownMusLisener disReceiver;
    private AudioDetailLoader presenter;

    @Override
    public void initVariables() {
        // Block screenshots of this screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mContext = this;
        // Converted to pixels once here; showList and hideList both use it as the off-screen
        // translation.
        panelOffsetY = DensityUtils.dp2px(this, 428);

        // Without an intent both ids stay null and isLocal keeps its default of false, so the
        // online path runs.
        Intent intent = getIntent();
        if (intent != null) {
            musicId = intent.getStringExtra("mid");
            textBookId = intent.getStringExtra("bookId");
            isLocal = intent.getBooleanExtra("isLocal", false);
        }
    }

    @Override
    public void initListeners() {
        // Both modes show the loading indicator; whichever load path finishes, or onPrepared2 or
        // an error, dismisses it.
        if (isLocal) {
            showProgressCancelable(mContext.getString(R.string.basetxt_floading_tag1), false);
            // Local mode plays straight from the store and never requests the book's list or the
            // audio's detail.
            playMusicForId(textBookId, musicId);
        } else {
            showProgressCancelable(mContext.getString(R.string.basetxt_floading_tag1), false);
            // The result arrives in the AudioListCallback set in initData2().
            if (contentManager != null) {
                contentManager.loadAudioList(String.valueOf(textBookId));
            }
        }
    }

    /**
     * Landing callback for the audio detail loaded from the server.
     *
     * <p>Handles, in order:
     * <ol>
     *   <li>Clears {@link #localCheck}.</li>
     *   <li>Dims / undims the load button based on network availability.</li>
     *   <li>Populates headers (title / lesson / cover) from the detail.</li>
     *   <li>Decides which source to play: the local path if the file exists
     *       <em>and</em> its record agrees on url, else the remote url (with
     *       possible re-download prompts via {@link #noDown} / {@link #localCheck}).</li>
     * </ol>
     */
    public void bindAudioDetail(LibTeachTextBookAudioDetail detail) {
        // Cleared first so a url mismatch found for the previous audio can't trigger the
        // re-download prompt for this one.
        localCheck = false;
        // Offline, the load button is disabled and dimmed to 0.3, so neither download nor delete
        // can start until a later load sees a connection.
        if (!NetworkUtil.isConnected(mContext)) {
            load.setEnabled(false);
            load.setAlpha(0.3f);
        } else {
            load.setEnabled(true);
            load.setAlpha(1.0f);
        }
        LibTeachTextBookAudioDetail.DataBean data = detail.getData();
        try {
            if (data != null) {
                // The detail's id becomes the audio id sent with every play record, and detail is
                // kept for serializing a later download.
                appt = data.getId();
                this.detail = detail;
                // Store and download key, for example textbook 12 and audio 345 give "12-345". The
                // receiver matches broadcasts against this key, and LocalTextbookDatabase is looked up
                // by it, so the format must stay the same everywhere it is built.
                audioId = String.valueOf(data.getTextbook_id()) + "-" + String.valueOf(data.getId());
                LogUtils.e("tag", "教材音频 网络播放:" + data.toString());
                LogUtils.d("ceshi=" + data.toString());
                // Book title falls back from the textbook's name to textbook_title, and the cover
                // from the square cover to textbook_cover; both covers load at 180dp without
                // cache, with the same placeholder.
                LibTeachTextBookAudioDetail.DataBean.TextbookBean item = data.getTextbook();
                if (item != null) {
                    String image = item.getName();
                    if (!TextUtils.isEmpty(image)) {
                        musicTitle.setText(image);
                    } else {
                        String imageStr = data.getTextbook_title();
                        if (!TextUtils.isEmpty(imageStr)) {
                            musicTitle.setText(imageStr);
                        }
                    }
                    String image2 = item.getSquare_cover_url();
                    if (!TextUtils.isEmpty(image2)) {
                        int glideImgWH = DensityUtils.dp2px(mContext, 180);
                        ImageLoader2.loadUrlImageNoCache(mContext, iv_icon, image2, glideImgWH, R.drawable.zhanwei_fang);
                    } else {
                        String image3 = data.getTextbook_cover();
                        if (!TextUtils.isEmpty(image3)) {
                            int glideImgWH = DensityUtils.dp2px(mContext, 180);
                            ImageLoader2.loadUrlImageNoCache(mContext, iv_icon, image3, glideImgWH, R.drawable.zhanwei_fang);
                        }
                    }
                } else {
                    String image = data.getTextbook_title();
                    if (!TextUtils.isEmpty(image)) {
                        musicTitle.setText(image);
                    }
                    String image2 = data.getTextbook_cover();
                    if (!TextUtils.isEmpty(image2)) {
                        int glideImgWH = DensityUtils.dp2px(mContext, 180);
                        ImageLoader2.loadUrlImageNoCache(mContext, iv_icon, image2, glideImgWH, R.drawable.zhanwei_fang);
                    }
                }
                // Lesson text falls back in three steps: lesson_name, then "Lesson N" when
                // relation_unit is positive (3 gives "Lesson 3"), then lesson. musicLessonNum
                // follows whichever is shown so showList highlights the right row; when all three
                // are empty it keeps the previous audio's value.
                String title = data.getLesson_name();
                if (!TextUtils.isEmpty(title)) {
                    lessonNum.setText(title);
                    musicLessonNum = title;
                } else {
                    int unit = data.getRelation_unit();
                    if (unit > 0) {
                        String unitStr = "Lesson " + String.valueOf(unit);
                        lessonNum.setText(unitStr);
                        musicLessonNum = unitStr;
                    } else {
                        String unitStr = data.getLesson();
                        if (!TextUtils.isEmpty(unitStr)) {
                            lessonNum.setText(unitStr);
                            musicLessonNum = unitStr;
                        }
                    }
                }
                // With no name, getNo() is joined straight before the title with no separator for
                // the lower line, while the header shows the title alone.
                musicName = data.getName();
                if (!TextUtils.isEmpty(musicName)) {
                    lessonName.setText(musicName);
                    tvTitle.setText(musicName);
                } else {
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        String nameStr = data.getNo() + data.getTitle();
                        lessonName.setText(nameStr);
                        tvTitle.setText(data.getTitle());
                    }
                }
                String audioUrl = data.getRes_url();
                LogUtils.info("audio_url" + audioUrl);
                LogUtils.e("tag", "教材音频 audio_url:" + audioUrl);

                // Four outcomes follow: a matching, present local file is played; a matching
                // record whose file is gone streams the url and flags noDown; a changed url
                // streams and flags localCheck; no record streams with no prompt.
                if (playerController != null) {
                    if (!TextUtils.isEmpty(audioId)) {
                        LocalMusicModel localMusicModel = LocalTextbookDatabase.getInstance(mContext).find(audioId);
                        // A record counts only with a non-empty path and a json_load_status of
                        // "1"; anything else is treated as not downloaded.
                        if (localMusicModel != null && !TextUtils.isEmpty(localMusicModel.getAudio_path())
                                && AppUtils.isEqualOrBothEmpty("1", localMusicModel.getJson_load_status())) {
                            // The stored detail's url is compared with the current one
                            // (a change means the local file might be stale).
                            String json = localMusicModel.getJson_data();
                            // The detail saved with the download is parsed back only to compare
                            // its url with the one the server returns now.
                            LibTeachTextBookAudioDetail locatalDetail = gson.fromJson(json, LibTeachTextBookAudioDetail.class);
                            LibTeachTextBookAudioDetail.DataBean delDetail = locatalDetail.getData();
                            String delAudioUrl = delDetail.getRes_url();
                            if (AppUtils.isEqualOrBothEmpty(delAudioUrl, data.getRes_url())) {
                                localCheck = false;
                                String localPath = localMusicModel.getAudio_path();
                                // The record alone is not trusted: the file must still exist on
                                // disk before it is played.
                                boolean localExists = FileUtils.exists(localPath);
                                LogUtils.e("tag", "教材音频 本地数据 是否存在:" + localExists + "  " + localPath);
                                if (localExists) {
                                    load.setSelected(true);
                                    noDown = false;
                                    LogUtils.e("tag", "教材音频 本地数据:" + localPath);
                                    playerController.load(localPath);
                                } else {
                                    // Local file missing — fall back to remote + prompt redownload.
                                    load.setSelected(false);
                                    // noDown makes onPrepared2 offer a new download once the
                                    // streamed url is ready, and deleting the record keeps the
                                    // next load from landing in this branch again.
                                    noDown = true;
                                    LogUtils.e("tag", "教材音频 网络数据:" + audioUrl);
                                    playerController.load(audioUrl);
                                    LocalTextbookDatabase.getInstance(mContext).delete(audioId);
                                }
                            } else {
                                // URL changed since we downloaded — offer to re-download with the new URL.
                                localCheck = true;
                                // The button stays selected, so a tap still offers delete, while
                                // onPrepared2 uses localCheck to offer a re-download with the new
                                // url.
                                LocalTextbookDatabase.getInstance(mContext).setLoadStatus(audioId, "1");
                                load.setSelected(true);
                                noDown = false;
                                LogUtils.e("tag", "教材音频 网络数据:" + audioUrl);
                                playerController.load(audioUrl);
                            }
                        } else {
                            // No local record → straight stream.
                            load.setSelected(false);
                            // With no usable record every prompt flag is cleared, so preparing the
                            // stream shows no dialog.
                            noDown = false;
                            LogUtils.e("tag", "教材音频 网络数据:" + audioUrl);
                            playerController.load(audioUrl);
                        }
                    } else {
                        load.setSelected(false);
                        noDown = false;
                        LogUtils.e("tag", "教材音频 网络数据:" + audioUrl);
                        playerController.load(audioUrl);
                    }
                }
            } else {
                // The response was present but data was null — try local-only.
                this.detail = null;
                // The key is rebuilt from the intent ids in the same "bookId-mediaId" form as
                // above, so a file downloaded earlier is still found.
                appt = AppUtils.parseIntSafe(musicId);
                audioId = textBookId + "-" + musicId;

                LocalMusicModel localMusicModel = LocalTextbookDatabase.getInstance(mContext).find(audioId);
                if (localMusicModel != null) {
                    String localPath = localMusicModel.getAudio_path();
                    String localJsonData = localMusicModel.getJson_load_status();
                    // The stored file is played only when its path is set and its status is "1";
                    // its existence on disk is not checked in this branch.
                    if (!TextUtils.isEmpty(localPath) && AppUtils.isEqualOrBothEmpty("1", localJsonData)) {
                        load.setSelected(true);
                        noDown = false;
                        LogUtils.e("tag", "教材音频 本地数据:" + localPath);
                        playerController.load(localPath);
                    }
                } else {
                    // With no record and no data there is nothing to play, so only the loading
                    // indicator is dismissed.
                    dismissProgress();
                }
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed; the "dk" record below is still
            // sent.
            e.printStackTrace();
        }
        // "dk" goes out once per bind, whichever source was chosen and even when the response
        // carried no data.
        sendRecord("dk");
    }

    @Override
    public void initData2() {
        // All eight views share onClick, which tells them apart by reference.
        back.setOnClickListener(this);
        repeat.setOnClickListener(this);
        last.setOnClickListener(this);
        play.setOnClickListener(this);
        next.setOnClickListener(this);
        menu.setOnClickListener(this);
        load.setOnClickListener(this);
        flListRoot.setOnClickListener(this);

        // ── Detail-call callback ─────────────────────────────────────────
        presenter.setCallback(new AudioDetailLoader.AudioDetailCallback() {
            @Override
            public void onSuccess(final LibTeachTextBookAudioDetail detail, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only caller of bindAudioDetail, so the detail passed in is
                        // whatever the loader reports as a success.
                        bindAudioDetail(detail);
                    }
                });
            }
            @Override
            public void onError(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.showBlackToast(message);
                    }
                });
            }
            @Override
            public void onLocked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a locked account the session listeners are notified, the live room
                        // released, the splash screen opened with "ToLogin" and this screen
                        // closed.
                        UserSession.getInstance().notifyCallback();
                        LiveShareHelper.releaseRoom();
                        ActivityLauncher.openSplash(mContext, "ToLogin", "ss");
                        finish();
                    }
                });
            }
        });

        // ── Player callback ──────────────────────────────────────────────
        playerController.setListener(new PlayerController.PlayerListener() {
            @Override
            public void onPrepared2() {
                // A freshly prepared audio starts with no play record sent, so its first progress
                // tick sends "bf".
                isPlay = false;
                isFinish = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The duration is formatted as whole seconds: 125 gives "02:05". Minutes
                        // are not capped, so 3725 gives "62:05".
                        int duration = playerController.getDuration();
                        String time = String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);
                        totalTime.setText(time);
                        LogUtils.e("tag", "baPlayer 准备完成！isAudioPlaying:" + isPlaying);
                        // After switching audios, keep playing if audio was playing.
                        if (needPlay && isPlaying) {
                            playerController.play();
                        }
                        // The button is re-synced after preparing, because loading a new audio
                        // does not touch it.
                        play.setSelected(isPlaying);
                        // Prompts flagged in bindAudioDetail / playMusicForId.
                        if (noDown) {
                            showDownMus();
                        }
                        // The re-download prompt needs detail, because confirming it serializes
                        // detail for the download.
                        if (localCheck && detail != null) {
                            showCheckAgain();
                        }
                    }
                });
            }

            @Override
            public void onCompletion() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finished audio sends "bw", turns the button off, resets the player and
                        // clears both record flags; it does not advance to the next audio.
                        sendRecord("bw");
                        play.setSelected(false);
                        isPlaying = false;
                        playerController.reset();
                        isPlay = false;
                        isFinish = false;
                    }
                });
            }

            @Override
            public void onNearEnd() {
                // Clearing isPlay here lets the next onProgress with a positive position send "bf"
                // again.
                sendRecord("bw");
                isPlay = false;
                isFinish = false;
            }

            @Override
            public void onProgress(int curMilli) {
                // Once per playback, send "bf".
                if (curMilli > 0 && !isPlay) {
                    isPlay = true;
                    sendRecord("bf");
                    isFinish = true;
                }
            }


            @Override public void onError2(int errorCode, int errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This code is handled by resuming when audio was playing; every other
                        // code dismisses the loading indicator and shows the raw code and info in
                        // a toast.
                        if (errorCode == -38) {
                            // Resume playback if audio was playing.
                            LogUtils.e("tag", "onPlayError i == -38！isAudioPlaying:" + isPlaying);
                            if (isPlaying) {
                                playerController.play();
                            }
                        } else {
                            dismissProgress();
                            String message = "PlayError！\nErrorCode：" + errorCode + "  ErrorInfo:" + errorInfo;
                            ToastUtils.showBlackToast(message);
                        }
                    }
                });
            }

            @Override public void onSeek(int progress) {}
        });

        // ── Side-panel child tap ────────────────────────────────────────
        adapter.setOnItemClickListener(new NAPlayerListAdapter.OnNAPlayerChildClickListener() {
            @Override
            public void onChildClick(int id) {
                // The tapped id replaces musicId and index is looked up again before the arrows
                // are recalculated, so both stay consistent with idList.
                musicId = String.valueOf(id);
                initIndex();
                hideList();
                // needPlay lets onPrepared2 continue playback on the new audio if the old one was
                // playing.
                needPlay = true;
                setButtonStatus();
                if (playerController != null) {
                    // The old audio is stopped before the detail request, so it does not keep
                    // playing while the new one loads.
                    playerController.stop();
                }
                loadAudioList();
            }
        });

        // ── Whole-book audio-list call ───────────────────────────────────
        contentManager.setAudioListener(new TeachContentManager.AudioListCallback() {
            @Override
            public void onSuccess(final List<LibTeachTextBookAudioList.DataBean> idListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BAPlayerActivity.this.idListResponse = idListResponse;
                        // The list is cleared before refilling so a repeated response can't append
                        // duplicate ids.
                        if (idList.size() > 0) {
                            idList.clear();
                        }
                        if (idListResponse != null && idListResponse.size() > 0) {
                            for (int i = 0; i < idListResponse.size(); i++) {
                                LibTeachTextBookAudioList.DataBean parentItem = idListResponse.get(i);
                                if (parentItem != null) {
                                    List<LibTeachTextBookAudioList.DataBean.ListBean> childList = parentItem.getList();
                                    if (childList != null && childList.size() > 0) {
                                        for (int j = 0; j < childList.size(); j++) {
                                            LibTeachTextBookAudioList.DataBean.ListBean childItem = childList.get(j);
                                            idList.add(childItem.getId());
                                        }
                                    }
                                }
                            }
                        }
                        // index is looked up before the arrows are set and before the detail is
                        // loaded, since setButtonStatus relies on it.
                        initIndex();
                        setButtonStatus();
                        adapter.setData(BAPlayerActivity.this.idListResponse);
                        loadAudioList();
                    }
                });
            }
            @Override
            public void onFailure(String message) {
                // The toast is shown straight from the callback, before the remaining steps are
                // posted to the UI thread.
                ToastUtils.showBlackToast(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Still load the current audio without the list.
                        setButtonStatus();
                        // With no list the panel is emptied, and setButtonStatus hides the list
                        // button as long as idList holds no ids.
                        adapter.setData(null);
                        loadAudioList();
                    }
                });
            }
        });

    }


    /** Loads the detail of {@link #musicId}; the result lands in {@link #bindAudioDetail}. */
    private void loadAudioList() {
        // Both record flags are reset for every new request, so the next audio gets its own "bf".
        isPlay = false;
        isFinish = false;
        // The detail request and its loading indicator run only when initView has created the
        // presenter.
        if (presenter != null) {
            showProgressCancelable(mContext.getString(R.string.basetxt_floading_tag1), false);
            presenter.loadDetail(musicId, textBookId);
        }
    }

    public void playMusicForId(String bookId, String mediaId) {
        // Same connectivity gate as bindAudioDetail, so in local mode the delete button is dimmed
        // offline too.
        if (!NetworkUtil.isConnected(mContext)) {
            load.setEnabled(false);
            load.setAlpha(0.3f);
        } else {
            load.setEnabled(true);
            load.setAlpha(1.0f);
        }

        try {

            // The media id from the intent is parsed for records, and the store key is built in
            // the same "bookId-mediaId" form used by bindAudioDetail.
            appt = AppUtils.parseIntSafe(mediaId);
            audioId = String.valueOf(bookId) + "-" + mediaId;

            LogUtils.e("tag", "教材音频 本地音乐");
            // Local mode starts with the button selected, which means downloaded. It is cleared
            // below if no usable record exists or the file turns out to be missing.
            load.setSelected(true);
            // isLocal is set, so this hides the list button and disables both arrows for the whole
            // local session.
            setButtonStatus();

            // Only a record with status "1" is used; its stored detail supplies every label, since
            // no server detail is fetched.
            LocalMusicModel localMusicModel = LocalTextbookDatabase.getInstance(mContext).find(audioId);
            if (localMusicModel != null && AppUtils.isEqualOrBothEmpty("1", localMusicModel.getJson_load_status())) {
                String json = localMusicModel.getJson_data();
                LibTeachTextBookAudioDetail audio = gson.fromJson(json, LibTeachTextBookAudioDetail.class);
                LibTeachTextBookAudioDetail.DataBean data = audio.getData();
                // Starts empty so a record without detail data still has a url to test below.
                String audioUrl = "";
                if (data != null) {
                    LibTeachTextBookAudioDetail.DataBean.TextbookBean item = data.getTextbook();
                    if (item != null) {
                        String image = item.getName();
                        if (!TextUtils.isEmpty(image)) {
                            musicTitle.setText(image);
                        } else {
                            String imageStr = data.getTextbook_title();
                            if (!TextUtils.isEmpty(imageStr)) {
                                musicTitle.setText(imageStr);
                            }
                        }
                        String image2 = item.getSquare_cover_url();
                        int glideImgWH = DensityUtils.dp2px(mContext, 180);
                        if (!TextUtils.isEmpty(image2)) {
                            ImageLoader2.loadUrlImageNoCache(mContext, iv_icon, image2, glideImgWH, R.drawable.zhanwei_fang);
                        } else {
                            String image3 = data.getTextbook_cover();
                            if (!TextUtils.isEmpty(image3)) {
                                ImageLoader2.loadUrlImageNoCache(mContext, iv_icon, image3, glideImgWH, R.drawable.zhanwei_fang);
                            }
                        }
                    } else {
                        String image = data.getTextbook_title();
                        if (!TextUtils.isEmpty(image)) {
                            musicTitle.setText(image);
                        }
                        String image2 = data.getTextbook_cover();
                        if (!TextUtils.isEmpty(image2)) {
                            int glideImgWH = DensityUtils.dp2px(mContext, 180);
                            ImageLoader2.loadUrlImageNoCache(mContext, iv_icon, image2, glideImgWH, R.drawable.zhanwei_fang);
                        }
                    }
                    // The lesson label uses the same three-step fallback as bindAudioDetail but
                    // leaves musicLessonNum unchanged, since the list can't be opened in local
                    // mode.
                    String title = data.getLesson_name();
                    if (!TextUtils.isEmpty(title)) {
                        lessonNum.setText(title);
                    } else {
                        int unit = data.getRelation_unit();
                        if (unit > 0) {
                            String unitStr = "Lesson " + String.valueOf(unit);
                            lessonNum.setText(unitStr);
                        } else {
                            String unitStr = data.getLesson();
                            if (!TextUtils.isEmpty(unitStr)) {
                                lessonNum.setText(unitStr);
                            }
                        }
                    }
                    String nameStr = data.getName();
                    if (!TextUtils.isEmpty(nameStr)) {
                        lessonName.setText(nameStr);
                        tvTitle.setText(nameStr);
                    } else {
                        if (!TextUtils.isEmpty(data.getTitle())) {
                            nameStr = data.getNo() + data.getTitle();
                            lessonName.setText(nameStr);
                            tvTitle.setText(data.getTitle());
                        }
                    }
                    // The url saved at download time is kept only as a fallback stream if the file
                    // is gone.
                    audioUrl = data.getRes_url();
                }
                String local_path = localMusicModel.getAudio_path();
                if (playerController != null) {
                    if (!TextUtils.isEmpty(local_path)) {
                        // Only a non-empty path is checked. An empty path falls to the branch
                        // below, which streams the stored url or shows a toast.
                        boolean local_is_exit = FileUtils.exists(local_path);
                        LogUtils.e("tag", "本地音乐 本地数据 是否存在:" + local_is_exit + "  " + local_path);
                        if (local_is_exit) {
                            noDown = false;
                            load.setSelected(true);
                            LogUtils.e("tag", "本地音乐 本地数据:" + local_path);
                            playerController.load(local_path);
                        } else {
                            // A missing file streams the stored url, flags the download prompt for
                            // onPrepared2, and drops the record so the next open no longer counts
                            // the audio as downloaded.
                            noDown = true;
                            load.setSelected(false);
                            LogUtils.e("tag", "本地音乐 网络数据:" + audioUrl);
                            playerController.load(audioUrl);
                            LocalTextbookDatabase.getInstance(mContext).delete(audioId);
                        }
                    } else {
                        // An empty path streams the stored url when there is one; otherwise the
                        // toast is the only result and nothing is loaded.
                        if (!TextUtils.isEmpty(audioUrl)) {
                            noDown = true;
                            load.setSelected(false);
                            LogUtils.e("tag", "本地音乐 网络数据:" + audioUrl);
                            playerController.load(audioUrl);
                        } else {
                            ToastUtils.showBlackToast(mContext.getString(R.string.basetxt_the_do_again6145));
                        }
                        // In this branch the record is deleted whether or not a url could be
                        // streamed.
                        LocalTextbookDatabase.getInstance(mContext).delete(audioId);
                    }
                }
            } else {
                // No usable record: the button is cleared and the loading indicator dismissed, and
                // no source is loaded.
                load.setSelected(false);
                dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in bindAudioDetail, "dk" is sent even when nothing could be loaded.
        sendRecord("dk");
    }

    @Override
    public void initView() {
        // These three are created before any views are looked up; initData2 later attaches their
        // callbacks.
        presenter = new AudioDetailLoader();
        contentManager = new TeachContentManager();
        disReceiver = new DownMusLisener();


        final RelativeLayout rootLayout = findViewById(R.id.activity_baplayer);
        final LinearLayout rlTitle = findViewById(R.id.ll_title_root);
        final View vStatusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        back = findViewById(R.id.iv_left);
        left = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        ivTitle = findViewById(R.id.iv_title);
        bottomControl = findViewById(R.id.rl_btm_control);
        musicTitle = findViewById(R.id.tv_music_title);
        lessonNum = findViewById(R.id.tv_music_lessonNum);
        lessonName = findViewById(R.id.tv_music_lessonName);
        repeat = findViewById(R.id.iv_repeat);
        last = findViewById(R.id.iv_last);
        play = findViewById(R.id.iv_play);
        next = findViewById(R.id.iv_next);
        menu = findViewById(R.id.iv_menu);
        startTime = findViewById(R.id.tv_start_time);
        totalTime = findViewById(R.id.tv_total_time);
        music = findViewById(R.id.sb_music);
        load = findViewById(R.id.iv_load);
        iv_icon = findViewById(R.id.iv_music_icon);
        flListRoot = findViewById(R.id.rl_naplayer_list);
        listRoot = findViewById(R.id.ll_baplayer_list);
        listRecyclerView = findViewById(R.id.rv_naplayer_list);

        // The overlay starts hidden; showList makes it visible and hideList hides it again when
        // its slide finishes.
        flListRoot.setVisibility(View.GONE);

        // Sets the back arrow icon, the header title text and the status bar color in one call,
        // with the left text, right text and right icon left empty.
        ViewBinder.bindItem(left, null, back, R.drawable.fanhuijiantou, tvTitle, mContext.getString(R.string.basetxt_audio_book), tvRight, null, rightIcon, 0, vStatusBar, AppConfig.titleColor);
        vStatusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);

        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NAPlayerListAdapter(mContext);
        listRecyclerView.setAdapter(adapter);

        // From here the controller drives the seek bar and both time texts; the activity only sets
        // the total time again in onPrepared2.
        playerController = new PlayerController(music, startTime, totalTime);
        playerController.setUnlimitedSeek(true);
        // Register Listener
        IntentFilter filter = new IntentFilter();
        // The receiver listens only for the configured progress action, the same one it checks for
        // inside onReceive.
        filter.addAction(ProjectConfig.getInstance().getSettings().getLoadProgressAction());
        // Registered here and unregistered in onDestroy, so these two must stay paired.
        mContext.registerReceiver(disReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Every click is gated by the same 500 ms throttle, including back, menu and the overlay.
        if (AppUtils.isThrottledOne(500))
            return;
        if (v == back) {
            finish();
        } else if (v == repeat) {
            // Looping is read from the controller each time, so the button's selected state just
            // mirrors it.
            if (!playerController.isLooping()) {
                playerController.setLooping(true);
                repeat.setSelected(true);
            } else {
                playerController.setLooping(false);
                repeat.setSelected(false);
            }
        } else if (v == last) {
            // index-- stays inside idList only because setButtonStatus disables this button at
            // index 0 and whenever the list is empty or the current audio can't be found.
            needPlay = true;
            index--;
            musicId = String.valueOf(idList.get(index));
            setButtonStatus();
            if (playerController != null) {
                playerController.stop();
            }
            isPlay = false;
            isFinish = false;
            loadAudioList();
        } else if (v == next) {
            // Mirrors the previous button; it is disabled at the last index, which keeps index++
            // inside idList.
            needPlay = true;
            index++;
            musicId = String.valueOf(idList.get(index));
            setButtonStatus();
            if (playerController != null) {
                playerController.stop();
            }
            isPlay = false;
            isFinish = false;
            loadAudioList();
        } else if (v == play) {
            // Before any source is loaded, play only shows a toast.
            if (TextUtils.isEmpty(playerController.getCurrentUrl())) {
                String msgStr = mContext.getString(R.string.basetxt_playba_exist3122);
                ToastUtils.showBlackToast(msgStr);
                return;
            }
            if (playerController.isPlaying()) {
                playerController.pause();
            } else {
                playerController.play();
                // After pausing, a resume resends "bf" because isFinish stays set until the next
                // load, prepare or completion.
                if (isFinish) {
                    sendRecord("bf");
                }
            }
            // The button flips its own selected state rather than reading the controller again,
            // and isPlaying copies it so onPrepared2 and onError2 know whether to resume.
            play.setSelected(!play.isSelected());
            isPlaying = play.isSelected();

        } else if (v == menu) {
            showList();
        } else if (v == flListRoot) {
            hideList();
        } else if (v == load) {
            // Selected means downloaded, so the tap offers deletion; otherwise it starts the
            // download flow.
            if (load.isSelected()) {
                showDeleteDialog();
            } else {
                // A download already in progress for this key is reported instead of being queued
                // a second time.
                if (LoadLocalMusicService.getInstance() != null) {
                    if (LoadLocalMusicService.getInstance().isLoading(audioId)) {
                        // A download for this audio is already in progress.
                        String string = mContext.getString(R.string.downloading_audio);
                        ToastUtils.showBlackToast(string);
                        return;
                    }
                }
                checkStoragePermission();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initView and must run before the base class tears down.
        mContext.unregisterReceiver(disReceiver);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // An open panel gets its slide-out started before the player is released.
        if (flListRoot.isShown()) {
            hideList();
        }
        if (playerController != null) {
            // The player is released first, then its recording callback is removed.
            playerController.release();
            playerController.unregisterRecordingCallback();
        }
        noDown = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back goes straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Close the side panel first; pressing back again closes the screen.
            if (flListRoot.isShown()) {
                hideList();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
