/*
 * Shows one student's submitted homework to a teacher and lets the teacher grade it with stars
 * plus text or voice comments, any of which needs a star rating first. initView creates the views,
 * the HomeworkApi presenter, the CosUploader and the recorder. initData2 wires the listeners and
 * presenter callbacks, and initListeners asks the presenter for the homework, which bindHomework
 * then puts on screen. A text comment goes straight to submitComment; a voice comment is recorded,
 * uploaded to cloud storage, then submitted with its duration. Each successful submission comes
 * back through the correct callback and is appended to commentsList, which the adapter shows under
 * the homework.
 */
package com.talvalio.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.dorlelor.cm.models.CompleteHWModel;
import com.dorlelor.cm.models.LocalSoundCmtModel;
import com.dorlelor.cm.models.TeachCorrectsHWModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.TitleBarStyle;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.device.PathUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SoftInputAdjuster;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.common_sound_edit.RecordSoundListener;
import com.dorlelor.views.common_sound_edit.RecordSoundManager;
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout;
import com.dorlelor.views.mvideos.NewHWPlayer;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.dorlelor.views.view_common.RatingBarView;
import com.talvalio.R;
import com.talvalio.homework.adapter.TeachCorrectsAdapter;
import com.talvalio.homework.api.HomeworkApi;
import com.talvalio.homework.view.HomeworkCommentCallback;
import com.talvalio.homework.view.TeachCorrectsInput;
import com.valtarex.UserInfoUtil;
import com.valtarex.cloud.CosUploader;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 教师批改
 */
public class TeachCorrectsHWActivity extends BaseNActivity implements View.OnClickListener, HomeworkCommentCallback {
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private LinearLayout titleLayout;
    //头部布局
    View statusBar;
    RelativeLayout titleBar;
    private ImageView backButton;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;

    private ScrollView scrollView;
    private NewHWPlayer player;
    private TextView hwInfoText;
    View splitStuDesc;
    private ImageView studentAvatar;
    private TextView submitTime;
    private TextView studentName;
    private TextView submitDesc;

    View teachCommentDivider;

    private RatingBarView ratingBar;
    private TextView starCommentText;
    private LinearLayout teachCommentLayout;
    ImageView teacherAvatar;
    TextView teacherName;
    TextView commentTime;
    RecyclerView commentList;
    private TeachCorrectsInput correctsInput;
    private HomeworkApi presenter;

    private String bj_video_url;

    /**
     * Height of the video player in pixels, derived from the real screen width in initVariables
     * and applied in initPlayer.
     */
    int playerHeight;
    int screenWidth;
    private Context context;

    /**
     * Last known screen size, used by the layout-change listener to detect a size change and to
     * resize contentLayout.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Comments the teacher has submitted on this screen, in submission order; the same list object
     * is handed to the adapter on every update.
     */
    List<LocalSoundCmtModel> commentsList = new ArrayList<>();

    TeachCorrectsAdapter adapter;

