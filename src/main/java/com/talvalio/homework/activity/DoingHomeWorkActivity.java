/*
 * Shows one pending homework item, picked by the "msgId" extra, and lets the student submit a
 * video for it. On start the homework is loaded through HomeworkTaskApi, and its DoingCallback
 * fills the header, the linked practice tasks and the sample videos. It also switches the VIP
 * panels by homework type and by the user's remaining VIP days. Tapping the upload area opens
 * HomeworkMediaPicker when VIP days remain, otherwise a membership dialog. A picked .mp4 is
 * measured and passed on with request code 502. onActivityResult closes the screen after 502
 * succeeds, reloads after a membership result (201), and otherwise forwards the result to the
 * picker.
 */
package com.talvalio.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibDoingHomeWork;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ItemDivider;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.adapter.DHWImproveVideoAdapter;
import com.talvalio.homework.adapter.DHWTrainAdapter;
import com.talvalio.homework.api.HomeworkTaskApi;
import com.talvalio.homework.upload_homework.media.HomeworkMediaPicker;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * 作业 ：  待做作业 【作业提交】
 */
public class DoingHomeWorkActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * This activity, used as the context for adapters, dialogs, image loading and every
     * ActivityLauncher call.
     */
    private AppCompatActivity activity;
    /** 作业的 消息ID **/
    private String msgId;
    // 屏幕宽和高
    private int screenWidth, screenHeight;
    /**
     * Set in initVariables to screenWidth * 211 / 375 with integer division; for example, a 1080
     * px wide screen gives 227880 / 375 = 607.
     */
    private int videoHeight;
    /**
     * Read from the "classId" int extra, or 0 when it is absent, and forwarded to both video
     * screens opened from checkVideoDuration.
     */
    private int classId;
    /**
     * Created in initView; loadHomeWork and the DoingCallback registered in initData2 both depend
     * on it existing.
     */
    private HomeworkTaskApi homeWorkRequester;

    //沉浸状态栏
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon, titleIcon;
    private TextView leftText, rightText, titleText;

    /** 课程管理--作业优化的顶部提示 **/
    private LinearLayout topImproveLayout;
    //老师头像
    private ImageView teacherIcon;
    //老师名字
    private TextView teacherNameText;
    //上方作业的标签
    private ImageView hwTagIcon;
    //作业的内容
    private TextView hwContentText;
    //作业的时间
    private TextView hwTimeText;
    //作业的是否提交
    private LinearLayout hwStatusLayout;
    private TextView hwStatusText;
    private ImageView hwStatusIcon;


    /** 作业的视频 **/
    private RecyclerView videoRecycler;
    /** 作业的视频 **/
    private DHWImproveVideoAdapter improveVideoAdapter;
    /** 关联乐课的任务 **/
    private RecyclerView trainRecycler;
    /**
     * Filled by bindHomeWork; its click listener, set in initData2, opens the practice screen for
     * the tapped task.
     */
    private DHWTrainAdapter trainAdapter;
    //课程管理--作业优化的提升内容
    private LinearLayout improveExpandLayout;
    private TextView becomeVipText;
    //上传作业内容
    private LinearLayout uploadHwLayout;


    //-------------------------上传视频的内容 开始---------------------
    private HomeworkMediaPicker videoUploader;
    /**
     * Holds the accepted path after checkVideoDuration, or "" when the video was too long or too
     * short.
     */
    private String selectedVideoPath;
    /**
     * Duration in milliseconds of the last checked video; it is 0 when reading failed, which then
     * counts as too short.
     */
    long  videoDurationMs;
    //最长的时间80秒
    private long maxVideoSeconds = 80;
    //最短时间10秒
    private long minVideoSeconds = 10;
    /**
     * A new player is created for each duration check and released in its finally block.
     */
    MediaPlayer mediaPlayer;
    //-------------------------上传视频的内容 结束---------------------


    /**
     * 释放资源
     */
    private void releaseUploader() {
        // Detaching the listener removes the anonymous callback, which refers to this activity,
        // from the picker.
        if (videoUploader != null) {
            videoUploader.setPickListener(null);
        }
    }

    /**
     * 检查视频时长
     */
    private void checkVideoDuration(String videoPath) {
        // Reads the duration synchronously with a throwaway MediaPlayer. If reading fails,
        // videoDurationMs is reset to 0, so the file is treated as too short.
        try {
            // prepare() is the synchronous variant, so getDuration() already has a value when the
            // next lines read it.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            videoDurationMs = mediaPlayer.getDuration();
            System.out.println(getString(R.string.basetxt_music_length1212)+videoDurationMs);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            videoDurationMs = 0;
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        // The limits are in seconds and are scaled to milliseconds, with both bounds inclusive:
        // 85000 ms goes to the first screen, 9500 ms shows the toast, and anything from 10000 to
        // 80000 ms is accepted.
        if (videoDurationMs>maxVideoSeconds*1000){
            selectedVideoPath="";
            // An over-long video is cleared from selectedVideoPath and passed to this screen with
            // request code 502, the same code the accepted path uses.
            ActivityLauncher.openCommonVideoCup(activity,"doingHW",videoPath,msgId,502,classId);
        }else if (videoDurationMs<minVideoSeconds*1000){
            selectedVideoPath="";
            ToastUtils.showBlackToast(getString(R.string.basetxt_video_r_than3124)+minVideoSeconds+getString(R.string. basetxt_second_again3325));
        }else {
            selectedVideoPath=videoPath;
            //上传视频页
            ActivityLauncher.openVideoEditInfo(activity,"doingHW",videoPath,msgId,502,classId);
        }

    }


    /** 直接退出 **/
    private void finishWithResult(int type) {
        // Only a positive type reports RESULT_OK; 0, used by the back icon, finishes without
        // setting a result here.
        if (type > 0) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    //______________   作业的相关==开始 _________________________________________

    /**
     * 获取数据
     */
    private void loadHomeWork() {
        // The progress indicator stays up until the DoingCallback dismisses it on success or on
        // error.
        showProgress(getString(R.string.basetxt_floading_tag1));
        homeWorkRequester.loadDoingHomework(msgId);
    }

    /** 绑定服务器数据--作业的信息 **/
    private void bindHomeWork(LibDoingHomeWork.DataBean data) {
        // Null data leaves every view exactly as it was.
        if (null != data) {
            //查看是否VIP作业
            if (AppUtils.isEqualOrBothEmpty("vipwork",data.getType())){
                //vip作业
                topImproveLayout.setVisibility(View.VISIBLE);
                improveExpandLayout.setVisibility(View.GONE);
                //视频
                videoRecycler.setVisibility(View.VISIBLE);
            }else {
                topImproveLayout.setVisibility(View.GONE);
                videoRecycler.setVisibility(View.GONE);
                //vip剩余天数
                int surplusVipTime= UserInfoUtil.getInstanceLazy().getVipSurplus();
                // For non-VIP homework the upsell panel shows only when the user has no VIP days
                // left (0 or less).
                if (surplusVipTime>0){
                    improveExpandLayout.setVisibility(View.GONE);
                }else {
                    improveExpandLayout.setVisibility(View.VISIBLE);
                }
            }
            //班级名称
            String className = data.getClass_name();
            // Null or empty fields become "", so stale text from an earlier bind is cleared rather
            // than kept.
            if (TextUtils.isEmpty(className)){
                className="";
            }
            titleText.setText(className);
            //老师头像
            String teacherIconUrl = data.getTeacher_headimg();
            if (!TextUtils.isEmpty(teacherIconUrl)){
                // The current width of teacherIcon is passed as the target size; when the URL is
                // empty the icon is left unchanged.
                ImageLoader2.loadImage(activity, teacherIcon,  teacherIconUrl,teacherIcon.getWidth(),R.drawable.zhanwei_yuan);
            }
            //老师名字
            String teacherName=data.getTeacher_name();
            if (TextUtils.isEmpty(teacherName)){
                teacherName="";
            }
            teacherNameText.setText(teacherName);
            //作业内容
            String hwContent = data.getContent();
            if (TextUtils.isEmpty(hwContent)) {
                hwContent = "";
            }
            hwContentText.setText(hwContent);
            //作业的布置作业的时间
            String hwTime= AppUtils.formatDateTime(String.valueOf(data.getCreated_at()));
            hwTimeText.setText(hwTime);
            //编程乐课练习任务
            List<LibDoingHomeWork.DataBean.TextbookResourceBean> trainBeans = data.getTextbook_resource();
            // A null or empty task list hides the list and also clears the adapter by passing
            // null.
            if (null != trainBeans && trainBeans.size() > 0) {
                trainRecycler.setVisibility(View.VISIBLE);
                trainAdapter.setTrains(trainBeans);
            } else {
                trainRecycler.setVisibility(View.GONE);
                trainAdapter.setTrains(null);
            }
            //优质作业视频
            List<LibDoingHomeWork.DataBean.UrlsBean> videolist=data.getUrls();
            // The videos are handed to the adapter for any homework type, but the list is only
            // visible for "vipwork".
            if (null!=videolist&&videolist.size()>0){
                improveVideoAdapter.setVideos(videolist);
            }else {
                improveVideoAdapter.setVideos(null);
            }

        }
    }

    /** 非vip 上传作业的话，显示
     * 开通VIP享专属教学资源
     **/
    private void showVipDialog(){
        // Confirm opens the membership screen with request code 201, so onActivityResult reloads
        // the homework when it returns RESULT_OK; Cancel only closes the dialog.
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setContentText(getString(R.string.cannot_upload_hw));
        messageDialog.setConfirmText(getString(R.string.become_vip));
        messageDialog.setCancelText(getString(R.string.sup_id_card_info_next));
        messageDialog.setDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                ActivityLauncher.openMembersExchange(activity,"doingHW", 201, true, "");
            }

            @Override
            public void onCancel() {

            }
        });
        messageDialog.showDialog();
    }

    //______________   作业的相关 == 结束_________________________________________



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_doing_home_work;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        // activity and the screen size are set first, because the rest of the setup reads them.
        activity = DoingHomeWorkActivity.this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        //视频高度计算

        videoHeight = screenWidth * 211 / 375;

        // Without an intent, msgId stays null and classId stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            // 作业的消息ID
            msgId = intent.getStringExtra("msgId");
            //班级id
            classId =intent.getIntExtra("classId",0);

        }

    }

    @Override
    public void initListeners() {
        // Starts the first load; each later reload comes from onActivityResult with request code
        // 201.
        loadHomeWork();
    }

    @Override
    public void initData2() {
        // All three views share this activity's onClick, which dispatches by view identity.
        leftIcon.setOnClickListener(this);
        becomeVipText.setOnClickListener(this);//成为VIP
        uploadHwLayout.setOnClickListener(this);



        //-------------------------作业的相关==开始---------------------------------------------
        homeWorkRequester.setDoingListener(new HomeworkTaskApi.DoingCallback() {
            @Override
            public void onSuccess(LibDoingHomeWork.DataBean data) {
                dismissProgress();
                bindHomeWork(data);
            }

            @Override
            public void onError(String code) {
                dismissProgress();
                ToastUtils.showBlackToast(code);
            }
        });

        //乐课练习任务适配器
        trainAdapter.setListener(new DHWTrainAdapter.OnTrainClickListener() {
            @Override
            public void onTrainClicked(LibDoingHomeWork.DataBean.TextbookResourceBean data) {
                //跳转到训练页面
                ActivityLauncher.openFollowTimePractiseX(activity,DoingHomeWorkActivity.class.getSimpleName(),
                        String.valueOf(data.getTrain_id()),0);
            }
        });
        //作业优化视频适配器
        improveVideoAdapter.setListener(new DHWImproveVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClicked(LibDoingHomeWork.DataBean.UrlsBean data) {
                // Taps closer together than 500 ms are ignored, so one tap cannot open the player
                // twice.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                String videoPath=data.getUrl();
                if (!TextUtils.isEmpty(videoPath)){
                    ActivityLauncher.openHwVideoPlay(activity,"doingHomeWork", 0, videoPath, data.getName());
                }else {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_the_pl_empty2921));
                }

            }
        });

        //-------------------------作业的相关==结束---------------------------------------------

        //-------------------------上传视频的内容 开始---------------------
        videoUploader.setPickListener(new HomeworkMediaPicker.PickResultListener() {
            @Override
            public void onVideoPicked(String path) {
                //暂时默认视频
                if (path.endsWith(".mp4")){
                    checkVideoDuration(path);
                }else {
                    ToastUtils.showBlackToast(getString(R.string.cur_only_support_mp4));
                }
            }

            @Override
            public void onPhotoPicked(String path) {
                if (path.endsWith(".mp4")){
                    checkVideoDuration(path);
                }else {
                    ToastUtils.showBlackToast(getString(R.string.cur_only_support_mp4));
                }
            }
        });
        //-------------------------上传视频的内容 结束---------------------


    }

    @Override
    public void initView() {
        //不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The requester and the picker are built here, because initData2 registers listeners on
        // them and loadHomeWork calls the requester.
        homeWorkRequester=new HomeworkTaskApi();
        //上传视频
        videoUploader=new HomeworkMediaPicker();

        //沉浸状态栏相关
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        //课程管理-作业优化顶部提升-----------

        topImproveLayout = (LinearLayout) findViewById(R.id.ll_top_improve);
        //老师头像
        teacherIcon = (ImageView) findViewById(R.id.iv_teacher_icon);
        //老师名字
        teacherNameText=findViewById(R.id.tv_teacher_name);
        hwTagIcon=findViewById(R.id.iv_hw_tag);
        //作业的内容
        hwContentText=findViewById(R.id.tv_hw_content);
        //作业时间
        hwTimeText=findViewById(R.id.tv_hw_time);
        // 作业的是否提交
        hwStatusLayout=findViewById(R.id.ll_hw_status);
        hwStatusText=findViewById(R.id.tv_hw_status);
        hwStatusIcon=findViewById(R.id.iv_hw_status);



        //作业的视频内容
        videoRecycler = findViewById(R.id.rv_video);

        //作业的任务
        trainRecycler = findViewById(R.id.rv_hw);
        //课程管理扩展信息-------------------------------
        //提升内容
        improveExpandLayout = (LinearLayout) findViewById(R.id.rl_expand_to_improve);
        //成为VIP
        becomeVipText = (TextView) findViewById(R.id.tv_become_vip);

        //上传作业 内容
        uploadHwLayout = (LinearLayout) findViewById(R.id.ll_upload_hw);

        //___________________设置相关内容___________
        //设置沉浸状态的view
        ViewBinder.bindItem(leftText, null,leftIcon, R.drawable.iv_back_n,
                titleText,"",rightText, null, rightIcon,0,statusBarView,AppConfig.textColor);
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleBarLayout.setBackgroundColor(ViewBinder.defaultColor);

        //视频
        videoRecycler.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        improveVideoAdapter = new DHWImproveVideoAdapter(activity);
        videoRecycler.setAdapter(improveVideoAdapter);
        videoRecycler.addItemDecoration(new ItemDivider(activity, 0.5f, 0xffECF0F3));

        //乐课任务
        trainRecycler.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        trainAdapter = new DHWTrainAdapter(activity);
        trainRecycler.setAdapter(trainAdapter);
        trainRecycler.addItemDecoration(new ItemDivider(activity, 0.5f, 0xffECF0F3));
        //隐藏相关布局
        videoRecycler.setVisibility(View.GONE);
        improveExpandLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从视频页返回，直接退出
        if (requestCode == 502 && resultCode == RESULT_OK) {
            finishWithResult(1);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            loadHomeWork();
        } else if (videoUploader != null) {
            videoUploader.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks within 500 ms of the previous one are dropped for all three targets.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == leftIcon) {
            finishWithResult(0);
        } else if (v == becomeVipText) {
            //成为VIP
            ActivityLauncher.openMembersExchange(activity,"doingHW", 201, true, "");
        }else if (v==uploadHwLayout){
            //上传作业
            //重新检查下vip剩余天数
            int surplusVipTime= UserInfoUtil.getInstanceLazy().getVipSurplus();
            if (surplusVipTime>0){
                videoUploader.showChooseDialog(activity);//保留onActivityResult
            }else {
                showVipDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The picker listener is cleared before the base class teardown runs.
        releaseUploader();
        super.onDestroy();
    }
}