    private RecordSoundShowLayout recordLayout;
    private RecordSoundManager recordManager;
    /**
     * Maps each generated audio file name to its recorded duration while the upload is in flight,
     * so the duration can be submitted once the upload returns a URL.
     */
    private Map<String, String> voiceTime;
    private CosUploader cosUploader;
    private String videoTitle;
    /**
     * Homework id sent with both the load and the submit requests; it is replaced by the "hwId"
     * extra whenever an intent is present, so it is null if that extra is missing.
     */
    private String hw_id = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_teach_corrects_hw;
    }

    @Override
    public void initVariables() {
        context = this;
        viewWidth = ScreenUtils.getScreenWidth(this);
        viewHeight = ScreenUtils.getScreenHeight(context);
        Intent intent = getIntent();
        if (intent != null) {
            hw_id = intent.getStringExtra("hwId");
        }
        screenWidth = ScreenUtils.getRealScreenWidth(context);
        // Scales the player height with the screen width, e.g. a 750 px wide screen gives 750 *
        // 216 / 375 = 432 px; the multiplication comes before the integer division so precision is
        // kept.
        playerHeight = screenWidth * 216 / 375;

        // Resize mode lets the window shrink when the keyboard opens, keeping the comment input
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initListeners() {
        // presenter is created in initView, so the load request is only sent once initView has
        // run; the progress dialog is dismissed by either branch of the complete callback.
        if (presenter != null) {
            //加载数据
            showProgress(getString(R.string.basetxt_loading_data1218));
            presenter.loadCompleteHomework(hw_id);
        }
    }

    @Override
    public void initData2() {
        // Uses backButton, ratingBar, adapter and presenter, so initView must have assigned them
        // before this runs.
        backButton.setOnClickListener(this);
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int tmpWidth = ScreenUtils.getScreenWidth(context);
                int tmpHeight = ScreenUtils.getScreenHeight(context);
                // Acts only when the screen size really changed, not on every relayout, so
                // contentLayout is resized just once per change.
                if (viewHeight != tmpHeight || viewWidth != tmpWidth) {
                    viewWidth = tmpWidth;
                    viewHeight = tmpHeight;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateContentSize();
                        }
                    });
                }
            }
        });
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRatingChanged(Object xRatingbar, int stars) {
                String commentText = "";
                //教师评级
                switch (stars) {
                    // Only 5, 4 and 3 stars have a text; any other count leaves commentText empty,
                    // so the label is cleared.
                    case 5:
                        commentText = getString(R.string.hw_comment_start5);
                        break;
                    case 4:
                        commentText = getString(R.string.hw_comment_start4);
                        break;
                    case 3:
                        commentText = getString(R.string.hw_comment_start3);
                        break;
                }
                starCommentText.setText(commentText);
            }
        });
        adapter.setPlayStopListener(new TeachCorrectsAdapter.PlayStopListener() {
            @Override
            public void onPlayClick() {
                // Starting playback of a comment in the list pauses the homework video so the two
                // never play together.
                if (player != null && !player.isPaused()) {
                    player.pause();
                }
            }
        });

        presenter.setCompleteListener(new HomeworkApi.CompleteCallback() {
            @Override
            public void onSuccess(CompleteHWModel.DataBean data) {
                dismissProgress();
                bindHomework(data);
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                ToastUtils.showBlackToast(error);
            }
        });
        presenter.setCorrectListener(new HomeworkApi.CorrectCallback() {
            @Override
            public void onSuccess(TeachCorrectsHWModel.DataBean teachComment) {
                //提交点评回调
                if (teachComment != null) {
                    String commentContent = teachComment.getContent();
                    String commentTime = teachComment.getVoice_time();
                    // The server returns a voice time only for voice comments, so an empty one
                    // marks a text comment (type 0) and a non-empty one a voice comment (type 1).
                    int commentType = TextUtils.isEmpty(commentTime) ? 0 : 1;
                    addTeacherComment(commentType, commentTime, commentContent);
                } else {
                    ToastUtils.showBlackToast(AppConfig.emptyDataText);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showBlackToast(error);
            }
        });
    }

    @Override
    public void initView() {
        SoftInputAdjuster.assist(this);
        // Created before the views are bound, since initListeners and initData2 both depend on it.
        presenter = new HomeworkApi();
        cosUploader = new CosUploader(context);
        cosUploader.init(context, "YOUR_COS_BUCKET");
        rootLayout = findViewById(R.id.rl_act_root);
        contentLayout = findViewById(R.id.rl_content_root);
        titleLayout = findViewById(R.id.ll_title_root);
        //头部布局初始化
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        backButton = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        //滚动布局
        scrollView = findViewById(R.id.sv_root);
        player = findViewById(R.id.hw_play);
        hwInfoText = findViewById(R.id.tv_hw_info);
        splitStuDesc = findViewById(R.id.v_split_stu_desc);
        studentAvatar = findViewById(R.id.iv_stu_icon);
        submitTime = findViewById(R.id.tv_submit_time);
        studentName = findViewById(R.id.tv_stu_name);
        submitDesc = findViewById(R.id.tv_submit_hw_desc);

        teachCommentDivider = findViewById(R.id.v_split_teach_comment);
        ratingBar = findViewById(R.id.rbv_star_comment);
        starCommentText = findViewById(R.id.tv_star_comment);
        teachCommentLayout = findViewById(R.id.ll_teach_comment);
        teacherAvatar = findViewById(R.id.iv_teach_icon);
        teacherName = findViewById(R.id.tv_teach_name);
        commentTime = findViewById(R.id.tv_comment_time);
        commentList = findViewById(R.id.rv_teach_comment);
        correctsInput = findViewById(R.id.tci_input);

        // Hidden until addTeacherComment adds the first comment.
        teachCommentLayout.setVisibility(View.GONE);
        player.setNeedZoomOutBtn(false);
        correctsInput.setTeachCorrectsView(this);
        // Must be found before initRecorder, which hands this layout to the record manager.
        recordLayout = (RecordSoundShowLayout) findViewById(R.id.record_voice_anim);
        recordLayout.cancel();
        initRecorder();
        String title = getString(R.string.basetxt_job_reviews1112);
        ViewBinder.bindItem(leftText, null, backButton, R.drawable.iv_back_n, titleText, title,
                rightText, null, rightIcon, 0, statusBar, TitleBarStyle.defaultStyle);
        this.videoTitle = title;
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        // Vertical scrolling is turned off so the list lays out all its rows and the outer
        // ScrollView does the scrolling.
        commentList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new TeachCorrectsAdapter(context);
        commentList.setAdapter(adapter);
        commentList.addItemDecoration(new ItemDividerLinear(context, 10, 0));
        // Applies the initial size captured in initVariables; later changes come through the
        // layout-change listener.
        updateContentSize();
        initPlayer();
    }

    private void updateContentSize() {
        AppUtils.setRelativeSize(contentLayout, viewWidth, viewHeight);
    }

    private void initPlayer() {
        player.setPlayerViewH(playerHeight);
        player.setAutoPlayStatus(false);
        AppUtils.setLinearSize(player, -1, playerHeight);
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        // bj_video_url has not been assigned yet at this point; bindHomework sets the real source
        // once the homework has loaded.
        player.setDataSource(bj_video_url, videoTitle);
        player.setOnPlayerCreatedListener(new NewHWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayerCreated(boolean isFullScreen) {
                // Posted so the jump to the top runs after the pending layout pass of the player
                // switch.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                // In full screen the title bar and comment input are hidden so only the video is
                // visible.
                if (isFullScreen) {
                    titleLayout.setVisibility(View.GONE);
                    correctsInput.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    correctsInput.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onReport(String content) {
        // Text comments need a star rating; the input is cleared before sending, so a failed
        // submission leaves nothing in the box.
        if(hasStarRating()) {
            correctsInput.clearInput();
            // Type 0 sends the typed text in the path argument, which sendComment passes on
            // unchanged to submitComment.
            sendComment(0, content, "");
        } else {
            ToastUtils.showBlackToast(getString(R.string.hw_comment_start_nocehck));
        }
    }

    private boolean hasStarRating() {
        int starCount = ratingBar.getStarCount();
        boolean hasRate = starCount > 0;
        return hasRate;
    }

    /**
     * Starts a voice comment: shows the recording overlay, stops both the video and any comment
     * audio, then records with a countdown of 60000 ms, which is 60 seconds.
     */
    @Override
    public void onReply(String answer) {
        if(hasStarRating()) {
            if (recordLayout != null) {
                recordLayout.show();
                recordLayout.setStatusText(context.getResources().getString(com.dorlelor.R.string.sound_status_cancel_txt));
            }
            if (player != null && !player.isPaused()) {
                player.pause();
            }
            adapter.stopPlaying();
            if (recordManager != null) {
                recordManager.startRecord();
                recordManager.startCountDown(60000L);
            }
        } else {
            ToastUtils.showBlackToast(getString(R.string.hw_comment_start_nocehck));
        }
    }

    @Override
    public void onLike(String content) {
        // Hides the countdown according to whether the input is in voice mode and sets the overlay
        // status text; recordManager is used without a null check, so initRecorder must have run.
        recordManager.setHideCountdown(correctsInput.isVoiceActive());
        if (recordLayout != null) {
            recordLayout.setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        }
    }

    @Override
    public void onShare(String content) {
        // Same as onLike except for the status text shown on the overlay.
        recordManager.setHideCountdown(correctsInput.isVoiceActive());
        if (recordLayout != null) {
            recordLayout.setStatusText(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }
    }

    @Override
    public void onCancel() {
        // Does nothing without a star rating, matching onReply, which only starts a recording when
        // one is set.
        if(hasStarRating()) {
            //录音结束发送,自动停止录音
            if (recordLayout != null) {
                // The overlay is refreshed and then hidden before the recording is stopped.
                recordLayout.refresh();
                recordLayout.cancel();
            }
            if (recordManager != null) {
                // With more than one second recorded (getRemainingSeconds holds elapsed seconds),
                // the stop flag follows whether the input is in voice mode. Otherwise true is
                // passed and a toast is shown. The timer is cancelled in both cases.
                if (recordManager.getRemainingSeconds() > 1) {
                    recordManager.stopRecord(correctsInput.isVoiceActive());
                } else {
                    recordManager.stopRecord(true);
                    ToastUtils.showBlackToast(getString(R.string.basetxt_the_re_short3121));
                }
                recordManager.cancelTimer();
            }
        }
    }

    /**
     * Appends one comment to the list and shows it; type 0 is text and type 1 is voice, with time
     * holding the voice duration.
     */
    private void addTeacherComment(int type, String time, String reviewStr) {
        LogUtils.i("teachCmt", "type:" + type + "  time:" + time + "  reviewStr:" + reviewStr);

        LocalSoundCmtModel comments = new LocalSoundCmtModel();
        comments.setType(type);
        comments.setContent(reviewStr);
        comments.setTime(time);
        commentsList.add(comments);
        if (commentsList != null && commentsList.size() > 0) {
            teachCommentLayout.setVisibility(View.VISIBLE);
            // The header is filled only for the first comment, using the logged-in user's nickname
            // and avatar and the current time, e.g. "2024/03/05 14:07" for the pattern below.
            if (commentsList.size() == 1) {
                UserInfoUtil userInfo = UserInfoUtil.Companion.getInstanceLazy();
                String stuName = userInfo.getNickName();
                teacherName.setText(stuName);
                String headImg = userInfo.getHeadImage();
                ImageLoader2.loadCircleImage(context, teacherAvatar, headImg,
                        teacherAvatar.getWidth(), R.drawable.zhanwei_yuan);
                String formatTime = AppUtils.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
                commentTime.setText(formatTime);
            }
            // The whole list is passed again, so the adapter always shows every comment added so
            // far.
            adapter.setDataList(commentsList);
        } else {
            teachCommentLayout.setVisibility(View.GONE);
            adapter.setDataList(commentsList);
        }
        // Scrolls down so the newly added comment comes into view.
        scrollToBottomDelayed();
    }

    public void initRecorder() {
        // Binds the instance returned by getInstance to this screen's overlay and listener;
        // onDestroy clears both again.
        recordManager = RecordSoundManager.getInstance();
        recordManager.setShowLayout(recordLayout);
        recordManager.setListener(new RecordSoundListener() {
            @Override
            public void onRecordStart() {
                LogUtils.log("录音开始");
                // Recording and video playback must not overlap, so the video is paused whenever a
                // recording starts.
                if(player != null && !player.isPaused()) {
                    player.pause();
                }
            }

            @Override
            public void onRecordError(String netError, int errCode, Bundle bundle) {
                LogUtils.log("录音错误" + netError);
            }

            @Override
            public void onRecordFinish(String output, Bundle bundle) {
                // The value passed on as the record time is what getRemainingSeconds returns when
                // the recording finishes, the whole seconds elapsed.
                int surplusTime = recordManager.getRemainingSeconds();
                LogUtils.log("录音完成" + output + "录制时间" + surplusTime);
                // output is the recorded file's path, which sendComment uploads before submitting.
                sendComment(1, output, String.valueOf(surplusTime));
            }
        });
    }

    /**
     * Fills the screen from the loaded homework; called from the complete callback's onSuccess.
     */
    private void bindHomework(CompleteHWModel.DataBean data) {
        //课件介绍
        String course = data.getCategory();
        String courseDesc = TextUtils.isEmpty(course) ? "" : course + " ";
        String instrument = data.getClass_name();
        String instrumentDesc = TextUtils.isEmpty(instrument) ? "" : instrument + " ";
        String level = data.getSemester_number();
        String levelDesc = TextUtils.isEmpty(level) ? "" : level + " ";
        String hierarchy = data.getLesson_number();
        String hierarchyDesc = TextUtils.isEmpty(hierarchy) ? "" : hierarchy + " ";
        // Joins the non-empty parts, each followed by a space, e.g. category "Piano", empty class
        // name, semester "2" and lesson "5" give "Piano 2 5 ".
        String courseType = courseDesc + instrumentDesc + levelDesc + hierarchyDesc;
        hwInfoText.setText(courseType);
        //学生数据
        String stuName = data.getNick_name();
        studentName.setText(stuName);
        String stuDesc = data.getU_content();
        // The student's note is shown only when it has text, so an empty note leaves no blank row.
        if (TextUtils.isEmpty(stuDesc)) {
            submitDesc.setVisibility(View.GONE);
        } else {
            submitDesc.setVisibility(View.VISIBLE);
            submitDesc.setText(stuDesc);
        }
        String stuSubmitTime = data.getU_time();
        submitTime.setText(stuSubmitTime);
        String stuHeadImg = data.getHead_image();
        ImageLoader2.loadCircleImage(context, studentAvatar, stuHeadImg, studentAvatar.getWidth(), 0);
        String bj_image_url = data.getCover();
        player.setCoverVideo(bj_image_url);
        this.bj_video_url = data.getVideo_url();
        // Sets the data source again, now with the real video URL; auto play stays off from
        // initPlayer.
        player.setDataSource(bj_video_url, videoTitle);
    }

    /**
     * 上传语音到云
     *
     * @param path 录音文件保存路径
     */
    private void sendComment(int type, String path, String recordTime) {
        // Type 1 is a voice recording, uploaded first; any other type is text, submitted directly
        // after checking the rating again.
        if (type == 1) {
            // The current time in milliseconds makes the file name unique per recording, and the
            // name serves as the voiceTime key linking the upload result back to its duration.
            String audioFileName = "VR" + String.valueOf(System.currentTimeMillis()) + ".amr";
            if (voiceTime == null) {
                voiceTime = new HashMap<>();
            }
            //记录时长
            voiceTime.put(audioFileName, recordTime);
            uploadVoice(audioFileName, path);
        } else if (hasStarRating()) {
            submitComment(path, recordTime);
        } else {
            ToastUtils.showBlackToast(getString(R.string.hw_comment_start_nocehck));
        }
    }

    /**
     * Uploads the local file at audioFile into a "HomeWork" directory on cloud storage;
     * audioFileName is used here only as the voiceTime key.
     */
    private void uploadVoice(String audioFileName, String audioFile) {
        //生成云端目录
        String cloudPath = cosUploader.buildUploadPath("HomeWork");
        cosUploader.uploadFileToDir(audioFile, cloudPath, null, new CosUploader.SingleUploadListener() {
            @Override
            public void onError(String error, String code) {
                // On failure the pending duration entry is dropped, so the map holds only uploads
                // still in progress.
                if (voiceTime != null && voiceTime.size() > 0) {
                    voiceTime.remove(audioFileName);
                }
                ToastUtils.showBlackToast(error);
            }

            @Override
            public void onSuccess3(String cosUrl) {
                // The cloud URL and the stored duration are submitted together; if no entry is
                // found, nothing is submitted.
                if (voiceTime != null && voiceTime.size() > 0) {
                    String record_time = voiceTime.get(audioFileName);
                    submitComment(cosUrl, record_time);
                }
            }
        }, null);
    }

    /**
     * 提交作业评论
     *
     * @param voiceUrl
     * @param soundTime
     */
    private void submitComment(String voiceUrl, String soundTime) {
        // The current star count is sent as a string with the comment; the server's reply arrives
        // through the correct callback set in initData2, which adds the comment on screen.
        int starCount = ratingBar.getStarCount();
        presenter.submitCorrection(hw_id, voiceUrl, String.valueOf(starCount), soundTime);
    }

    /**
     * Waits 300 ms, then posts the scroll to the ScrollView, so it runs after the new row has been
     * given time to lay out and the bottom includes it.
     */
    private void scrollToBottomDelayed() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        // Clicks are acted on only when AppUtils.isThrottledOne(500) returns false, so fast
        // repeated taps do not close the screen twice.
        if (!AppUtils.isThrottledOne(500)) {
            if (v == backButton) {
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts above the comment input closes its keyboard or voice panel; the
        // event is still passed on, so the touched view also gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && (ev.getY() < correctsInput.getTop())) {
            correctsInput.setInputMode(TeachCorrectsInput.InputMode.NONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Deletes the directory built from the project root dir; finish does the same, so the
        // cleanup happens whether the screen ends through finish or is destroyed another way.
        FileUtils.deleteRecursively(PathUtils.buildPath(ProjectConfig.getInstance().getSettings().getRootDir(), false, false));
        if (player != null) {
            player.release();
        }
        cosUploader.release();
        if (recordManager != null) {
            // Detaches this screen from the record manager so it no longer calls back into a
            // destroyed activity or its overlay.
            recordManager.setListener(null);
            recordManager.setShowLayout(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback stops whenever the screen leaves the foreground.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back in landscape is first offered to the player; if the player does not take it,
            // the player returns to portrait and the key is still consumed, so the screen stays
            // open. In portrait, or without a player, back works as usual.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (player != null) {
                    if (player.handleBack()) {
                        return true;
                    }
                    //竖屏处理
                    player.setPortrait();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Releases the player and removes the directory before closing, because onDestroy may run
        // later than the close.
        FileUtils.deleteRecursively(PathUtils.buildPath(ProjectConfig.getInstance().getSettings().getRootDir(), false, false));
        if (player != null) {
            player.release();
        }
        super.finish();
    }

    @Override
    public View getContentView() {
        // Returns null; the layout comes from getContentLayoutId.
        return null;
    }
}
